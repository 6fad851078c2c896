/*
 * ButterKnife binding for ProfileActivity. ButterKnife.bind uses it to fill the activity's
 * annotated view fields from the layout. unbind nulls the same fields again.
 */
package com.torrato.songqi.customer.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    target.btnNavBack = Utils.findRequiredViewAsType(source, R.id.btnNavBack, "field 'btnNavBack'", ImageButton.class);
    target.btnSupport = Utils.findRequiredViewAsType(source, R.id.btnSupport, "field 'btnSupport'", ImageButton.class);
    target.btnDailyGit = Utils.findRequiredViewAsType(source, R.id.btnDailyGit, "field 'btnDailyGit'", ImageButton.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btnSetting, "field 'btnSetting'", ImageButton.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", CircleImageView.class);
    // viewUserInfo and viewLogin are plain View fields, so they need no typed lookup.
    target.viewUserInfo = Utils.findRequiredView(source, R.id.viewUserInfo, "field 'viewUserInfo'");
    target.viewLogin = Utils.findRequiredView(source, R.id.viewLogin, "field 'viewLogin'");
    target.ivVipType = Utils.findRequiredViewAsType(source, R.id.ivVipType, "field 'ivVipType'", ImageView.class);
    target.lblName = Utils.findRequiredViewAsType(source, R.id.lblName, "field 'lblName'", TextView.class);
    target.lblPhone = Utils.findRequiredViewAsType(source, R.id.lblPhone, "field 'lblPhone'", TextView.class);
    target.btnVerifiedFlag = Utils.findRequiredViewAsType(source, R.id.btnVerifiedFlag, "field 'btnVerifiedFlag'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.btnSignup = Utils.findRequiredViewAsType(source, R.id.btnSignup, "field 'btnSignup'", Button.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNavBack = null;
    target.btnSupport = null;
    target.btnDailyGit = null;
    target.btnSetting = null;
    target.ivProfile = null;
    target.viewUserInfo = null;
    target.viewLogin = null;
    target.ivVipType = null;
    target.lblName = null;
    target.lblPhone = null;
    target.btnVerifiedFlag = null;
    target.btnLogin = null;
    target.btnSignup = null;
    target.listview = null;
  }
}
