/*
 * Copies six views from the source into the activity's fields, casting each to the field's type,
 * and nulls them all again on unbind. bind must run before the activity reads any of these fields.
 */
package com.torrato.songqicustomer.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class OrderInfoActivity$$ViewBinder<T extends OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so all six ids
    // must exist in the layout being bound; castView then converts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.button_container, "field 'button_container'");
    target.button_container = finder.castView(view, R.id.button_container, "field 'button_container'");
    view = finder.findRequiredView(source, R.id.goods_name, "field 'goods_name'");
    target.goods_name = finder.castView(view, R.id.goods_name, "field 'goods_name'");
    view = finder.findRequiredView(source, R.id.spec, "field 'spec'");
    target.spec = finder.castView(view, R.id.spec, "field 'spec'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'goods_price'");
    target.goods_price = finder.castView(view, R.id.goods_price, "field 'goods_price'");
    view = finder.findRequiredView(source, R.id.order_type_text, "field 'order_type_text'");
    target.order_type_text = finder.castView(view, R.id.order_type_text, "field 'order_type_text'");
    view = finder.findRequiredView(source, R.id.good_image, "field 'good_image'");
    target.good_image = finder.castView(view, R.id.good_image, "field 'good_image'");
  }

  @Override
  public void unbind(T target) {
    // Drops each reference so the target no longer holds the views after unbinding.
    target.button_container = null;
    target.goods_name = null;
    target.spec = null;
    target.goods_price = null;
    target.order_type_text = null;
    target.good_image = null;
  }
}
