/*
 * Wires a GroupBuyAdapter.ViewHolder to one inflated group-buy row. bind finds each of eleven ids
 * in the source, casts each to its field's type (TextView, ImageView or ProgressBar) and stores
 * it, and unbind sets the same eleven fields back to null. findRequiredView fails with the field
 * named in its message when an id is absent, so item_group_buy must hold every one of them. The
 * source is the row view that the holder's constructor passes to ButterKnife.bind.
 */
package com.torrato.songqicustomer.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class GroupBuyAdapter$ViewHolder$$ViewBinder<T extends GroupBuyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up one id and assigns it; the description string appears only in the error
    // raised when the view is not found.
    view = finder.findRequiredView(source, R.id.gb_title, "field 'gb_title'");
    target.gb_title = finder.castView(view, R.id.gb_title, "field 'gb_title'");
    view = finder.findRequiredView(source, R.id.gb_area, "field 'gb_area'");
    target.gb_area = finder.castView(view, R.id.gb_area, "field 'gb_area'");
    view = finder.findRequiredView(source, R.id.gb_buyer_num, "field 'gb_buyer_num'");
    target.gb_buyer_num = finder.castView(view, R.id.gb_buyer_num, "field 'gb_buyer_num'");
    view = finder.findRequiredView(source, R.id.gb_end_date, "field 'gb_end_date'");
    target.gb_end_date = finder.castView(view, R.id.gb_end_date, "field 'gb_end_date'");
    view = finder.findRequiredView(source, R.id.gb_delivery_date, "field 'gb_delivery_date'");
    target.gb_delivery_date = finder.castView(view, R.id.gb_delivery_date, "field 'gb_delivery_date'");
    view = finder.findRequiredView(source, R.id.gb_price, "field 'gb_price'");
    target.gb_price = finder.castView(view, R.id.gb_price, "field 'gb_price'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'goods_price'");
    target.goods_price = finder.castView(view, R.id.goods_price, "field 'goods_price'");
    view = finder.findRequiredView(source, R.id.join, "field 'join'");
    target.join = finder.castView(view, R.id.join, "field 'join'");
    // castView yields the field's own type here, ImageView and then ProgressBar, so a layout view
    // of another class fails at this point instead of later.
    view = finder.findRequiredView(source, R.id.gb_image, "field 'gb_image'");
    target.gb_image = finder.castView(view, R.id.gb_image, "field 'gb_image'");
    view = finder.findRequiredView(source, R.id.gb_progress, "field 'gb_progress'");
    target.gb_progress = finder.castView(view, R.id.gb_progress, "field 'gb_progress'");
    view = finder.findRequiredView(source, R.id.gb_progress_text, "field 'gb_progress_text'");
    target.gb_progress_text = finder.castView(view, R.id.gb_progress_text, "field 'gb_progress_text'");
  }

  /**
   * Clears all eleven references so the holder no longer keeps the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.gb_title = null;
    target.gb_area = null;
    target.gb_buyer_num = null;
    target.gb_end_date = null;
    target.gb_delivery_date = null;
    target.gb_price = null;
    target.goods_price = null;
    target.join = null;
    target.gb_image = null;
    target.gb_progress = null;
    target.gb_progress_text = null;
  }
}
