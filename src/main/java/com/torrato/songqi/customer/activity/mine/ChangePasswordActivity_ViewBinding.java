/*
 * Wires ChangePasswordActivity's annotated fields to their views by id and clears them again. Each
 * lookup through findRequiredViewAsType fails straight away if the id is missing or the view has
 * the wrong type. unbind can run only once.
 */
package com.torrato.songqi.customer.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null on unbind, and a null value marks the bindings as already cleared.
     */
    private ChangePasswordActivity target;

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        // Without an explicit root, the lookup searches the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;

        target.lblNewPass = Utils.findRequiredViewAsType(source, R.id.lblNewPass, "field 'lblNewPass'", TextView.class);
        target.lblConfirmPass = Utils.findRequiredViewAsType(source, R.id.lblConfirmPass, "field 'lblConfirmPass'", TextView.class);
        target.txtNewPass = Utils.findRequiredViewAsType(source, R.id.txtNewPass, "field 'txtNewPass'", EditText.class);
        target.txtConfirmPass = Utils.findRequiredViewAsType(source, R.id.txtConfirmPass, "field 'txtConfirmPass'", EditText.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
        target.lblCurrentPass = Utils.findRequiredViewAsType(source, R.id.lblCurrentPass, "field 'lblCurrentPass'", TextView.class);
        target.txtCurrentPass = Utils.findRequiredViewAsType(source, R.id.txtCurrentPass, "field 'txtCurrentPass'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so even a partly finished unbind
        // counts as done.
        this.target = null;

        // Nulling each bound field releases the views so they do not outlive the screen.
        target.lblNewPass = null;
        target.lblConfirmPass = null;
        target.txtNewPass = null;
        target.txtConfirmPass = null;
        target.btnConfirm = null;
        target.lblCurrentPass = null;
        target.txtCurrentPass = null;
    }
}
