/*
 * Butter Knife binding for InputContractActivity: it looks up each bound field by id in a view
 * tree and assigns it, and unbind clears those fields again.
 */
package com.torrato.songqi.customer.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

public class InputContractActivity_ViewBinding implements Unbinder {
  private InputContractActivity target;

  @UiThread
  public InputContractActivity_ViewBinding(InputContractActivity target) {
    // Without an explicit root, the window's decor view is searched, so the layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputContractActivity_ViewBinding(InputContractActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", EditText.class);
    target.viewSign = Utils.findRequiredViewAsType(source, R.id.viewSign, "field 'viewSign'", ImageView.class);
    target.spnType = Utils.findRequiredViewAsType(source, R.id.spnType, "field 'spnType'", Spinner.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", EditText.class);
    target.txtMode = Utils.findRequiredViewAsType(source, R.id.txtMode, "field 'txtMode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputContractActivity target = this.target;
    // A second unbind fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later unbind hit the check above.
    this.target = null;

    target.btnSend = null;
    target.txtName = null;
    target.viewSign = null;
    target.spnType = null;
    target.txtAddress = null;
    target.txtMode = null;
  }
}
