/*
 * Binds InspectionAdapter.ViewHolder fields to a row. bind finds add_time and
 * inspection_item_container in the source and casts them to TextView and LinearLayout, and unbind
 * nulls both. If either id is absent, findRequiredView fails with that field named.
 */
package com.torrato.songqicustomer.ui.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class InspectionAdapter$ViewHolder$$ViewBinder<T extends InspectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_time, "field 'add_time'");
    target.add_time = finder.castView(view, R.id.add_time, "field 'add_time'");
    // The container must be a LinearLayout, because InspectionAdapter adds one line of text to it
    // per inspected item.
    view = finder.findRequiredView(source, R.id.inspection_item_container, "field 'inspection_item_container'");
    target.inspection_item_container = finder.castView(view, R.id.inspection_item_container, "field 'inspection_item_container'");
  }

  @Override public void unbind(T target) {
    target.add_time = null;
    target.inspection_item_container = null;
  }
}
