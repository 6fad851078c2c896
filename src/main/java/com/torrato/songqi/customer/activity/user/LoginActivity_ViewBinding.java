/*
 * Binds LoginActivity's view fields to views found by id under a root view, and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as that root. Each lookup
 * requires the view to exist and to be of the given class, and the quoted field text names the
 * field in the error raised otherwise.
 */
package com.torrato.songqi.customer.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.btnQuickLogin = Utils.findRequiredViewAsType(source, R.id.btnQuickLogin, "field 'btnQuickLogin'", Button.class);
    target.btnPhoneLogin = Utils.findRequiredViewAsType(source, R.id.btnPhoneLogin, "field 'btnPhoneLogin'", Button.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txtPassword, "field 'txtPassword'", EditText.class);
    target.txtCode = Utils.findRequiredViewAsType(source, R.id.txtCode, "field 'txtCode'", EditText.class);
    // Layout ids ivIcon2 and ivIcon3 fill fields with different names, the password icon and the
    // code icon respectively.
    target.ivIconPassword = Utils.findRequiredViewAsType(source, R.id.ivIcon2, "field 'ivIconPassword'", ImageView.class);
    target.ivIconCode = Utils.findRequiredViewAsType(source, R.id.ivIcon3, "field 'ivIconCode'", ImageView.class);
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btnSendCode, "field 'btnSendCode'", Button.class);
    target.btnForgotPassword = Utils.findRequiredViewAsType(source, R.id.btnForgotPassword, "field 'btnForgotPassword'", Button.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding keeps no reference to the activity
    // afterwards.
    this.target = null;

    target.btnQuickLogin = null;
    target.btnPhoneLogin = null;
    target.txtPhone = null;
    target.txtPassword = null;
    target.txtCode = null;
    target.ivIconPassword = null;
    target.ivIconCode = null;
    target.btnSendCode = null;
    target.btnForgotPassword = null;
    target.btnLogin = null;
  }
}
