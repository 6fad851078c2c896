/*
 * Binds the single lblTotal text view into MarkHistoryActivity and clears it on unbind. The
 * one-argument constructor searches from the window's decor view. unbind nulls target first, so a
 * second call throws.
 */
package com.torrato.songqi.customer.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

public class MarkHistoryActivity_ViewBinding implements Unbinder {
    private MarkHistoryActivity target;

    @UiThread
    public MarkHistoryActivity_ViewBinding(MarkHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarkHistoryActivity_ViewBinding(MarkHistoryActivity target, View source) {
        this.target = target;

        // Throws if lblTotal is missing from the layout or is not a TextView.
        target.lblTotal = Utils.findRequiredViewAsType(source, R.id.lblTotal, "field 'lblTotal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarkHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lblTotal = null;
    }
}
