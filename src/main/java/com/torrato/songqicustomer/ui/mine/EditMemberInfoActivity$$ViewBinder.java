/*
 * Binds the name and identity-number views of the edit screen to the fields of
 * EditMemberInfoActivity. bind finds each required id in the source and casts it to the field's
 * type, and unbind sets both fields back to null. Both ids must be present in the layout, or
 * findRequiredView fails.
 */
package com.torrato.songqicustomer.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class EditMemberInfoActivity$$ViewBinder<T extends EditMemberInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_member_name, "field 'edit_member_name'");
    target.edit_member_name = finder.castView(view, R.id.edit_member_name, "field 'edit_member_name'");
    view = finder.findRequiredView(source, R.id.edit_member_identity_number, "field 'edit_member_identity_number'");
    target.edit_member_identity_number = finder.castView(view, R.id.edit_member_identity_number, "field 'edit_member_identity_number'");
  }

  @Override public void unbind(T target) {
    target.edit_member_name = null;
    target.edit_member_identity_number = null;
  }
}
