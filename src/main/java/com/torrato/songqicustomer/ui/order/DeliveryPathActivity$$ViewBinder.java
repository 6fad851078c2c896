/*
 * Finds DeliveryPathActivity's map view, distance label, avatar, name and rating bar by resource
 * id and casts each into the matching target field; findRequiredView fails if one is missing. It
 * also attaches a click listener to the phone icon that forwards taps to target.click. unbind
 * nulls the five view fields.
 */
package com.torrato.songqicustomer.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrato.songqicustomer.R;

public class DeliveryPathActivity$$ViewBinder<T extends DeliveryPathActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.location_text, "field 'location_text'");
    target.location_text = finder.castView(view, R.id.location_text, "field 'location_text'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.rating_bar_indicator, "field 'rating_bar_indicator'");
    target.rating_bar_indicator = finder.castView(view, R.id.rating_bar_indicator, "field 'rating_bar_indicator'");
    // The phone icon has no field; it is looked up only so the listener can be attached.
    view = finder.findRequiredView(source, R.id.icon_phone, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mMapView = null;
    target.location_text = null;
    target.avatar = null;
    target.name = null;
    target.rating_bar_indicator = null;
  }
}
