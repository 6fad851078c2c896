/*
 * Sets the `member_avatar` field of `AccountManageActivity` from the `ImageView` with that ID,
 * throwing if it is absent, and clears the field on unbind.
 */
package com.torrato.songqicustomer.ui.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class AccountManageActivity$$ViewBinder<T extends AccountManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_avatar, "field 'member_avatar'");
    target.member_avatar = finder.castView(view, R.id.member_avatar, "field 'member_avatar'");
  }

  @Override public void unbind(T target) {
    target.member_avatar = null;
  }
}
