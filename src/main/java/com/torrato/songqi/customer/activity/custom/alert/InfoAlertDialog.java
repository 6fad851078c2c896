/*
 * Single-button notice dialog. Static helpers set the title, the button label and whether the
 * title is drawn in red, then show the dialog on a transparent window. The values are stored at
 * construction and applied in onCreate during show(). The button runs the optional callback and
 * dismisses, and an outside touch is ignored.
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

public class InfoAlertDialog extends Dialog implements View.OnClickListener {

    private final OkActionCallback okAction;
    private final String message;
    private final String title;
    private final String okTitle;
    private final boolean errorflag;

    /**
     * Error-style notice for a failed cylinder scan, with its own title and button label.
     */
    public static void showErrorAlertForCylinderScan(Activity activity, String info, OkActionCallback callback) {
        InfoAlertDialog dialog = new InfoAlertDialog(activity, "无法收货", info, "知道了", true, callback);
        InfoAlertDialog.showDialog(dialog);
    }

    /**
     * Overloads without a callback pass null, so the button only dismisses.
     */
    public static void showErrorAlert(Activity activity, String info) {
        showErrorAlert(activity, info, null);
    }

    public static void showErrorAlert(Activity activity, String info, OkActionCallback callback) {
        InfoAlertDialog dialog = new InfoAlertDialog(activity, "错误", info, "确定", true, callback);
        InfoAlertDialog.showDialog(dialog);
    }

    public static void showInfoAlert(Activity activity, String info) {
        showInfoAlert(activity, info, null);
    }

    public static void showInfoAlert(Activity activity, String info, OkActionCallback callback) {
        InfoAlertDialog dialog = new InfoAlertDialog(activity, "通报", info, "确定", false, callback);
        InfoAlertDialog.showDialog(dialog);
    }

    /**
     * Public, unlike the other dialogs' helpers, so any Dialog can be shown on a transparent
     * window through it.
     */
    public static void showDialog(Dialog dialog) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Defaults to the plain style and the standard label, for callers that set only a title and
     * message.
     */
    public InfoAlertDialog(Activity activity, String title, String message, OkActionCallback okAction) {
        this(activity, title, message, "确定", false, okAction);
    }

    public InfoAlertDialog(Activity activity, String title, String message, String okTitle, boolean errorflag, OkActionCallback okAction) {
        super(activity);
        Utils.hideKeyboard(activity);
        this.okAction = okAction;
        this.message = message;
        this.title = title;
        this.okTitle = okTitle;
        this.errorflag = errorflag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_info_alert);
        Button btn = this.findViewById(R.id.btnOk);
        btn.setOnClickListener(this);
        btn.setText(this.okTitle);
        TextView textView = this.findViewById(R.id.lblTitle);
        textView.setText(this.title);
        // Only error dialogs recolor the title; otherwise it keeps the layout's color.
        if (errorflag) {
            textView.setTextColor(Color.RED);
        }
        textView = this.findViewById(R.id.lblContent);
        textView.setText(this.message);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // This is the only button wired to the handler, so any click ends in dismiss after the
        // optional callback.
        if (v.getId() == R.id.btnOk) {
            if (this.okAction != null) {
                this.okAction.okAction();
            }
        }

        this.dismiss();
    }
}
