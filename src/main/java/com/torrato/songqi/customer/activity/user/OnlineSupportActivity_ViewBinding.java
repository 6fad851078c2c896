/*
 * Binds the phone-call and online-chat buttons of OnlineSupportActivity by id under a root view,
 * which defaults to the window's decor view, and sets both fields back to null on unbind.
 */
package com.torrato.songqi.customer.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

public class OnlineSupportActivity_ViewBinding implements Unbinder {
  private OnlineSupportActivity target;

  @UiThread
  public OnlineSupportActivity_ViewBinding(OnlineSupportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineSupportActivity_ViewBinding(OnlineSupportActivity target, View source) {
    this.target = target;

    target.btnPhoneCall = Utils.findRequiredViewAsType(source, R.id.btnPhoneCall, "field 'btnPhoneCall'", Button.class);
    target.btnOnlineChat = Utils.findRequiredViewAsType(source, R.id.btnOnlineChat, "field 'btnOnlineChat'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineSupportActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPhoneCall = null;
    target.btnOnlineChat = null;
  }
}
