/*
 * Finds the confirm button and the signature pad in a view tree and assigns them to the activity's
 * fields. unbind clears those fields again. The one-argument constructor searches the window's
 * decor view. findRequiredViewAsType throws if a view is absent or has the wrong type.
 */
package com.torrato.songqi.customer.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.torrato.songqi.customer.R;

public class SignatureInputActivity_ViewBinding implements Unbinder {
  private SignatureInputActivity target;

  @UiThread
  public SignatureInputActivity_ViewBinding(SignatureInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignatureInputActivity_ViewBinding(SignatureInputActivity target, View source) {
    this.target = target;

    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    target.signaturePad = Utils.findRequiredViewAsType(source, R.id.signaturePad, "field 'signaturePad'", SignaturePad.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatureInputActivity target = this.target;
    // The first unbind nulls the target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.signaturePad = null;
  }
}
