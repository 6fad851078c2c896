/*
 * Binds WalletActivity's balance TextView to the view with id balance, failing with an error
 * naming the field if that id is missing or the wrong type, and nulls it on unbind.
 */
package com.torrato.songqicustomer.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class WalletActivity$$ViewBinder<T extends com.torrato.songqicustomer.ui.mine.WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
  }

  @Override public void unbind(T target) {
    target.balance = null;
  }
}
