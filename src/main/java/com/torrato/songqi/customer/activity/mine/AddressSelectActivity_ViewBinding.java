/*
 * Finds the Button with id btnConfirm in the constructor, under the decor view unless a root is
 * given, and throws if it is missing or of another type. unbind drops both the target and the
 * field, and a repeated call throws.
 */
package com.torrato.songqi.customer.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

/**
 * Binds btnConfirm for AddressSelectActivity and clears it on unbind.
 */
public class AddressSelectActivity_ViewBinding implements Unbinder {
  private AddressSelectActivity target;

  @UiThread
  public AddressSelectActivity_ViewBinding(AddressSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressSelectActivity_ViewBinding(AddressSelectActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception raised when the view is absent.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSelectActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
  }
}
