/*
 * Connects the eight @BindView fields of PaymentSelectActivity to views looked up by id under a
 * root view, which is the activity's decor view by default. unbind clears those fields and may run
 * only once per binding.
 */
package com.torrato.songqi.customer.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

public class PaymentSelectActivity_ViewBinding implements Unbinder {
  private PaymentSelectActivity target;

  @UiThread
  public PaymentSelectActivity_ViewBinding(PaymentSelectActivity target) {
    // The decor view is used as the root, so the activity's layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentSelectActivity_ViewBinding(PaymentSelectActivity target, View source) {
    this.target = target;

    // If a required id is missing or has the wrong type, the lookup throws, and the quoted field
    // name appears in that error message.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    target.lblPayTitle = Utils.findRequiredViewAsType(source, R.id.lblPayTitle, "field 'lblPayTitle'", TextView.class);
    target.viewWechat = Utils.findRequiredView(source, R.id.viewWechat, "field 'viewWechat'");
    target.viewAlipay = Utils.findRequiredView(source, R.id.viewAlipay, "field 'viewAlipay'");
    target.viewUnion = Utils.findRequiredView(source, R.id.viewUnion, "field 'viewUnion'");
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.ivWechatOption, "field 'ivWechat'", ImageView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.ivAlipayOption, "field 'ivAlipay'", ImageView.class);
    target.ivUnion = Utils.findRequiredViewAsType(source, R.id.ivUnionOption, "field 'ivUnion'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSelectActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.lblPayTitle = null;
    target.viewWechat = null;
    target.viewAlipay = null;
    target.viewUnion = null;
    target.ivWechat = null;
    target.ivAlipay = null;
    target.ivUnion = null;
  }
}
