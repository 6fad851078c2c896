/*
 * Connects a CommentAdapter.ViewHolder to the views of one inflated row. bind looks up each of six
 * ids in the source and stores the cast view in the field of the same name, and unbind clears
 * those six fields. findRequiredView fails, naming the field, when an id is absent, so the row
 * layout must contain all six.
 */
package com.torrato.songqicustomer.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string is the description used in the error when the view cannot be found. castView then
    // gives the view the field's declared type.
    view = finder.findRequiredView(source, R.id.member_name, "field 'member_name'");
    target.member_name = finder.castView(view, R.id.member_name, "field 'member_name'");
    view = finder.findRequiredView(source, R.id.member_location, "field 'member_location'");
    target.member_location = finder.castView(view, R.id.member_location, "field 'member_location'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.delivery_type, "field 'delivery_type'");
    target.delivery_type = finder.castView(view, R.id.delivery_type, "field 'delivery_type'");
    view = finder.findRequiredView(source, R.id.goods_spec, "field 'goods_spec'");
    target.goods_spec = finder.castView(view, R.id.goods_spec, "field 'goods_spec'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
  }

  /**
   * Nulls every field so the holder keeps no references to the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.member_name = null;
    target.member_location = null;
    target.comment = null;
    target.delivery_type = null;
    target.goods_spec = null;
    target.date = null;
  }
}
