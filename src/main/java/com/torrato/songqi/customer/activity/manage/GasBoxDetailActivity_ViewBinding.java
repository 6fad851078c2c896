/*
 * Binds the cylinder detail activity's view fields to views in its layout, then clears them again.
 * The one-argument constructor takes the window's decor view as the search root and passes it to
 * the two-argument constructor. That constructor looks up each id under the root and assigns the
 * result to the matching field of the target, using typed lookups for fields declared as
 * ScrollView, TextView, Button, RecyclerView or ImageButton. unbind nulls every field and works
 * once per binding; a second call throws.
 */
package com.torrato.songqi.customer.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

public class GasBoxDetailActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fields. It is nulled on unbind, which also marks the binding as
     * cleared.
     */
    private GasBoxDetailActivity target;

    @UiThread
    public GasBoxDetailActivity_ViewBinding(GasBoxDetailActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // layout can be found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GasBoxDetailActivity_ViewBinding(GasBoxDetailActivity target, View source) {
        this.target = target;

        // Butter Knife's findRequiredView throws if the id is not under source. The quoted text
        // names the field in that error, so a layout missing any of these ids fails during
        // binding.
        target.viewCylinderInfo = Utils.findRequiredView(source, R.id.viewCylinderInfo, "field 'viewCylinderInfo'");
        target.viewDeliverInfo = Utils.findRequiredView(source, R.id.viewDeliverInfo, "field 'viewDeliverInfo'");
        target.viewChargeInfo = Utils.findRequiredView(source, R.id.viewChargeInfo, "field 'viewChargeInfo'");
        target.viewCheckInfo = Utils.findRequiredView(source, R.id.viewCheckInfo, "field 'viewCheckInfo'");
        // The typed lookup also casts to the given class. It fails at bind time if the view found
        // is of another type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.viewOption1 = Utils.findRequiredView(source, R.id.viewOption1, "field 'viewOption1'");
        target.lblOption1Title = Utils.findRequiredViewAsType(source, R.id.lblOption1Title, "field 'lblOption1Title'", TextView.class);
        target.viewOption2 = Utils.findRequiredView(source, R.id.viewOption2, "field 'viewOption2'");
        target.viewOptionCylinderInfo = Utils.findRequiredView(source, R.id.viewOptionCylinderInfo, "field 'viewOptionCylinderInfo'");
        target.lblCylinderInfo = Utils.findRequiredViewAsType(source, R.id.lblCylinderInfo, "field 'lblCylinderInfo'", TextView.class);
        target.borderCylinderInfo = Utils.findRequiredView(source, R.id.borderCylinderInfo, "field 'borderCylinderInfo'");
        target.viewOptionCylinderBase = Utils.findRequiredView(source, R.id.viewOptionCylinderBase, "field 'viewOptionCylinderBase'");
        target.lblCylinderBase = Utils.findRequiredViewAsType(source, R.id.lblCylinderBase, "field 'lblCylinderBase'", TextView.class);
        target.borderCylinderBase = Utils.findRequiredView(source, R.id.borderCylinderBase, "field 'borderCylinderBase'");
        target.btnControl = Utils.findRequiredViewAsType(source, R.id.btnControl, "field 'btnControl'", Button.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the views can still be
        // released below.
        GasBoxDetailActivity target = this.target;
        // A second unbind finds the field already null and is rejected rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops each of the activity's view references, so the fields no longer point into the
        // view tree after unbinding.
        target.viewCylinderInfo = null;
        target.viewDeliverInfo = null;
        target.viewChargeInfo = null;
        target.viewCheckInfo = null;
        target.scrollView = null;
        target.viewOption1 = null;
        target.lblOption1Title = null;
        target.viewOption2 = null;
        target.viewOptionCylinderInfo = null;
        target.lblCylinderInfo = null;
        target.borderCylinderInfo = null;
        target.viewOptionCylinderBase = null;
        target.lblCylinderBase = null;
        target.borderCylinderBase = null;
        target.btnControl = null;
        target.listview = null;
        target.btnBack = null;
    }
}
