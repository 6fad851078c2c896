/*
 * Connects a PointLogAdapter.ViewHolder to the four views of one points row and later lets them
 * go. bind finds each id in source, requires it and casts it into the matching holder field;
 * unbind sets those four fields back to null.
 */
package com.torrato.songqicustomer.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class PointLogAdapter$ViewHolder$$ViewBinder<T extends PointLogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so item_account_log must define all four ids
    // used below.
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.circle_indicator, "field 'circle_indicator'");
    target.circle_indicator = finder.castView(view, R.id.circle_indicator, "field 'circle_indicator'");
  }

  @Override public void unbind(T target) {
    target.amount = null;
    target.date = null;
    target.info = null;
    target.circle_indicator = null;
  }
}
