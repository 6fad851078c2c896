/*
 * Fills the two price text views of `MembershipAdapter.ViewHolder` from a recharge row. On unbind
 * it nulls them, so the holder stops pointing at views it no longer shows.
 */
package com.torrato.songqicustomer.ui.membership;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class MembershipAdapter$ViewHolder$$ViewBinder<T extends MembershipAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an ID is missing, the finder throws and names the field from the quoted string.
    view = finder.findRequiredView(source, R.id.recharge_price, "field 'recharge_price'");
    target.recharge_price = finder.castView(view, R.id.recharge_price, "field 'recharge_price'");
    view = finder.findRequiredView(source, R.id.return_price, "field 'return_price'");
    target.return_price = finder.castView(view, R.id.return_price, "field 'return_price'");
  }

  @Override public void unbind(T target) {
    target.recharge_price = null;
    target.return_price = null;
  }
}
