/*
 * Puts the three text views of a message row into the `MessageAdapter.ViewHolder` fields, and
 * clears them again on unbind. The holder's constructor reaches this through `ButterKnife.bind`.
 */
package com.torrato.songqicustomer.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. The finder throws if the ID is missing from the row, and its
    // message names the quoted field. Otherwise the view is cast to the field's `TextView` type.
    view = finder.findRequiredView(source, R.id.add_time, "field 'add_time'");
    target.add_time = finder.castView(view, R.id.add_time, "field 'add_time'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.add_time = null;
    target.title = null;
    target.content = null;
  }
}
