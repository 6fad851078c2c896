/*
 * Connects the check-in screen's four annotated fields to the views in its layout and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view, while
 * the two-argument one searches the given root view. Each lookup is required, so a missing id or a
 * wrong view type fails at bind time instead of giving a null field later.
 */
package com.torrato.songqi.customer.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.torrato.songqi.customer.R;

public class CustomerBenefitActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is also how a second unbind is detected.
     */
    private CustomerBenefitActivity target;

    @UiThread
    public CustomerBenefitActivity_ViewBinding(CustomerBenefitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerBenefitActivity_ViewBinding(CustomerBenefitActivity target, View source) {
        this.target = target;

        target.btnMonth = Utils.findRequiredView(source, R.id.btnMonth, "field 'btnMonth'");
        target.lblMonth = Utils.findRequiredViewAsType(source, R.id.lblMonth, "field 'lblMonth'", TextView.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CompactCalendarView.class);
        target.btnGet = Utils.findRequiredViewAsType(source, R.id.btnGet, "field 'btnGet'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerBenefitActivity target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnMonth = null;
        target.lblMonth = null;
        target.calendarView = null;
        target.btnGet = null;
    }
}
