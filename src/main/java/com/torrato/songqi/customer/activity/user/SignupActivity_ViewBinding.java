/*
 * Wires the seven view fields of a SignupActivity to views found by id under a root view, and
 * clears them again on unbind. The constructor looks up every field at once, so construction fails
 * if any id is absent or names a different widget type. Unbind may run only once per instance.
 */
package com.torrato.songqi.customer.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

public class SignupActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private SignupActivity target;

    @UiThread
    public SignupActivity_ViewBinding(SignupActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignupActivity_ViewBinding(SignupActivity target, View source) {
        this.target = target;

        target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", EditText.class);
        target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txtPassword, "field 'txtPassword'", EditText.class);
        target.txtCode = Utils.findRequiredViewAsType(source, R.id.txtCode, "field 'txtCode'", EditText.class);
        target.txtRecommendUser = Utils.findRequiredViewAsType(source, R.id.txtRecommendUser, "field 'txtRecommendUser'", EditText.class);
        target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btnSendCode, "field 'btnSendCode'", Button.class);
        target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", Button.class);
        target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btnAgree, "field 'btnAgree'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind call hits the check above and throws
        // instead of running again.
        this.target = null;

        target.txtPhone = null;
        target.txtPassword = null;
        target.txtCode = null;
        target.txtRecommendUser = null;
        target.btnSendCode = null;
        target.btnRegister = null;
        target.btnAgree = null;
    }
}
