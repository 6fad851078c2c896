/*
 * Fills the two TextView fields of SearchAddressAdapter.ViewHolder for ButterKnife: bind finds
 * each id in the source view as a required view and casts it to the field's type, and unbind sets
 * both fields back to null. The quoted field names label the field when a lookup fails.
 */
package com.torrato.songqicustomer.ui.mine.address;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class SearchAddressAdapter$ViewHolder$$ViewBinder<T extends SearchAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_address_name_tv, "field 'item_address_name_tv'");
    target.item_address_name_tv = finder.castView(view, R.id.item_address_name_tv, "field 'item_address_name_tv'");
    view = finder.findRequiredView(source, R.id.item_address_detail_tv, "field 'item_address_detail_tv'");
    target.item_address_detail_tv = finder.castView(view, R.id.item_address_detail_tv, "field 'item_address_detail_tv'");
  }

  @Override public void unbind(T target) {
    target.item_address_name_tv = null;
    target.item_address_detail_tv = null;
  }
}
