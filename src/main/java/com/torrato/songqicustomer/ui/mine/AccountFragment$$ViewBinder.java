/*
 * Points the `tab_layout` field of `AccountFragment` at the `TabLayout` with that ID and clears it
 * on unbind. The lookup throws if the view is missing.
 */
package com.torrato.songqicustomer.ui.mine;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'");
    target.tab_layout = finder.castView(view, R.id.tab_layout, "field 'tab_layout'");
  }

  @Override public void unbind(T target) {
    target.tab_layout = null;
  }
}
