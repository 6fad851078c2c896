/*
 * Finds each @BindView view of SelectLocationActivity under a root view and writes it into the
 * activity's fields. A missing view, or one of the wrong type, fails with the field description
 * passed here. The one-argument constructor uses the window's decor view as the root. unbind nulls
 * every bound field and works once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.torrato.songqi.customer.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.torrato.songqi.customer.R;

public class SelectLocationActivity_ViewBinding implements Unbinder {
  private SelectLocationActivity target;

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target, View source) {
    this.target = target;

    target.btnNavBack = Utils.findRequiredViewAsType(source, R.id.btnNavBack, "field 'btnNavBack'", ImageButton.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", SearchView.class);
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
    target.lstPinArea = Utils.findRequiredViewAsType(source, R.id.lstPinArea, "field 'lstPinArea'", RecyclerView.class);
    target.lstSearchResult = Utils.findRequiredViewAsType(source, R.id.lstSearchResult, "field 'lstSearchResult'", RecyclerView.class);
    // viewSearchResult is a plain View field, so it is looked up without a type check.
    target.viewSearchResult = Utils.findRequiredView(source, R.id.viewSearchResult, "field 'viewSearchResult'");
    target.btnCurrentLocation = Utils.findRequiredViewAsType(source, R.id.btnCurrentLocation, "field 'btnCurrentLocation'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNavBack = null;
    target.searchBar = null;
    target.mapview = null;
    target.lstPinArea = null;
    target.lstSearchResult = null;
    target.viewSearchResult = null;
    target.btnCurrentLocation = null;
  }
}
