/*
 * Binds the group-buy detail screen's ten widget fields to views in the inflated layout, and
 * clears them again. bind looks up each view by resource id and casts it to its field's type.
 * unbind sets the same fields back to null, so the two methods must stay in step whenever a field
 * is added or removed.
 */
package com.torrato.songqicustomer.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class GroupBuyActivity$$ViewBinder<T extends GroupBuyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that includes the quoted description when the id is
   * absent from source, so every listed id must exist in the layout. castView then casts to the
   * declared field type, so a layout view of another class fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gb_image, "field 'gb_image'");
    target.gb_image = finder.castView(view, R.id.gb_image, "field 'gb_image'");
    view = finder.findRequiredView(source, R.id.span_time, "field 'span_time'");
    target.span_time = finder.castView(view, R.id.span_time, "field 'span_time'");
    view = finder.findRequiredView(source, R.id.gb_buyer_num, "field 'gb_buyer_num'");
    target.gb_buyer_num = finder.castView(view, R.id.gb_buyer_num, "field 'gb_buyer_num'");
    view = finder.findRequiredView(source, R.id.gb_buyer_percent, "field 'gb_buyer_percent'");
    target.gb_buyer_percent = finder.castView(view, R.id.gb_buyer_percent, "field 'gb_buyer_percent'");
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = finder.castView(view, R.id.state, "field 'state'");
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    view = finder.findRequiredView(source, R.id.gb_desc, "field 'gb_desc'");
    target.gb_desc = finder.castView(view, R.id.gb_desc, "field 'gb_desc'");
    view = finder.findRequiredView(source, R.id.gb_price, "field 'gb_price'");
    target.gb_price = finder.castView(view, R.id.gb_price, "field 'gb_price'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'goods_price'");
    target.goods_price = finder.castView(view, R.id.goods_price, "field 'goods_price'");
    view = finder.findRequiredView(source, R.id.gb_progress, "field 'gb_progress'");
    target.gb_progress = finder.castView(view, R.id.gb_progress, "field 'gb_progress'");
  }

  /**
   * Nulling the fields drops the activity's references to its views; after this, any call on one
   * of them throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.gb_image = null;
    target.span_time = null;
    target.gb_buyer_num = null;
    target.gb_buyer_percent = null;
    target.state = null;
    target.area = null;
    target.gb_desc = null;
    target.gb_price = null;
    target.goods_price = null;
    target.gb_progress = null;
  }
}
