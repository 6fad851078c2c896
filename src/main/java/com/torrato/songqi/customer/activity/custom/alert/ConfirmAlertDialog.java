/*
 * Two-button confirmation dialog. Static helpers choose the title and button labels, build the
 * dialog and show it on a transparent window. The text is held in final fields and applied in
 * onCreate, which Android runs during the first show(). The OK button runs the optional callback
 * and then dismisses; the cancel button only dismisses.
 */
package com.torrato.songqi.customer.activity.custom.alert;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.utils.Utils;

public class ConfirmAlertDialog extends Dialog implements View.OnClickListener {

    private final OkActionCallback okAction;
    private final String message;
    private final String title;
    private final String okTitle;
    private final String cancelTitle;

    /**
     * Uses the default title and the four-argument constructor's default button labels.
     */
    public static void showConfirmAlert(Activity activity, String message, OkActionCallback okAction) {
        ConfirmAlertDialog.showConfirmAlert(activity, "提示", message, okAction);
    }

    public static void showConfirmAlertForGoOrder(Activity activity, String title, String message, OkActionCallback okAction) {
        ConfirmAlertDialog dialog = new ConfirmAlertDialog(activity, title, message, "进入", "不进入", okAction);
        ConfirmAlertDialog.showDialog(dialog);
    }

    public static void showConfirmVerify(Activity activity, String message, OkActionCallback okAction) {
        ConfirmAlertDialog dialog = new ConfirmAlertDialog(activity, "提示", message, "去验证", "取消", okAction);
        ConfirmAlertDialog.showDialog(dialog);
    }

    public static void showConfirmAlert(Activity activity, String title, String message, OkActionCallback okAction) {
        ConfirmAlertDialog dialog = new ConfirmAlertDialog(activity, title, message, okAction);
        ConfirmAlertDialog.showDialog(dialog);
    }

    public static void showConfirmAlertForSignupRecommend(Activity activity, String title, String message, OkActionCallback okAction) {
        ConfirmAlertDialog dialog = new ConfirmAlertDialog(activity, title, message, "否", "是", okAction);
        ConfirmAlertDialog.showDialog(dialog);
    }

    private static void showDialog(Dialog dialog) {
        // Clears the window's own background so only the layout's drawn shape shows. getWindow
        // works before show() because Dialog creates its window when constructed.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public ConfirmAlertDialog(Activity activity, String title, String message, OkActionCallback okAction) {
        this(activity, title, message, "确认", "取消", okAction);
    }

    public ConfirmAlertDialog(Activity activity, String title, String message, String okTitle, String cancelTitle, OkActionCallback okAction) {
        super(activity);
        // Closes any soft keyboard the activity has open before the dialog appears.
        Utils.hideKeyboard(activity);
        this.okAction = okAction;
        this.message = message;
        this.title = title;
        this.okTitle = okTitle;
        this.cancelTitle = cancelTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_alert);
        Button btn = this.findViewById(R.id.btnOk);
        btn.setOnClickListener(this);
        btn.setText(this.okTitle);
        btn = findViewById(R.id.btnCancel);
        btn.setOnClickListener(this);
        btn.setText(this.cancelTitle);
        TextView textView = this.findViewById(R.id.lblTitle);
        textView.setText(this.title);
        textView = this.findViewById(R.id.lblContent);
        textView.setText(this.message);
        // Touching outside does not close the dialog. The back key still cancels it without
        // running the callback, since cancelable is left at its default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler. Only OK runs the callback, and every click ends in
        // dismiss.
        if (v.getId() == R.id.btnOk) {
            if (this.okAction != null) {
                this.okAction.okAction();
            }
        }

        this.dismiss();
    }
}
