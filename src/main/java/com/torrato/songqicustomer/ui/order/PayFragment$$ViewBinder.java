/*
 * Connects the pay sheet's views to PayFragment. Four containers are stored in fields, and five
 * views (the three payment containers plus pay and close) get click listeners that all call the
 * same click method, which tells them apart by id. unbind clears the four fields but leaves the
 * listeners on the views.
 */
package com.torrato.songqicustomer.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrato.songqicustomer.R;

public class PayFragment$$ViewBinder<T extends PayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ali_pay_container, "field 'ali_pay_container' and method 'click'");
    target.ali_pay_container = finder.castView(view, R.id.ali_pay_container, "field 'ali_pay_container'");
    // The debouncing listener drops repeat clicks that come too soon after the previous one, then
    // passes the view to target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_pay_container, "field 'wechat_pay_container' and method 'click'");
    target.wechat_pay_container = finder.castView(view, R.id.wechat_pay_container, "field 'wechat_pay_container'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.union_pay_container, "field 'union_pay_container' and method 'click'");
    target.union_pay_container = finder.castView(view, R.id.union_pay_container, "field 'union_pay_container'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // payment_type_container gets a field but no click listener; the fragment tracks the selection
    // through its checked-change listener instead.
    view = finder.findRequiredView(source, R.id.payment_type_container, "field 'payment_type_container'");
    target.payment_type_container = finder.castView(view, R.id.payment_type_container, "field 'payment_type_container'");
    // pay and close get no field, only a click listener, yet findRequiredView still requires both
    // ids to be in the layout.
    view = finder.findRequiredView(source, R.id.pay, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ali_pay_container = null;
    target.wechat_pay_container = null;
    target.union_pay_container = null;
    target.payment_type_container = null;
  }
}
