/*
 * Binds the order screen's views to OrderSystemActivity's fields by id once the base class has
 * bound its own, and clears them again on unbind.
 */
package com.torrato.songqi.customer.activity.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseOrderActivity_ViewBinding;

public class OrderSystemActivity_ViewBinding extends BaseOrderActivity_ViewBinding {
  private OrderSystemActivity target;

  /**
   * Binds against the window's decor view, so the activity's content must already be set.
   */
  @UiThread
  public OrderSystemActivity_ViewBinding(OrderSystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSystemActivity_ViewBinding(OrderSystemActivity target, View source) {
    // The superclass binds the shared order views before these.
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is missing from the layout, and the typed lookups also throw
    // when the view has another class.
    target.viewImmediate = Utils.findRequiredView(source, R.id.viewImmediate, "field 'viewImmediate'");
    target.ivImmediate = Utils.findRequiredViewAsType(source, R.id.ivImmediate, "field 'ivImmediate'", ImageView.class);
    target.lblImmediate = Utils.findRequiredViewAsType(source, R.id.lblImmediate, "field 'lblImmediate'", TextView.class);
    target.viewReserve = Utils.findRequiredView(source, R.id.viewReserve, "field 'viewReserve'");
    target.ivReserve = Utils.findRequiredViewAsType(source, R.id.ivReserve, "field 'ivReserve'", ImageView.class);
    target.lblReserve = Utils.findRequiredViewAsType(source, R.id.lblReserve, "field 'lblReserve'", TextView.class);
    target.lblImmediateTime = Utils.findRequiredViewAsType(source, R.id.lblImmediateTime, "field 'lblImmediateTime'", TextView.class);
    target.spnTimeRange = Utils.findRequiredViewAsType(source, R.id.spnTimeRange, "field 'spnTimeRange'", Spinner.class);
    target.txtNote = Utils.findRequiredViewAsType(source, R.id.txtNote, "field 'txtNote'", EditText.class);
    target.lblFloorTotal = Utils.findRequiredViewAsType(source, R.id.lblFloorTotal, "field 'lblFloorTotal'", TextView.class);
    target.txtSearchDeliver = Utils.findRequiredViewAsType(source, R.id.txtSearchDeliver, "field 'txtSearchDeliver'", EditText.class);
  }

  @Override
  public void unbind() {
    OrderSystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewImmediate = null;
    target.ivImmediate = null;
    target.lblImmediate = null;
    target.viewReserve = null;
    target.ivReserve = null;
    target.lblReserve = null;
    target.lblImmediateTime = null;
    target.spnTimeRange = null;
    target.txtNote = null;
    target.lblFloorTotal = null;
    target.txtSearchDeliver = null;

    super.unbind();
  }
}
