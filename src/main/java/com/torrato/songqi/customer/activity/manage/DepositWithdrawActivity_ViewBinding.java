/*
 * Attaches the withdrawal screen's confirm button and its four text fields to
 * DepositWithdrawActivity by resource id, and clears them in unbind. Lookups fail with an
 * exception if a view is missing or has the wrong type.
 */
package com.torrato.songqi.customer.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

public class DepositWithdrawActivity_ViewBinding implements Unbinder {

    private DepositWithdrawActivity target;

    @UiThread
    public DepositWithdrawActivity_ViewBinding(DepositWithdrawActivity target) {
        // Looks the views up from the window's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DepositWithdrawActivity_ViewBinding(DepositWithdrawActivity target, View source) {
        this.target = target;

        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
        target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", EditText.class);
        target.txtPayType = Utils.findRequiredViewAsType(source, R.id.txtPayType, "field 'txtPayType'", EditText.class);
        target.txtPayAccount = Utils.findRequiredViewAsType(source, R.id.txtPayAccount, "field 'txtPayAccount'", EditText.class);
        target.txtRealName = Utils.findRequiredViewAsType(source, R.id.txtRealName, "field 'txtRealName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DepositWithdrawActivity target = this.target;
        // Allowed only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnConfirm = null;
        target.txtAmount = null;
        target.txtPayType = null;
        target.txtPayAccount = null;
        target.txtRealName = null;
    }
}
