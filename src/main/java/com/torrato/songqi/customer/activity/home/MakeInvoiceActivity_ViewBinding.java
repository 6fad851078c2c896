/*
 * Binds MakeInvoiceActivity's select-all image and label and its next button to the views with
 * matching ids, and clears them on unbind. Lookups run from the window's decor view unless a
 * source view is given, and they fail with the field's name if an id is missing. unbind may run
 * only once.
 */
package com.torrato.songqi.customer.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

public class MakeInvoiceActivity_ViewBinding implements Unbinder {
    private MakeInvoiceActivity target;

    @UiThread
    public MakeInvoiceActivity_ViewBinding(MakeInvoiceActivity target) {
        // This only finds the views after the activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MakeInvoiceActivity_ViewBinding(MakeInvoiceActivity target, View source) {
        this.target = target;

        target.ivAll = Utils.findRequiredViewAsType(source, R.id.ivAll, "field 'ivAll'", ImageView.class);
        target.lblAll = Utils.findRequiredViewAsType(source, R.id.lblAll, "field 'lblAll'", TextView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MakeInvoiceActivity target = this.target;
        // The first unbind sets target to null, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAll = null;
        target.lblAll = null;
        target.btnNext = null;
    }
}
