/*
 * Connects OrderConfirmActivity's annotated fields to the views of its inflated layout and later
 * detaches them. The constructor looks up each id under a root view and assigns the result
 * straight into the activity's package-private fields. unbind nulls those fields again, and it can
 * run only once per binding.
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

public class OrderConfirmActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private OrderConfirmActivity target;

    @UiThread
    public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
        // When no root is given, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit root view, so the same lookups work on any hierarchy that contains
     * these ids.
     */
    @UiThread
    public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is not of the
        // requested class, and the message names the field. The lookups run in this fixed order,
        // so the first failing one stops the rest.
        target.lblAddress = Utils.findRequiredViewAsType(source, R.id.lblAddress, "field 'lblAddress'", TextView.class);
        target.lblSubAddress = Utils.findRequiredViewAsType(source, R.id.lblSubAddress, "field 'lblSubAddress'", TextView.class);
        target.lblKind = Utils.findRequiredViewAsType(source, R.id.lblKind, "field 'lblKind'", TextView.class);
        target.lblNumber = Utils.findRequiredViewAsType(source, R.id.lblNumber, "field 'lblNumber'", TextView.class);
        // Container rows are fetched as plain View without a cast, matching their View-typed
        // fields in the activity.
        target.viewFloor = Utils.findRequiredView(source, R.id.viewFloor, "field 'viewFloor'");
        target.lblFloor = Utils.findRequiredViewAsType(source, R.id.lblFloor, "field 'lblFloor'", TextView.class);
        target.viewReachTime = Utils.findRequiredView(source, R.id.viewReachTime, "field 'viewReachTime'");
        target.lblRequestMode = Utils.findRequiredViewAsType(source, R.id.lblRequestMode, "field 'lblRequestMode'", TextView.class);
        target.lblReachTime = Utils.findRequiredViewAsType(source, R.id.lblReachTime, "field 'lblReachTime'", TextView.class);
        target.lblGasPrice = Utils.findRequiredViewAsType(source, R.id.lblGasPrice, "field 'lblGasPrice'", TextView.class);
        target.viewCoupon = Utils.findRequiredView(source, R.id.viewCoupon, "field 'viewCoupon'");
        target.lblUseCoupon = Utils.findRequiredViewAsType(source, R.id.lblUseCoupon, "field 'lblUseCoupon'", TextView.class);
        target.viewFloorPerPrice = Utils.findRequiredView(source, R.id.viewFloorPerPrice, "field 'viewFloorPerPrice'");
        target.lblPricePerFloor = Utils.findRequiredViewAsType(source, R.id.lblPricePerFloor, "field 'lblPricePerFloor'", TextView.class);
        target.viewFloorTotalPrice = Utils.findRequiredView(source, R.id.viewFloorTotalPrice, "field 'viewFloorTotalPrice'");
        target.lblTotalPriceForFloor = Utils.findRequiredViewAsType(source, R.id.lblTotalPriceForFloor, "field 'lblTotalPriceForFloor'", TextView.class);
        target.viewMark = Utils.findRequiredView(source, R.id.viewMark, "field 'viewMark'");
        target.lblCurMark = Utils.findRequiredViewAsType(source, R.id.lblCurMark, "field 'lblCurMark'", TextView.class);
        target.ivCurMark = Utils.findRequiredViewAsType(source, R.id.ivCurMark, "field 'ivCurMark'", ImageView.class);
        target.viewBalance = Utils.findRequiredView(source, R.id.viewBalance, "field 'viewBalance'");
        target.lblCurBalance = Utils.findRequiredViewAsType(source, R.id.lblCurBalance, "field 'lblCurBalance'", TextView.class);
        target.ivCurBalance = Utils.findRequiredViewAsType(source, R.id.ivCurBalance, "field 'ivCurBalance'", ImageView.class);
        target.lblAdditionalPay = Utils.findRequiredViewAsType(source, R.id.lblAdditionalPay, "field 'lblAdditionalPay'", TextView.class);
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", Button.class);
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderConfirmActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind fail at once with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any later code that touches them
        // throws NullPointerException.
        target.lblAddress = null;
        target.lblSubAddress = null;
        target.lblKind = null;
        target.lblNumber = null;
        target.viewFloor = null;
        target.lblFloor = null;
        target.viewReachTime = null;
        target.lblRequestMode = null;
        target.lblReachTime = null;
        target.lblGasPrice = null;
        target.viewCoupon = null;
        target.lblUseCoupon = null;
        target.viewFloorPerPrice = null;
        target.lblPricePerFloor = null;
        target.viewFloorTotalPrice = null;
        target.lblTotalPriceForFloor = null;
        target.viewMark = null;
        target.lblCurMark = null;
        target.ivCurMark = null;
        target.viewBalance = null;
        target.lblCurBalance = null;
        target.ivCurBalance = null;
        target.lblAdditionalPay = null;
        target.btnPay = null;
    }
}
