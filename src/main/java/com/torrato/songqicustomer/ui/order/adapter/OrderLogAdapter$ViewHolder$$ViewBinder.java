/*
 * Assigns the date, info and circle_indicator fields of OrderLogAdapter.ViewHolder from the views
 * with those ids under the source, and nulls them on unbind. The ids must match the holder's @Bind
 * fields, and the lookup fails if a required view is absent.
 */
package com.torrato.songqicustomer.ui.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class OrderLogAdapter$ViewHolder$$ViewBinder<T extends OrderLogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.circle_indicator, "field 'circle_indicator'");
    target.circle_indicator = finder.castView(view, R.id.circle_indicator, "field 'circle_indicator'");
  }

  @Override
  public void unbind(T target) {
    target.date = null;
    target.info = null;
    target.circle_indicator = null;
  }
}
