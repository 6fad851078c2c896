/*
 * Wires the register-reward dialog's views into its fields and routes taps to its click handler,
 * under ButterKnife's ViewBinder contract. bind looks up each required view by id in source and
 * casts it into the target's field. For confirm, gift_1 and gift_2 it also attaches a debouncing
 * listener that forwards to target.click; the six voucher labels get no listener. unbind clears
 * the nine fields so the fragment no longer holds the views.
 */
package com.torrato.songqicustomer.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrato.songqicustomer.R;

public class RegisterAwardFragment$$ViewBinder<T extends RegisterAwardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description when the id is missing from the inflated
    // layout, so every id bound here must exist in that layout.
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'click'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voucher_1_1, "field 'voucher_1_1'");
    target.voucher_1_1 = finder.castView(view, R.id.voucher_1_1, "field 'voucher_1_1'");
    view = finder.findRequiredView(source, R.id.voucher_1_2, "field 'voucher_1_2'");
    target.voucher_1_2 = finder.castView(view, R.id.voucher_1_2, "field 'voucher_1_2'");
    view = finder.findRequiredView(source, R.id.voucher_1_3, "field 'voucher_1_3'");
    target.voucher_1_3 = finder.castView(view, R.id.voucher_1_3, "field 'voucher_1_3'");
    view = finder.findRequiredView(source, R.id.voucher_2_1, "field 'voucher_2_1'");
    target.voucher_2_1 = finder.castView(view, R.id.voucher_2_1, "field 'voucher_2_1'");
    view = finder.findRequiredView(source, R.id.voucher_2_2, "field 'voucher_2_2'");
    target.voucher_2_2 = finder.castView(view, R.id.voucher_2_2, "field 'voucher_2_2'");
    view = finder.findRequiredView(source, R.id.voucher_2_3, "field 'voucher_2_3'");
    target.voucher_2_3 = finder.castView(view, R.id.voucher_2_3, "field 'voucher_2_3'");
    view = finder.findRequiredView(source, R.id.gift_1, "field 'gift_1' and method 'click'");
    target.gift_1 = finder.castView(view, R.id.gift_1, "field 'gift_1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gift_2, "field 'gift_2' and method 'click'");
    target.gift_2 = finder.castView(view, R.id.gift_2, "field 'gift_2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.confirm = null;
    target.voucher_1_1 = null;
    target.voucher_1_2 = null;
    target.voucher_1_3 = null;
    target.voucher_2_1 = null;
    target.voucher_2_2 = null;
    target.voucher_2_3 = null;
    target.gift_1 = null;
    target.gift_2 = null;
  }
}
