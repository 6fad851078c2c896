/*
 * Binds the statistics screen's total and last-month labels to their layout views, searching the
 * window decor view when no root is given. Both lookups are required and type-checked, so a
 * missing view fails at bind time. unbind nulls the fields and throws if the bindings were already
 * cleared.
 */
package com.torrato.songqi.customer.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

public class CylinderStatisticsActivity_ViewBinding implements Unbinder {
    private CylinderStatisticsActivity target;

    @UiThread
    public CylinderStatisticsActivity_ViewBinding(CylinderStatisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CylinderStatisticsActivity_ViewBinding(CylinderStatisticsActivity target, View source) {
        this.target = target;

        target.lblTotal = Utils.findRequiredViewAsType(source, R.id.lblTotal, "field 'lblTotal'", TextView.class);
        target.lblLastMonthNumber = Utils.findRequiredViewAsType(source, R.id.lblLastMonthNumber, "field 'lblLastMonthNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CylinderStatisticsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call fail the null check above.
        this.target = null;

        target.lblTotal = null;
        target.lblLastMonthNumber = null;
    }
}
