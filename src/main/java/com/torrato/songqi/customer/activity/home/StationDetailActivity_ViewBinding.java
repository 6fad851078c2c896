/*
 * Finds the five store-detail labels in a view tree and assigns them to the activity's fields:
 * name, address, time, owner name and phone. unbind sets each of those fields back to null. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType throws if a
 * label is absent or is not a TextView. unbind throws on a second call because the first one
 * clears the target.
 */
package com.torrato.songqi.customer.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

public class StationDetailActivity_ViewBinding implements Unbinder {
  private StationDetailActivity target;

  @UiThread
  public StationDetailActivity_ViewBinding(StationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationDetailActivity_ViewBinding(StationDetailActivity target, View source) {
    this.target = target;

    target.lblStoreName = Utils.findRequiredViewAsType(source, R.id.lblStoreName, "field 'lblStoreName'", TextView.class);
    target.lblStoreAddress = Utils.findRequiredViewAsType(source, R.id.lblStoreAddress, "field 'lblStoreAddress'", TextView.class);
    target.lblTime = Utils.findRequiredViewAsType(source, R.id.lblTime, "field 'lblTime'", TextView.class);
    target.lblStoreOwnerName = Utils.findRequiredViewAsType(source, R.id.lblStoreOwnerName, "field 'lblStoreOwnerName'", TextView.class);
    target.lblStorePhone = Utils.findRequiredViewAsType(source, R.id.lblStorePhone, "field 'lblStorePhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblStoreName = null;
    target.lblStoreAddress = null;
    target.lblTime = null;
    target.lblStoreOwnerName = null;
    target.lblStorePhone = null;
  }
}
