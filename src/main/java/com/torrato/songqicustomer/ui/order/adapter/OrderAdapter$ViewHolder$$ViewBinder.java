/*
 * Wires each view field of an order-list ViewHolder to the view with the matching id under a
 * source view, and clears those fields again on unbind. bind looks up each id with
 * findRequiredView, which fails when the view is absent and uses the description string to name
 * the field in that error. castView then converts the View to the field's declared type. unbind
 * nulls the same eleven fields so the holder no longer references the row's views. The ids here
 * have to match the @Bind fields declared on OrderAdapter.ViewHolder.
 */
package com.torrato.songqicustomer.ui.order.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

/**
 * T is bounded to OrderAdapter.ViewHolder so its fields can be assigned directly; they are
 * package-private there, which is why this class sits in the same package.
 */
public class OrderAdapter$ViewHolder$$ViewBinder<T extends OrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each castView result is stored in the target before
    // the next find overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.order_sn, "field 'order_sn'");
    target.order_sn = finder.castView(view, R.id.order_sn, "field 'order_sn'");
    view = finder.findRequiredView(source, R.id.order_state, "field 'order_state'");
    target.order_state = finder.castView(view, R.id.order_state, "field 'order_state'");
    view = finder.findRequiredView(source, R.id.goods_name, "field 'goods_name'");
    target.goods_name = finder.castView(view, R.id.goods_name, "field 'goods_name'");
    view = finder.findRequiredView(source, R.id.spec, "field 'spec'");
    target.spec = finder.castView(view, R.id.spec, "field 'spec'");
    view = finder.findRequiredView(source, R.id.goods_num, "field 'goods_num'");
    target.goods_num = finder.castView(view, R.id.goods_num, "field 'goods_num'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'goods_price'");
    target.goods_price = finder.castView(view, R.id.goods_price, "field 'goods_price'");
    view = finder.findRequiredView(source, R.id.delivery_time, "field 'delivery_time'");
    target.delivery_time = finder.castView(view, R.id.delivery_time, "field 'delivery_time'");
    view = finder.findRequiredView(source, R.id.order_price_amount, "field 'order_price_amount'");
    target.order_price_amount = finder.castView(view, R.id.order_price_amount, "field 'order_price_amount'");
    view = finder.findRequiredView(source, R.id.order_type_text, "field 'order_type_text'");
    target.order_type_text = finder.castView(view, R.id.order_type_text, "field 'order_type_text'");
    view = finder.findRequiredView(source, R.id.good_image, "field 'good_image'");
    target.good_image = finder.castView(view, R.id.good_image, "field 'good_image'");
    view = finder.findRequiredView(source, R.id.button_container, "field 'button_container'");
    target.button_container = finder.castView(view, R.id.button_container, "field 'button_container'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field; any field added to bind needs a matching null here, or unbind
    // leaves a view reference behind.
    target.order_sn = null;
    target.order_state = null;
    target.goods_name = null;
    target.spec = null;
    target.goods_num = null;
    target.goods_price = null;
    target.delivery_time = null;
    target.order_price_amount = null;
    target.order_type_text = null;
    target.good_image = null;
    target.button_container = null;
  }
}
