/*
 * Binds the deposit screen's views to the fields of a DepositActivity and releases them again. A
 * constructor looks up every view by its resource id in a source view and assigns it to the
 * matching field; unbind later sets the same fields to null. Bindings are made once per instance,
 * and unbind may run only once. The screen has a total-price label, a confirm button, a
 * first-deposit hint and a progress view, plus three groups of per-item controls suffixed 12, 15
 * and 50.
 */
package com.torrato.songqi.customer.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

/**
 * Implements Butter Knife's Unbinder, so the activity can keep the returned object and call unbind
 * when its views go away.
 */
public class DepositActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled; null after unbind, which is how a repeated unbind is
     * detected.
     */
    private DepositActivity target;

    /**
     * Searches the whole window, starting from its decor view, so the content view must already be
     * set before this runs.
     */
    @UiThread
    public DepositActivity_ViewBinding(DepositActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with an exception that carries the quoted field description if the id is
     * absent from source or the view has a different type, so a layout change that drops or
     * retypes a view shows up at bind time.
     */
    @UiThread
    public DepositActivity_ViewBinding(DepositActivity target, View source) {
        this.target = target;

        target.lblTotalPrice = Utils.findRequiredViewAsType(source, R.id.lblTotalPrice, "field 'lblTotalPrice'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
        target.lblHintFirstDeposit = Utils.findRequiredViewAsType(source, R.id.lblHintFirstDeposit, "field 'lblHintFirstDeposit'", TextView.class);
        // Bound as a plain View with no cast, so any widget type under this id is accepted.
        target.viewProgressBar = Utils.findRequiredView(source, R.id.viewProgressBar, "field 'viewProgressBar'");
        // Each of the three suffixed groups binds the same eight views: a container, an image, a
        // kind label, a total label, a price label, plus and minus buttons and a count field.
        target.view12 = Utils.findRequiredView(source, R.id.view12, "field 'view12'");
        target.ivKind12 = Utils.findRequiredViewAsType(source, R.id.ivKind12, "field 'ivKind12'", ImageView.class);
        target.lblKind12 = Utils.findRequiredViewAsType(source, R.id.lblKind12, "field 'lblKind12'", TextView.class);
        target.lblTotal12 = Utils.findRequiredViewAsType(source, R.id.lblTotal12, "field 'lblTotal12'", TextView.class);
        target.lblPrice12 = Utils.findRequiredViewAsType(source, R.id.lblPrice12, "field 'lblPrice12'", TextView.class);
        target.btnPlus12 = Utils.findRequiredViewAsType(source, R.id.btnPlus12, "field 'btnPlus12'", Button.class);
        target.btnMinus12 = Utils.findRequiredViewAsType(source, R.id.btnMinus12, "field 'btnMinus12'", Button.class);
        target.txtCount12 = Utils.findRequiredViewAsType(source, R.id.txtCount12, "field 'txtCount12'", EditText.class);
        target.view15 = Utils.findRequiredView(source, R.id.view15, "field 'view15'");
        target.ivKind15 = Utils.findRequiredViewAsType(source, R.id.ivKind15, "field 'ivKind15'", ImageView.class);
        target.lblKind15 = Utils.findRequiredViewAsType(source, R.id.lblKind15, "field 'lblKind15'", TextView.class);
        target.lblTotal15 = Utils.findRequiredViewAsType(source, R.id.lblTotal15, "field 'lblTotal15'", TextView.class);
        target.lblPrice15 = Utils.findRequiredViewAsType(source, R.id.lblPrice15, "field 'lblPrice15'", TextView.class);
        target.btnPlus15 = Utils.findRequiredViewAsType(source, R.id.btnPlus15, "field 'btnPlus15'", Button.class);
        target.btnMinus15 = Utils.findRequiredViewAsType(source, R.id.btnMinus15, "field 'btnMinus15'", Button.class);
        target.txtCount15 = Utils.findRequiredViewAsType(source, R.id.txtCount15, "field 'txtCount15'", EditText.class);
        target.view50 = Utils.findRequiredView(source, R.id.view50, "field 'view50'");
        target.ivKind50 = Utils.findRequiredViewAsType(source, R.id.ivKind50, "field 'ivKind50'", ImageView.class);
        target.lblKind50 = Utils.findRequiredViewAsType(source, R.id.lblKind50, "field 'lblKind50'", TextView.class);
        target.lblTotal50 = Utils.findRequiredViewAsType(source, R.id.lblTotal50, "field 'lblTotal50'", TextView.class);
        target.lblPrice50 = Utils.findRequiredViewAsType(source, R.id.lblPrice50, "field 'lblPrice50'", TextView.class);
        target.btnPlus50 = Utils.findRequiredViewAsType(source, R.id.btnPlus50, "field 'btnPlus50'", Button.class);
        target.btnMinus50 = Utils.findRequiredViewAsType(source, R.id.btnMinus50, "field 'btnMinus50'", Button.class);
        target.txtCount50 = Utils.findRequiredViewAsType(source, R.id.txtCount50, "field 'txtCount50'", EditText.class);
    }

    /**
     * Marked CallSuper, so any subclass that overrides it must call this version to clear the
     * fields.
     */
    @Override
    @CallSuper
    public void unbind() {
        DepositActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields so the binding itself holds no reference to the activity
        // afterwards.
        this.target = null;

        // Nulling every bound field lets the old views be garbage collected while the activity
        // object is still alive.
        target.lblTotalPrice = null;
        target.btnConfirm = null;
        target.lblHintFirstDeposit = null;
        target.viewProgressBar = null;
        target.view12 = null;
        target.ivKind12 = null;
        target.lblKind12 = null;
        target.lblTotal12 = null;
        target.lblPrice12 = null;
        target.btnPlus12 = null;
        target.btnMinus12 = null;
        target.txtCount12 = null;
        target.view15 = null;
        target.ivKind15 = null;
        target.lblKind15 = null;
        target.lblTotal15 = null;
        target.lblPrice15 = null;
        target.btnPlus15 = null;
        target.btnMinus15 = null;
        target.txtCount15 = null;
        target.view50 = null;
        target.ivKind50 = null;
        target.lblKind50 = null;
        target.lblTotal50 = null;
        target.lblPrice50 = null;
        target.btnPlus50 = null;
        target.btnMinus50 = null;
        target.txtCount50 = null;
    }
}
