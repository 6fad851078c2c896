/*
 * Binds TaskActivity's two spinners, two text fields and send button to views found by id, and
 * clears them on unbind. Any missing id or wrong widget type makes construction fail. Unbind must
 * be called at most once.
 */
package com.torrato.songqi.customer.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

public class TaskActivity_ViewBinding implements Unbinder {
    private TaskActivity target;

    @UiThread
    public TaskActivity_ViewBinding(TaskActivity target) {
        // Using the decor view as the root lets the lookups search the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskActivity_ViewBinding(TaskActivity target, View source) {
        this.target = target;

        target.spnTime = Utils.findRequiredViewAsType(source, R.id.spnTime, "field 'spnTime'", Spinner.class);
        target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", EditText.class);
        target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", EditText.class);
        target.spnType = Utils.findRequiredViewAsType(source, R.id.spnType, "field 'spnType'", Spinner.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a repeated unbind throws at the check above instead of clearing the
        // fields again.
        this.target = null;

        target.spnTime = null;
        target.txtAddress = null;
        target.txtPhone = null;
        target.spnType = null;
        target.btnSend = null;
    }
}
