/*
 * Butter Knife binding for InputInvoiceDetailActivity: it assigns the activity's thirteen bound
 * views from a root view and sets every one back to null in unbind.
 */
package com.torrato.songqi.customer.activity.home;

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

public class InputInvoiceDetailActivity_ViewBinding implements Unbinder {
  private InputInvoiceDetailActivity target;

  @UiThread
  public InputInvoiceDetailActivity_ViewBinding(InputInvoiceDetailActivity target) {
    // Without an explicit root, the window's decor view is searched, so the layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputInvoiceDetailActivity_ViewBinding(InputInvoiceDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, naming the field in
    // the message so a layout mismatch is caught at bind time.
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    target.ivCompany = Utils.findRequiredViewAsType(source, R.id.ivCompany, "field 'ivCompany'", ImageView.class);
    target.lblCompany = Utils.findRequiredViewAsType(source, R.id.lblCompany, "field 'lblCompany'", TextView.class);
    target.ivIndividual = Utils.findRequiredViewAsType(source, R.id.ivIndividual, "field 'ivIndividual'", ImageView.class);
    target.lblIndividual = Utils.findRequiredViewAsType(source, R.id.lblIndividual, "field 'lblIndividual'", TextView.class);
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", EditText.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", EditText.class);
    target.txt3 = Utils.findRequiredViewAsType(source, R.id.txt3, "field 'txt3'", EditText.class);
    target.txt4 = Utils.findRequiredViewAsType(source, R.id.txt4, "field 'txt4'", EditText.class);
    target.txt5 = Utils.findRequiredViewAsType(source, R.id.txt5, "field 'txt5'", EditText.class);
    target.lblProduct = Utils.findRequiredViewAsType(source, R.id.lblProduct, "field 'lblProduct'", TextView.class);
    target.lblPrice = Utils.findRequiredViewAsType(source, R.id.lblPrice, "field 'lblPrice'", TextView.class);
    // viewOption is declared as a plain View, so findRequiredView is enough and no type check is
    // needed.
    target.viewOption = Utils.findRequiredView(source, R.id.viewOption, "field 'viewOption'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InputInvoiceDetailActivity target = this.target;
    // A second unbind fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any repeated call hit the check above.
    this.target = null;

    target.btnSend = null;
    target.ivCompany = null;
    target.lblCompany = null;
    target.ivIndividual = null;
    target.lblIndividual = null;
    target.txt1 = null;
    target.txt2 = null;
    target.txt3 = null;
    target.txt4 = null;
    target.txt5 = null;
    target.lblProduct = null;
    target.lblPrice = null;
    target.viewOption = null;
  }
}
