/*
 * Finds each view that DeliveryInfoActivity's @Bind fields name by resource id and casts it into
 * that field on the target; findRequiredView fails if a view is missing. unbind sets the same five
 * fields back to null, so bind must run before the fields are read, and unbind releases the views
 * afterwards.
 */
package com.torrato.songqicustomer.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class DeliveryInfoActivity$$ViewBinder<T extends DeliveryInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_log_list, "field 'order_log_list'");
    target.order_log_list = finder.castView(view, R.id.order_log_list, "field 'order_log_list'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    // The layout id rating_bar_indicator feeds the field named rating_bar, so the id and the field
    // name differ here.
    view = finder.findRequiredView(source, R.id.rating_bar_indicator, "field 'rating_bar'");
    target.rating_bar = finder.castView(view, R.id.rating_bar_indicator, "field 'rating_bar'");
  }

  @Override public void unbind(T target) {
    target.order_log_list = null;
    target.avatar = null;
    target.name = null;
    target.mobile = null;
    target.rating_bar = null;
  }
}
