/*
 * Connects the goods selection screen's views to its fields and its clicks to its click method,
 * under ButterKnife's ViewBinder contract. bind fetches each view by id from source, throwing with
 * the given description if one is missing, and stores eight of them in the target. The date and
 * time selector icons, the submit button and the protocol name forward taps through debouncing
 * listeners to target.click. unbind nulls the eight fields.
 */
package com.torrato.songqicustomer.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrato.songqicustomer.R;

public class GoodsSelectActivity$$ViewBinder<T extends GoodsSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.delivery_date_select, "field 'delivery_date_select' and method 'click'");
    target.delivery_date_select = finder.castView(view, R.id.delivery_date_select, "field 'delivery_date_select'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delivery_time_select, "field 'delivery_time_select' and method 'click'");
    target.delivery_time_select = finder.castView(view, R.id.delivery_time_select, "field 'delivery_time_select'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The text views and containers are looked up the same way but get no listener; the activity
    // only sets their text or visibility.
    view = finder.findRequiredView(source, R.id.delivery_date_text, "field 'delivery_date_text'");
    target.delivery_date_text = finder.castView(view, R.id.delivery_date_text, "field 'delivery_date_text'");
    view = finder.findRequiredView(source, R.id.delivery_time_text, "field 'delivery_time_text'");
    target.delivery_time_text = finder.castView(view, R.id.delivery_time_text, "field 'delivery_time_text'");
    view = finder.findRequiredView(source, R.id.goods_container, "field 'goods_container'");
    target.goods_container = finder.castView(view, R.id.goods_container, "field 'goods_container'");
    view = finder.findRequiredView(source, R.id.date_pick_container, "field 'date_pick_container'");
    target.date_pick_container = finder.castView(view, R.id.date_pick_container, "field 'date_pick_container'");
    view = finder.findRequiredView(source, R.id.time_pick_container, "field 'time_pick_container'");
    target.time_pick_container = finder.castView(view, R.id.time_pick_container, "field 'time_pick_container'");
    view = finder.findRequiredView(source, R.id.protocol_checked, "field 'protocol_checked'");
    target.protocol_checked = finder.castView(view, R.id.protocol_checked, "field 'protocol_checked'");
    // submit and protocol_name are bound for clicks only, with no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.submit, "method 'click'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.protocol_name, "method 'click'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.delivery_date_select = null;
    target.delivery_time_select = null;
    target.delivery_date_text = null;
    target.delivery_time_text = null;
    target.goods_container = null;
    target.date_pick_container = null;
    target.time_pick_container = null;
    target.protocol_checked = null;
  }
}
