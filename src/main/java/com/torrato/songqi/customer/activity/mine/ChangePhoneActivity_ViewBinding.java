/*
 * Binds ChangePhoneActivity's eight view fields to views looked up by id and sets them to null
 * again on unbind. The one-argument constructor searches the activity window's decor view. unbind
 * can run only once, because a second call finds target null and throws.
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

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given id and type; the quoted field name is
    // used in the error message.
    target.lblCurPhone = Utils.findRequiredViewAsType(source, R.id.lblCurPhone, "field 'lblCurPhone'", TextView.class);
    target.lblNewPhone = Utils.findRequiredViewAsType(source, R.id.lblNewPhone, "field 'lblNewPhone'", TextView.class);
    target.lblVerifyCode = Utils.findRequiredViewAsType(source, R.id.lblVerifyCode, "field 'lblVerifyCode'", TextView.class);
    target.txtCurPhone = Utils.findRequiredViewAsType(source, R.id.txtCurPhone, "field 'txtCurPhone'", EditText.class);
    target.txtNewPhone = Utils.findRequiredViewAsType(source, R.id.txtNewPhone, "field 'txtNewPhone'", EditText.class);
    target.txtVerifyCode = Utils.findRequiredViewAsType(source, R.id.txtVerifyCode, "field 'txtVerifyCode'", EditText.class);
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btnSendCode, "field 'btnSendCode'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so a repeated unbind fails the
    // check above instead of running twice.
    this.target = null;

    target.lblCurPhone = null;
    target.lblNewPhone = null;
    target.lblVerifyCode = null;
    target.txtCurPhone = null;
    target.txtNewPhone = null;
    target.txtVerifyCode = null;
    target.btnSendCode = null;
    target.btnConfirm = null;
  }
}
