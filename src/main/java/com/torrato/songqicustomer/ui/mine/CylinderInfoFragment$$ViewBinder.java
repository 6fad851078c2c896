/*
 * Connects the twelve TextViews of the cylinder details layout to the matching fields of
 * CylinderInfoFragment. For each id, bind calls findRequiredView, which names the quoted field if
 * that view is absent from source, and then castView converts the view to the field's declared
 * type. unbind sets all twelve fields to null, releasing the references to the views. Each new
 * bound view in the fragment needs its own lookup and cast pair in bind and a matching line in
 * unbind, or it is never set or never released.
 */
package com.torrato.songqicustomer.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;

public class CylinderInfoFragment$$ViewBinder<T extends CylinderInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One variable is reused for every lookup; it only carries the found view to the cast on the
   * following line.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the error raised when cylinder_code is missing from source.
    view = finder.findRequiredView(source, R.id.cylinder_code, "field 'cylinder_code'");
    target.cylinder_code = finder.castView(view, R.id.cylinder_code, "field 'cylinder_code'");
    view = finder.findRequiredView(source, R.id.cylinder_type, "field 'cylinder_type'");
    target.cylinder_type = finder.castView(view, R.id.cylinder_type, "field 'cylinder_type'");
    view = finder.findRequiredView(source, R.id.cylinder_empty_status, "field 'cylinder_empty_status'");
    target.cylinder_empty_status = finder.castView(view, R.id.cylinder_empty_status, "field 'cylinder_empty_status'");
    view = finder.findRequiredView(source, R.id.right_owner, "field 'right_owner'");
    target.right_owner = finder.castView(view, R.id.right_owner, "field 'right_owner'");
    view = finder.findRequiredView(source, R.id.product_factory, "field 'product_factory'");
    target.product_factory = finder.castView(view, R.id.product_factory, "field 'product_factory'");
    view = finder.findRequiredView(source, R.id.register_code, "field 'register_code'");
    target.register_code = finder.castView(view, R.id.register_code, "field 'register_code'");
    view = finder.findRequiredView(source, R.id.out_factory_date, "field 'out_factory_date'");
    target.out_factory_date = finder.castView(view, R.id.out_factory_date, "field 'out_factory_date'");
    view = finder.findRequiredView(source, R.id.inspection_company, "field 'inspection_company'");
    target.inspection_company = finder.castView(view, R.id.inspection_company, "field 'inspection_company'");
    view = finder.findRequiredView(source, R.id.current_inspection_date, "field 'current_inspection_date'");
    target.current_inspection_date = finder.castView(view, R.id.current_inspection_date, "field 'current_inspection_date'");
    view = finder.findRequiredView(source, R.id.next_inspection_date, "field 'next_inspection_date'");
    target.next_inspection_date = finder.castView(view, R.id.next_inspection_date, "field 'next_inspection_date'");
    view = finder.findRequiredView(source, R.id.scrap_date, "field 'scrap_date'");
    target.scrap_date = finder.castView(view, R.id.scrap_date, "field 'scrap_date'");
    view = finder.findRequiredView(source, R.id.current_location, "field 'current_location'");
    target.current_location = finder.castView(view, R.id.current_location, "field 'current_location'");
  }

  /**
   * Clears the fields in the same order as bind; any field left out here would keep its view after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.cylinder_code = null;
    target.cylinder_type = null;
    target.cylinder_empty_status = null;
    target.right_owner = null;
    target.product_factory = null;
    target.register_code = null;
    target.out_factory_date = null;
    target.inspection_company = null;
    target.current_inspection_date = null;
    target.next_inspection_date = null;
    target.scrap_date = null;
    target.current_location = null;
  }
}
