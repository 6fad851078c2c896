/*
 * Collects one code from the user in a modal dialog and hands the typed text to an ObjectCallback.
 * The two static entry points differ only in title, hint and input mode, and both go through
 * showDialog, which clears the window background, shows the dialog and then adjusts the field.
 * txtCode is assigned in onCreate, which runs inside show(), so the field can only be used after
 * show() returns. On confirm, empty text shows a warning and keeps the dialog open; otherwise the
 * text is passed with result code 0 and the dialog closes.
 */
package com.torrato.songqi.customer.activity.custom.alert;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.UIMaker;
import com.torrato.songqi.customer.utils.Utils;

public class NumberInputDialog extends Dialog implements View.OnClickListener {
    private final ObjectCallback okAction;
    private final String message, title;

    private EditText txtCode;

    public static void showCylinderCodeView(Activity activity, ObjectCallback okAction) {
        // The title goes to lblTitle and the empty-input warning, and the second string becomes
        // the field's hint.
        NumberInputDialog dialog = new NumberInputDialog(activity, "输入二维码", "二维码", okAction);
        showDialog(dialog, true);
    }

    public static void showFactoryCodeView(Activity activity, ObjectCallback okAction) {
        NumberInputDialog dialog = new NumberInputDialog(activity, "输入钢瓶使用登记证代码", "登记证代码", okAction);
        showDialog(dialog, false);
    }

    /**
     * The field is touched only after dialog.show(), because show() runs onCreate, which assigns
     * txtCode; earlier access would hit a null field. ColorDrawable(0) is a fully transparent
     * color, so only the layout's own background is drawn. With useDefaultInput false,
     * TYPE_CLASS_TEXT is applied after onCreate has already configured the field, so this input
     * type is the one that stays.
     */
    private static void showDialog(NumberInputDialog dialog, boolean useDefaultInput) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        if (!useDefaultInput) {
            dialog.txtCode.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        dialog.txtCode.requestFocus();
    }

    /**
     * 代码输入框
     *
     * @param activity Activity
     * @param title    标题
     * @param message  提示
     * @param okAction 确定回调
     */
    public NumberInputDialog(Activity activity, String title, String message, ObjectCallback okAction) {
        super(activity);
        Utils.hideKeyboard(activity);
        this.okAction = okAction;
        this.title = title;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires requestWindowFeature before setContentView; calling it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_number_input);

        Button btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        btnOk.setText("确认");

        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        btnCancel.setText("取消");

        TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setText(title);

        txtCode = (EditText) findViewById(R.id.txtCode);
        UIMaker.initNumberInput(txtCode);
        UIMaker.setMaxLength(txtCode, 16);

        // Outside taps do not close the dialog, but the back key still can, because setCancelable
        // is never changed here.
        setCanceledOnTouchOutside(false);
        txtCode.setHint(message);
        txtCode.requestFocus();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            String cylinderId = txtCode.getText().toString();
            // Only a zero-length string is rejected, so a single space passes. The early return
            // skips dismiss(), leaving the dialog open for another try.
            if (cylinderId.length() < 1) {
                MessageDialog.showWarningAlert(getContext(), title);
                return;
            }
            // With a null callback, a valid confirm still closes the dialog without reporting the
            // text.
            if (okAction != null) {
                okAction.complete(0, cylinderId);
            }
        }
        // Reached for the cancel button and after a successful confirm.
        dismiss();
    }

}
