/*
 * Binds CouponSelectActivity's btnSelect field to the R.id.btnSelect view, using the window's
 * decor view when no source view is given, and clears the field in unbind.
 */
package com.torrato.songqi.customer.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

public class CouponSelectActivity_ViewBinding implements Unbinder {
    private CouponSelectActivity target;

    @UiThread
    public CouponSelectActivity_ViewBinding(CouponSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponSelectActivity_ViewBinding(CouponSelectActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is absent or is not a Button.
        target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btnSelect, "field 'btnSelect'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponSelectActivity target = this.target;
        // unbind works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSelect = null;
    }
}
