/*
 * Connects the five view fields of ResetPasswordActivity to the views in its layout and releases
 * them again. The one-argument constructor searches the window's decor view. The two-argument one
 * looks up each view by ID and type. unbind nulls every field and the target, so a second call
 * throws IllegalStateException.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // The decor view is the root of the whole window, so every layout ID can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or has another type; the string names the field for
    // the error message.
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txtPassword, "field 'txtPassword'", EditText.class);
    target.txtCode = Utils.findRequiredViewAsType(source, R.id.txtCode, "field 'txtCode'", EditText.class);
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btnSendCode, "field 'btnSendCode'", Button.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPhone = null;
    target.txtPassword = null;
    target.txtCode = null;
    target.btnSendCode = null;
    target.btnUpdate = null;
  }
}
