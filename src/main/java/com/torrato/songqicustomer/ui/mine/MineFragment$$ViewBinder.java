/*
 * Binds MineFragment's view fields to views found by id in the inflated layout, and clears them
 * again. bind runs each lookup in turn. findRequiredView locates the view by id in source, and
 * castView converts it to the field's declared type: ImageView, TextView or ViewGroup. The quoted
 * string only names the field in the error ButterKnife raises if the id is missing or the type
 * does not match. unbind sets the same fourteen fields to null, so the fragment no longer holds
 * the views once its layout is gone.
 */
package com.torrato.songqicustomer.ui.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class MineFragment$$ViewBinder<T extends com.torrato.songqicustomer.ui.mine.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView and castView pair reuses the single view local. Every field is set
    // independently of the others, so the pairs do not depend on their order.
    view = finder.findRequiredView(source, R.id.about_container, "field 'about_container'");
    target.about_container = finder.castView(view, R.id.about_container, "field 'about_container'");
    view = finder.findRequiredView(source, R.id.my_cyclinder_container, "field 'my_cyclinder_container'");
    target.my_cyclinder_container = finder.castView(view, R.id.my_cyclinder_container, "field 'my_cyclinder_container'");
    view = finder.findRequiredView(source, R.id.connect_service_container, "field 'connect_service_container'");
    target.connect_service_container = finder.castView(view, R.id.connect_service_container, "field 'connect_service_container'");
    view = finder.findRequiredView(source, R.id.feedback_container, "field 'feedback_container'");
    target.feedback_container = finder.castView(view, R.id.feedback_container, "field 'feedback_container'");
    view = finder.findRequiredView(source, R.id.balance_container, "field 'balance_container'");
    target.balance_container = finder.castView(view, R.id.balance_container, "field 'balance_container'");
    view = finder.findRequiredView(source, R.id.coupon_container, "field 'coupon_container'");
    target.coupon_container = finder.castView(view, R.id.coupon_container, "field 'coupon_container'");
    view = finder.findRequiredView(source, R.id.point_container, "field 'point_container'");
    target.point_container = finder.castView(view, R.id.point_container, "field 'point_container'");
    view = finder.findRequiredView(source, R.id.member_info_container, "field 'member_info_container'");
    target.member_info_container = finder.castView(view, R.id.member_info_container, "field 'member_info_container'");
    view = finder.findRequiredView(source, R.id.receiver_address_container, "field 'receiver_address_container'");
    target.receiver_address_container = finder.castView(view, R.id.receiver_address_container, "field 'receiver_address_container'");
    view = finder.findRequiredView(source, R.id.member_avatar, "field 'member_avatar'");
    target.member_avatar = finder.castView(view, R.id.member_avatar, "field 'member_avatar'");
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.coupon_num, "field 'coupon_num'");
    target.coupon_num = finder.castView(view, R.id.coupon_num, "field 'coupon_num'");
    view = finder.findRequiredView(source, R.id.point_number, "field 'point_number'");
    target.point_number = finder.castView(view, R.id.point_number, "field 'point_number'");
    // The member_name field takes the view whose id is member_location, matching the @Bind
    // annotation on that field in MineFragment. The description string names the field, not the
    // id.
    view = finder.findRequiredView(source, R.id.member_location, "field 'member_name'");
    target.member_name = finder.castView(view, R.id.member_location, "field 'member_name'");
  }

  /**
   * After this runs, every bound field reads null until bind runs again, so no fragment code may
   * touch these views in between.
   */
  @Override public void unbind(T target) {
    target.about_container = null;
    target.my_cyclinder_container = null;
    target.connect_service_container = null;
    target.feedback_container = null;
    target.balance_container = null;
    target.coupon_container = null;
    target.point_container = null;
    target.member_info_container = null;
    target.receiver_address_container = null;
    target.member_avatar = null;
    target.balance = null;
    target.coupon_num = null;
    target.point_number = null;
    target.member_name = null;
  }
}
