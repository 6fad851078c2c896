/*
 * Confirmation dialog that proceeds only when the user types a value equal to the code the caller
 * passed in. The code is held from construction, and the input field is found in onCreate during
 * show(). onClick checks the entry: an empty entry or a mismatch shows a warning and leaves the
 * dialog open, while a match runs the callback and dismisses. Cancel dismisses without the
 * callback.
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
import android.widget.EditText;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.UIMaker;
import com.torrato.songqi.customer.utils.Utils;

public class ConfirmNumberInputDialog extends Dialog implements View.OnClickListener {

    /**
     * Not final because it is looked up in onCreate; it stays null until show() has run.
     */
    private EditText txtCode;
    private final OkActionCallback okAction;
    private final String message;
    private final String title;
    private final String okTitle;
    private final String cancelTitle;
    private final String code;

    public static void showConfirmAlert(Activity activity, String code, OkActionCallback okAction) {
        ConfirmNumberInputDialog dialog = new ConfirmNumberInputDialog(activity, "请输入用户账号后四位", "后四位:", code, okAction);
        ConfirmNumberInputDialog.showDialog(dialog);
    }

    private static void showDialog(ConfirmNumberInputDialog dialog) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Works only after show(), since onCreate, where txtCode is assigned, runs inside it.
        dialog.txtCode.requestFocus();
    }

    public ConfirmNumberInputDialog(Activity activity, String title, String message, String code, OkActionCallback okAction) {
        this(activity, title, message, "确认", "取消", code, okAction);
    }

    public ConfirmNumberInputDialog(Activity activity, String title, String message, String okTitle, String cancelTitle, String code, OkActionCallback okAction) {
        super(activity);
        Utils.hideKeyboard(activity);
        this.okAction = okAction;
        this.message = message;
        this.title = title;
        this.okTitle = okTitle;
        this.cancelTitle = cancelTitle;
        this.code = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_number_input);
        Button btn = this.findViewById(R.id.btnOk);
        btn.setOnClickListener(this);
        btn.setText(this.okTitle);
        btn = findViewById(R.id.btnCancel);
        btn.setOnClickListener(this);
        btn.setText(this.cancelTitle);
        TextView textView = this.findViewById(R.id.lblTitle);
        textView.setText(this.title);
        TextView textViewInput = this.findViewById(R.id.lblInputTitle);
        textViewInput.setText(this.message);

        txtCode = findViewById(R.id.txtCode);

        UIMaker.initNumberInput(txtCode);


        setCanceledOnTouchOutside(false);

        txtCode.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            // Compared exactly as typed, with no trimming. With code "1234", the input "1234"
            // passes, while " 1234" or "123" fail.
            String info = txtCode.getText().toString();
            if (info.length() < 1) {
                MessageDialog.showWarningAlert(getContext(), "请输入后四位");
                return;
            }
            // A null code never matches, since equals with null returns false.
            if (!info.equals(code)) {
                MessageDialog.showWarningAlert(getContext(), "后四位不一致");
                return;
            }
            if (this.okAction != null) {
                this.okAction.okAction();
            }
        }

        // Reached by cancel and by a successful OK; the early returns above keep the dialog open
        // after a failed check.
        this.dismiss();
    }
}
