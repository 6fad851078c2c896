/*
 * Binds the activity's annotated view fields by id from a source view, and clears them again. The
 * one-argument constructor uses the activity's window decor view as the source. Each lookup is
 * required and typed, so a missing id or a view of the wrong class fails during binding. The field
 * name string is used in that failure message. unbind nulls every field and can run only once.
 */
package com.torrato.songqi.customer.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class DeliverLocationActivity_ViewBinding implements Unbinder {
  private DeliverLocationActivity target;

  @UiThread
  public DeliverLocationActivity_ViewBinding(DeliverLocationActivity target) {
    // Uses the whole window's view tree as the place to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliverLocationActivity_ViewBinding(DeliverLocationActivity target, View source) {
    this.target = target;

    // Each assignment needs the layout to hold a view with this id of the given class, otherwise
    // binding stops with an error naming the field.
    target.lblModel = Utils.findRequiredViewAsType(source, R.id.lblModel, "field 'lblModel'", TextView.class);
    target.lblNumberPrice = Utils.findRequiredViewAsType(source, R.id.lblNumberPrice, "field 'lblNumberPrice'", TextView.class);
    target.lblFloor = Utils.findRequiredViewAsType(source, R.id.lblFloor, "field 'lblFloor'", TextView.class);
    target.lblReservationType = Utils.findRequiredViewAsType(source, R.id.lblReservationType, "field 'lblReservationType'", TextView.class);
    target.lblTime = Utils.findRequiredViewAsType(source, R.id.lblTime, "field 'lblTime'", TextView.class);
    target.lblPricePerFloor = Utils.findRequiredViewAsType(source, R.id.lblPricePerFloor, "field 'lblPricePerFloor'", TextView.class);
    target.lblUsedCouponNumber = Utils.findRequiredViewAsType(source, R.id.lblUsedCouponNumber, "field 'lblUsedCouponNumber'", TextView.class);
    target.lblUsedMark = Utils.findRequiredViewAsType(source, R.id.lblUsedMark, "field 'lblUsedMark'", TextView.class);
    target.lblUsedBalance = Utils.findRequiredViewAsType(source, R.id.lblUsedBalance, "field 'lblUsedBalance'", TextView.class);
    target.lblName = Utils.findRequiredViewAsType(source, R.id.lblName, "field 'lblName'", TextView.class);
    target.lblPhone = Utils.findRequiredViewAsType(source, R.id.lblPhone, "field 'lblPhone'", TextView.class);
    target.lblStatus = Utils.findRequiredViewAsType(source, R.id.lblStatus, "field 'lblStatus'", TextView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", CircleImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliverLocationActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the target reference has
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the layout be released even while this binding object is
    // still held.
    target.lblModel = null;
    target.lblNumberPrice = null;
    target.lblFloor = null;
    target.lblReservationType = null;
    target.lblTime = null;
    target.lblPricePerFloor = null;
    target.lblUsedCouponNumber = null;
    target.lblUsedMark = null;
    target.lblUsedBalance = null;
    target.lblName = null;
    target.lblPhone = null;
    target.lblStatus = null;
    target.ivProfile = null;
    target.ratingBar = null;
  }
}
