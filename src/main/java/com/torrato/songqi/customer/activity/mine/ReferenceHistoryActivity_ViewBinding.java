/*
 * ButterKnife binding for ReferenceHistoryActivity; it fills lblContent from the layout and clears
 * it on unbind.
 */
package com.torrato.songqi.customer.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

public class ReferenceHistoryActivity_ViewBinding implements Unbinder {
  private ReferenceHistoryActivity target;

  @UiThread
  public ReferenceHistoryActivity_ViewBinding(ReferenceHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReferenceHistoryActivity_ViewBinding(ReferenceHistoryActivity target, View source) {
    this.target = target;

    target.lblContent = Utils.findRequiredViewAsType(source, R.id.lblContent, "field 'lblContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferenceHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblContent = null;
  }
}
