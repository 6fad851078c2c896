/*
 * Binds each view field of a LeaveFeedbackActivity to the view with the matching resource id, and
 * clears those fields again on unbind. The one-argument constructor passes the window's decor view
 * as the search root to the two-argument constructor, which does the lookups. Each lookup goes
 * through ButterKnife's Utils.findRequiredViewAsType, so a layout without one of these ids stops
 * the binding with an exception that names the field. unbind may run only once per binding object.
 */
package com.torrato.songqi.customer.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class LeaveFeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only until unbind; null marks that the bindings have been cleared.
     */
    private LeaveFeedbackActivity target;

    @UiThread
    public LeaveFeedbackActivity_ViewBinding(LeaveFeedbackActivity target) {
        // The decor view covers the whole window, so this constructor only finds the views once
        // the activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaveFeedbackActivity_ViewBinding(LeaveFeedbackActivity target, View source) {
        this.target = target;

        // The quoted field name appears in the error message if the id is missing from the layout
        // or the view is not of the requested class.
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
        target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", CircleImageView.class);
        target.lblName = Utils.findRequiredViewAsType(source, R.id.lblName, "field 'lblName'", TextView.class);
        target.lblStoreName = Utils.findRequiredViewAsType(source, R.id.lblStoreName, "field 'lblStoreName'", TextView.class);
        target.lblDeliverPhone = Utils.findRequiredViewAsType(source, R.id.lblDeliverPhone, "field 'lblDeliverPhone'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
        target.ivGood = Utils.findRequiredViewAsType(source, R.id.ivGood, "field 'ivGood'", ImageView.class);
        target.lblGood = Utils.findRequiredViewAsType(source, R.id.lblGood, "field 'lblGood'", TextView.class);
        target.ivMiddle = Utils.findRequiredViewAsType(source, R.id.ivMiddle, "field 'ivMiddle'", ImageView.class);
        target.lblMiddle = Utils.findRequiredViewAsType(source, R.id.lblMiddle, "field 'lblMiddle'", TextView.class);
        target.ivBad = Utils.findRequiredViewAsType(source, R.id.ivBad, "field 'ivBad'", ImageView.class);
        target.lblBad = Utils.findRequiredViewAsType(source, R.id.lblBad, "field 'lblBad'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaveFeedbackActivity target = this.target;
        // A second unbind call lands here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields means a repeat call is caught by the check
        // above.
        this.target = null;

        // Nulling every field drops the activity's references to its views after teardown.
        target.btnSend = null;
        target.ivProfile = null;
        target.lblName = null;
        target.lblStoreName = null;
        target.lblDeliverPhone = null;
        target.ratingBar = null;
        target.ivGood = null;
        target.lblGood = null;
        target.ivMiddle = null;
        target.lblMiddle = null;
        target.ivBad = null;
        target.lblBad = null;
    }
}
