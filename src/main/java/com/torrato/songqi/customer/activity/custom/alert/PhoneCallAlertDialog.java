/*
 * Shows a phone number and a time in a dialog and runs an OkActionCallback when the call button is
 * pressed. showAlert builds the dialog, makes the window background transparent and shows it.
 * onCreate then inflates the layout and fills the two labels from the constructor arguments. The
 * callback runs only for btnOk and only when it is non-null, and the dialog is dismissed after any
 * click routed to onClick. Tapping outside closes it without running the callback.
 */
package com.torrato.songqi.customer.activity.custom.alert;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.utils.Utils;

public class PhoneCallAlertDialog extends Dialog implements View.OnClickListener {
    private final OkActionCallback okAction;
    private final String phone, time;

    public static void showAlert(Activity activity, String phone, String time, OkActionCallback okAction) {
        PhoneCallAlertDialog dialog = new PhoneCallAlertDialog(activity, phone, time, okAction);
        showDialog(dialog);
    }

    private static void showDialog(PhoneCallAlertDialog dialog) {
        // ColorDrawable(0) is fully transparent, so the default dialog frame does not show around
        // the layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    /**
     * @param activity Activity
     * @param phone    手机号
     * @param time     时间
     * @param okAction 确定回调
     */
    public PhoneCallAlertDialog(Activity activity, String phone, String time, OkActionCallback okAction) {
        super(activity);
        Utils.hideKeyboard(activity);
        this.okAction = okAction;
        this.phone = phone;
        this.time = time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_phone_call_alert);

        Button btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        btnOk.setText("拨打电话");

        TextView lblPhone = (TextView) findViewById(R.id.lblPhone);
        TextView lblTime = (TextView) findViewById(R.id.lblTime);

        lblPhone.setText(phone);
        lblTime.setText(time);
        // An outside tap cancels the dialog without going through onClick, so okAction is not run.
        setCanceledOnTouchOutside(true);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            if (okAction != null) {
                // This runs before dismiss(), so the callback executes while the dialog is still
                // showing.
                okAction.okAction();
            }
        }
        dismiss();
    }

}
