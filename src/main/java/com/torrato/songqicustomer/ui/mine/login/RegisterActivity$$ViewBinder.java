/*
 * Binds RegisterActivity's two @Bind fields with ButterKnife. bind looks up each view by id in the
 * source, reporting an error that names the field when it is absent, and casts it to the field's
 * type. unbind sets both fields back to null.
 */
package com.torrato.songqicustomer.ui.mine.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class RegisterActivity$$ViewBinder<T extends com.torrato.songqicustomer.ui.mine.login.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.protocol_checked, "field 'protocol_checked'");
    target.protocol_checked = (CheckBox) finder.castView(view, R.id.protocol_checked, "field 'protocol_checked'");
    view = finder.findRequiredView(source, R.id.protocol_name, "field 'protocol_name'");
    target.protocol_name = (TextView) finder.castView(view, R.id.protocol_name, "field 'protocol_name'");
  }

  @Override
  public void unbind(T target) {
    target.protocol_checked = null;
    target.protocol_name = null;
  }
}
