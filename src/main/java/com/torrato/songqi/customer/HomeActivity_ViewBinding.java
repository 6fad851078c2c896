/*
 * Assigns HomeActivity's six bound view fields by id lookup under a root view, which by default is
 * the window's decor view. Each lookup casts the view to the field's widget type. unbind sets the
 * same six fields back to null and can run only once.
 */
package com.torrato.songqi.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the whole window as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each required lookup is by id under source, and the quoted field name labels the failure if
    // the view is missing.
    target.lblCity = Utils.findRequiredViewAsType(source, R.id.lblCity, "field 'lblCity'", TextView.class);
    target.ivCitySelect = Utils.findRequiredViewAsType(source, R.id.ivCitySelect, "field 'ivCitySelect'", ImageView.class);
    target.btnNavIcon = Utils.findRequiredViewAsType(source, R.id.btnNavIcon, "field 'btnNavIcon'", ImageView.class);
    target.btnMy = Utils.findRequiredViewAsType(source, R.id.btnMy, "field 'btnMy'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so this binding no longer holds the
    // activity.
    this.target = null;

    target.lblCity = null;
    target.ivCitySelect = null;
    target.btnNavIcon = null;
    target.btnMy = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
