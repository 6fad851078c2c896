/*
 * Binds PointActivity's point TextView to the view with id point, failing with an error naming the
 * field if that id is missing, and clears the field to null on unbind.
 */
package com.torrato.songqicustomer.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class PointActivity$$ViewBinder<T extends com.torrato.songqicustomer.ui.mine.PointActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.point, "field 'point'");
    target.point = finder.castView(view, R.id.point, "field 'point'");
  }

  @Override public void unbind(T target) {
    target.point = null;
  }
}
