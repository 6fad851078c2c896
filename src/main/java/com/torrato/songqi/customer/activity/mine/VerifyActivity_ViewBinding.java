/*
 * Connects VerifyActivity's annotated fields to their views in the layout, and clears them again
 * on unbind. The constructor looks up each view under the given root and assigns it straight into
 * the activity's package-visible fields. unbind nulls those fields and may be called only once.
 */
package com.torrato.songqi.customer.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

public class VerifyActivity_ViewBinding implements Unbinder {
  private VerifyActivity target;

  @UiThread
  public VerifyActivity_ViewBinding(VerifyActivity target) {
    // With no root given, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyActivity_ViewBinding(VerifyActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, so a layout
    // change surfaces at bind time.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", EditText.class);
    target.txtCardNumber = Utils.findRequiredViewAsType(source, R.id.txtCardNumber, "field 'txtCardNumber'", EditText.class);
    target.ivIdcardFront = Utils.findRequiredViewAsType(source, R.id.ivIdcardFront, "field 'ivIdcardFront'", ImageView.class);
    target.ivIdcardBack = Utils.findRequiredViewAsType(source, R.id.ivIdcardBack, "field 'ivIdcardBack'", ImageView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", TextView.class);
    target.lblHint1 = Utils.findRequiredViewAsType(source, R.id.lblHint1, "field 'lblHint1'", TextView.class);
    target.lblBottomHint = Utils.findRequiredViewAsType(source, R.id.lblBottomHint, "field 'lblBottomHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtCardNumber = null;
    target.ivIdcardFront = null;
    target.ivIdcardBack = null;
    target.btnSave = null;
    target.lblHint1 = null;
    target.lblBottomHint = null;
  }
}
