/*
 * Assigns ChargeHistoryActivity's total label, charge button and balance view from the layout by
 * id, and sets them back to null on unbind. A repeated unbind throws.
 */
package com.torrato.songqi.customer.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

public class ChargeHistoryActivity_ViewBinding implements Unbinder {
  private ChargeHistoryActivity target;

  @UiThread
  public ChargeHistoryActivity_ViewBinding(ChargeHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeHistoryActivity_ViewBinding(ChargeHistoryActivity target, View source) {
    this.target = target;

    target.lblTotal = Utils.findRequiredViewAsType(source, R.id.lblTotal, "field 'lblTotal'", TextView.class);
    target.btnCharge = Utils.findRequiredViewAsType(source, R.id.btnCharge, "field 'btnCharge'", Button.class);
    // viewBalance is declared as a plain View, so it is looked up without a type check.
    target.viewBalance = Utils.findRequiredView(source, R.id.viewBalance, "field 'viewBalance'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblTotal = null;
    target.btnCharge = null;
    target.viewBalance = null;
  }
}
