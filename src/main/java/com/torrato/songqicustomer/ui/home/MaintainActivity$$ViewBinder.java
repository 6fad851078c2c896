/*
 * Binds MaintainActivity's five view fields to views found by id and sets them back to null on
 * unbind.
 */
package com.torrato.songqicustomer.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class MaintainActivity$$ViewBinder<T extends MaintainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_location, "field 'member_name'");
    target.member_name = finder.castView(view, R.id.member_location, "field 'member_name'");
    view = finder.findRequiredView(source, R.id.member_name, "field 'member_mobile'");
    target.member_mobile = finder.castView(view, R.id.member_name, "field 'member_mobile'");
    view = finder.findRequiredView(source, R.id.member_address, "field 'member_address'");
    target.member_address = finder.castView(view, R.id.member_address, "field 'member_address'");
    view = finder.findRequiredView(source, R.id.maintain_content, "field 'maintain_content'");
    target.maintain_content = finder.castView(view, R.id.maintain_content, "field 'maintain_content'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  /**
   * Drops the view references so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.member_name = null;
    target.member_mobile = null;
    target.member_address = null;
    target.maintain_content = null;
    target.image = null;
  }
}
