/*
 * Generated ButterKnife binder that wires SubmitOrderActivity's annotated fields to views in its
 * inflated layout and routes six clickable views to the activity's single onClick(View). bind
 * looks up each view by resource id, casts it to the field's declared type and stores it on the
 * target. unbind later clears the same twenty-three fields. The strings passed with each id only
 * feed the error message raised when a required view is absent or has the wrong type.
 */
package com.torrato.songqicustomer.ui.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.torrato.songqicustomer.R;

/**
 * The type parameter lets one binder serve SubmitOrderActivity or a subclass, since it only
 * touches the target's package-visible fields and its onClick method.
 */
public class SubmitOrderActivity$$ViewBinder<T extends com.torrato.songqicustomer.ui.order.SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in this fixed order and findRequiredView throws when an id is missing from the
   * layout, so a failure stops binding at that point and leaves every later field unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the reference just found is both cast into its field
    // and, where needed, given a click listener.
    View view;
    // The description names both the field and the method 'onClick', so an error for a missing
    // view reports both uses of it.
    view = finder.findRequiredView(source, R.id.address_container, "field 'address_container' and method 'onClick'");
    target.address_container = finder.castView(view, R.id.address_container, "field 'address_container'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // DebouncingOnClickListener drops a click that arrives while a previous one is still being
        // handled, so a quick double tap calls onClick once. p0 is the clicked view, which lets
        // onClick switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    // The field member_name is filled from the view with id member_location, and on the next
    // lookup member_mobile from the view with id member_name. This pairing follows the activity's
    // @Bind annotations, not the field names.
    view = finder.findRequiredView(source, R.id.member_location, "field 'member_name'");
    target.member_name = finder.castView(view, R.id.member_location, "field 'member_name'");
    view = finder.findRequiredView(source, R.id.member_name, "field 'member_mobile'");
    target.member_mobile = finder.castView(view, R.id.member_name, "field 'member_mobile'");
    view = finder.findRequiredView(source, R.id.member_address, "field 'member_address'");
    target.member_address = finder.castView(view, R.id.member_address, "field 'member_address'");
    view = finder.findRequiredView(source, R.id.select_address, "field 'select_address' and method 'onClick'");
    target.select_address = finder.castView(view, R.id.select_address, "field 'select_address'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_name, "field 'goods_name'");
    target.goods_name = finder.castView(view, R.id.goods_name, "field 'goods_name'");
    view = finder.findRequiredView(source, R.id.spec, "field 'spec'");
    target.spec = finder.castView(view, R.id.spec, "field 'spec'");
    view = finder.findRequiredView(source, R.id.goods_num, "field 'goods_num'");
    target.goods_num = finder.castView(view, R.id.goods_num, "field 'goods_num'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'goods_price'");
    target.goods_price = finder.castView(view, R.id.goods_price, "field 'goods_price'");
    view = finder.findRequiredView(source, R.id.delivery_time, "field 'delivery_time'");
    target.delivery_time = finder.castView(view, R.id.delivery_time, "field 'delivery_time'");
    view = finder.findRequiredView(source, R.id.order_type_text, "field 'order_type_text'");
    target.order_type_text = finder.castView(view, R.id.order_type_text, "field 'order_type_text'");
    view = finder.findRequiredView(source, R.id.good_image, "field 'good_image'");
    target.good_image = finder.castView(view, R.id.good_image, "field 'good_image'");
    // check_point is a CheckBox, so by the time this listener runs the box has already toggled and
    // onClick sees the new checked state.
    view = finder.findRequiredView(source, R.id.check_point, "field 'check_point' and method 'onClick'");
    target.check_point = finder.castView(view, R.id.check_point, "field 'check_point'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.point_container, "field 'point_container'");
    target.point_container = finder.castView(view, R.id.point_container, "field 'point_container'");
    view = finder.findRequiredView(source, R.id.voucher_container, "field 'voucher_container'");
    target.voucher_container = finder.castView(view, R.id.voucher_container, "field 'voucher_container'");
    view = finder.findRequiredView(source, R.id.inputed_account_balance, "field 'inputed_account_balance'");
    target.inputed_account_balance = finder.castView(view, R.id.inputed_account_balance, "field 'inputed_account_balance'");
    view = finder.findRequiredView(source, R.id.voucher_use, "field 'voucher_use'");
    target.voucher_use = finder.castView(view, R.id.voucher_use, "field 'voucher_use'");
    view = finder.findRequiredView(source, R.id.point_use, "field 'point_use'");
    target.point_use = finder.castView(view, R.id.point_use, "field 'point_use'");
    view = finder.findRequiredView(source, R.id.input_balance, "field 'input_balance' and method 'onClick'");
    target.input_balance = finder.castView(view, R.id.input_balance, "field 'input_balance'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_voucher, "field 'select_voucher' and method 'onClick'");
    target.select_voucher = finder.castView(view, R.id.select_voucher, "field 'select_voucher'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.actual_pay_amount, "field 'actual_pay_amount'");
    target.actual_pay_amount = finder.castView(view, R.id.actual_pay_amount, "field 'actual_pay_amount'");
    // castView fails unless the view at this id is a BottomSheetLayout, because that is the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.bottom_sheet_container, "field 'bottom_sheet_container'");
    target.bottom_sheet_container = finder.castView(view, R.id.bottom_sheet_container, "field 'bottom_sheet_container'");
    // submit only gets a click handler and no field, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the twenty-three view fields so the target no longer references the view hierarchy. The
   * click listeners set in bind are not removed and keep referencing the target until the views
   * themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.address_container = null;
    target.address = null;
    target.member_name = null;
    target.member_mobile = null;
    target.member_address = null;
    target.select_address = null;
    target.goods_name = null;
    target.spec = null;
    target.goods_num = null;
    target.goods_price = null;
    target.delivery_time = null;
    target.order_type_text = null;
    target.good_image = null;
    target.check_point = null;
    target.point_container = null;
    target.voucher_container = null;
    target.inputed_account_balance = null;
    target.voucher_use = null;
    target.point_use = null;
    target.input_balance = null;
    target.select_voucher = null;
    target.actual_pay_amount = null;
    target.bottom_sheet_container = null;
  }
}
