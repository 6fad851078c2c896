/*
 * Connects the order layout's views to fields of BaseOrderActivity in the constructor and sets
 * those fields back to null in unbind. The one-argument constructor searches under the window's
 * decor view, and the two-argument one searches under any root it is given. Each lookup throws if
 * the id is missing or the view has a different type. The binding serves one bind and one unbind;
 * afterwards the target is gone.
 */
package com.torrato.songqi.customer.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

/**
 * Binds the order counters, prices and address views shared by the order screens. It is also the
 * binding ButterKnife finds for OrderPickupActivity, which has none of its own.
 */
public class BaseOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as spent.
   */
  private BaseOrderActivity target;

  @UiThread
  public BaseOrderActivity_ViewBinding(BaseOrderActivity target) {
    // Searches the whole window, so the activity must already have its content view; otherwise the
    // first required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseOrderActivity_ViewBinding(BaseOrderActivity target, View source) {
    // Stored before the lookups so that unbind later reaches the same object whose fields were
    // filled.
    this.target = target;

    // Three rows of the same shape follow, for 12, 15 and 50. Each row has minus and plus buttons,
    // a kind label and icon, an editable count, price and total labels, and the row view. The
    // quoted text names the field in the exception message when a view is missing.
    target.btnMinus12 = Utils.findRequiredViewAsType(source, R.id.btnMinus12, "field 'btnMinus12'", Button.class);
    target.lblKind12 = Utils.findRequiredViewAsType(source, R.id.lblKind12, "field 'lblKind12'", TextView.class);
    target.txtCount12 = Utils.findRequiredViewAsType(source, R.id.txtCount12, "field 'txtCount12'", EditText.class);
    target.btnPlus12 = Utils.findRequiredViewAsType(source, R.id.btnPlus12, "field 'btnPlus12'", Button.class);
    target.lblPrice12 = Utils.findRequiredViewAsType(source, R.id.lblPrice12, "field 'lblPrice12'", TextView.class);
    target.lblTotal12 = Utils.findRequiredViewAsType(source, R.id.lblTotal12, "field 'lblTotal12'", TextView.class);
    // The row view uses the untyped lookup, so any View with this id fits.
    target.view12 = Utils.findRequiredView(source, R.id.view12, "field 'view12'");
    target.ivKind12 = Utils.findRequiredViewAsType(source, R.id.ivKind12, "field 'ivKind12'", ImageView.class);
    target.btnMinus15 = Utils.findRequiredViewAsType(source, R.id.btnMinus15, "field 'btnMinus15'", Button.class);
    target.lblKind15 = Utils.findRequiredViewAsType(source, R.id.lblKind15, "field 'lblKind15'", TextView.class);
    target.txtCount15 = Utils.findRequiredViewAsType(source, R.id.txtCount15, "field 'txtCount15'", EditText.class);
    target.btnPlus15 = Utils.findRequiredViewAsType(source, R.id.btnPlus15, "field 'btnPlus15'", Button.class);
    target.lblPrice15 = Utils.findRequiredViewAsType(source, R.id.lblPrice15, "field 'lblPrice15'", TextView.class);
    target.lblTotal15 = Utils.findRequiredViewAsType(source, R.id.lblTotal15, "field 'lblTotal15'", TextView.class);
    target.view15 = Utils.findRequiredView(source, R.id.view15, "field 'view15'");
    target.ivKind15 = Utils.findRequiredViewAsType(source, R.id.ivKind15, "field 'ivKind15'", ImageView.class);
    target.btnMinus50 = Utils.findRequiredViewAsType(source, R.id.btnMinus50, "field 'btnMinus50'", Button.class);
    target.lblKind50 = Utils.findRequiredViewAsType(source, R.id.lblKind50, "field 'lblKind50'", TextView.class);
    target.txtCount50 = Utils.findRequiredViewAsType(source, R.id.txtCount50, "field 'txtCount50'", EditText.class);
    target.btnPlus50 = Utils.findRequiredViewAsType(source, R.id.btnPlus50, "field 'btnPlus50'", Button.class);
    target.lblPrice50 = Utils.findRequiredViewAsType(source, R.id.lblPrice50, "field 'lblPrice50'", TextView.class);
    target.lblTotal50 = Utils.findRequiredViewAsType(source, R.id.lblTotal50, "field 'lblTotal50'", TextView.class);
    target.view50 = Utils.findRequiredView(source, R.id.view50, "field 'view50'");
    target.ivKind50 = Utils.findRequiredViewAsType(source, R.id.ivKind50, "field 'ivKind50'", ImageView.class);
    // After the three rows come the address area, the name and phone label, the overall total and
    // the confirm button.
    target.viewAddress = Utils.findRequiredView(source, R.id.viewAddress, "field 'viewAddress'");
    target.lblAddress = Utils.findRequiredViewAsType(source, R.id.lblAddress, "field 'lblAddress'", TextView.class);
    target.lblNamePhone = Utils.findRequiredViewAsType(source, R.id.lblNamePhone, "field 'lblNamePhone'", TextView.class);
    target.lblTotalPrice = Utils.findRequiredViewAsType(source, R.id.lblTotalPrice, "field 'lblTotalPrice'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared while the activity is still reachable for the
    // resets below.
    BaseOrderActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets, so the next unbind sees null and throws.
    this.target = null;

    // Resets exactly the fields assigned in the constructor, so the views are no longer held by
    // the activity. A field added to the binding has to be added to both lists.
    target.btnMinus12 = null;
    target.lblKind12 = null;
    target.txtCount12 = null;
    target.btnPlus12 = null;
    target.lblPrice12 = null;
    target.lblTotal12 = null;
    target.view12 = null;
    target.ivKind12 = null;
    target.btnMinus15 = null;
    target.lblKind15 = null;
    target.txtCount15 = null;
    target.btnPlus15 = null;
    target.lblPrice15 = null;
    target.lblTotal15 = null;
    target.view15 = null;
    target.ivKind15 = null;
    target.btnMinus50 = null;
    target.lblKind50 = null;
    target.txtCount50 = null;
    target.btnPlus50 = null;
    target.lblPrice50 = null;
    target.lblTotal50 = null;
    target.view50 = null;
    target.ivKind50 = null;
    target.viewAddress = null;
    target.lblAddress = null;
    target.lblNamePhone = null;
    target.lblTotalPrice = null;
    target.btnConfirm = null;
  }
}
