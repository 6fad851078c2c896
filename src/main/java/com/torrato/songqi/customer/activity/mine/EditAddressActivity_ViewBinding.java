/*
 * Binds fifteen views of the edit-address screen to fields of an EditAddressActivity and clears
 * them again later. The constructor looks up each view by resource id under a root view and stores
 * it in the matching field; unbind sets every one of those fields back to null. The one-argument
 * constructor uses the window's decor view as the root, so it only works once the activity's
 * layout is in place. Construct once, unbind once: a second unbind throws.
 */
package com.torrato.songqi.customer.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null here means the bindings are already cleared.
     */
    private EditAddressActivity target;

    @UiThread
    public EditAddressActivity_ViewBinding(EditAddressActivity target) {
        // The decor view is the top of the window's view hierarchy, so any id in the content
        // layout can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditAddressActivity_ViewBinding(EditAddressActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view has another type, so a layout that lacks any of these ids fails here rather than
        // leaving a null field.
        target.ivModeHome = Utils.findRequiredViewAsType(source, R.id.ivModeHome, "field 'ivModeHome'", ImageView.class);
        target.lblModeHome = Utils.findRequiredViewAsType(source, R.id.lblModeHome, "field 'lblModeHome'", TextView.class);
        target.ivModeResturant = Utils.findRequiredViewAsType(source, R.id.ivModeResturant, "field 'ivModeResturant'", ImageView.class);
        target.lblModeResturant = Utils.findRequiredViewAsType(source, R.id.lblModeResturant, "field 'lblModeResturant'", TextView.class);
        target.ivModeOther = Utils.findRequiredViewAsType(source, R.id.ivModeOther, "field 'ivModeOther'", ImageView.class);
        target.lblModeOther = Utils.findRequiredViewAsType(source, R.id.lblModeOther, "field 'lblModeOther'", TextView.class);
        target.lblAddress = Utils.findRequiredViewAsType(source, R.id.lblAddress, "field 'lblAddress'", TextView.class);
        target.ivAccessory = Utils.findRequiredViewAsType(source, R.id.ivAccessory, "field 'ivAccessory'", ImageView.class);
        target.ivPin = Utils.findRequiredViewAsType(source, R.id.ivPin, "field 'ivPin'", ImageView.class);
        target.spnFloor = Utils.findRequiredViewAsType(source, R.id.spnFloor, "field 'spnFloor'", Spinner.class);
        target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'txtDetail'", EditText.class);
        target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", EditText.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", EditText.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied and nulled before the views are cleared, so a repeated call meets
        // the null guard and throws instead of clearing twice.
        EditAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field drops the activity's references to the old view tree; the
        // activity must not touch these views after unbind.
        target.ivModeHome = null;
        target.lblModeHome = null;
        target.ivModeResturant = null;
        target.lblModeResturant = null;
        target.ivModeOther = null;
        target.lblModeOther = null;
        target.lblAddress = null;
        target.ivAccessory = null;
        target.ivPin = null;
        target.spnFloor = null;
        target.txtDetail = null;
        target.txtPhone = null;
        target.txtName = null;
        target.btnSave = null;
        target.btnCancel = null;
    }
}
