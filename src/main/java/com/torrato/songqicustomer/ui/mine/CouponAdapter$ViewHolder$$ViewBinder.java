/*
 * Connects the two TextViews of a coupon row to the fields of CouponAdapter.ViewHolder. bind looks
 * up each id in the source view with findRequiredView, casts it and stores it in the matching
 * holder field, and unbind sets both fields back to null. The field names used here must match the
 * holder's package-visible fields.
 */
package com.torrato.songqicustomer.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class CouponAdapter$ViewHolder$$ViewBinder<T extends CouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.usable_date, "field 'usable_date'");
    target.usable_date = finder.castView(view, R.id.usable_date, "field 'usable_date'");
    view = finder.findRequiredView(source, R.id.coupon_price, "field 'coupon_price'");
    target.coupon_price = finder.castView(view, R.id.coupon_price, "field 'coupon_price'");
  }

  @Override public void unbind(T target) {
    target.usable_date = null;
    target.coupon_price = null;
  }
}
