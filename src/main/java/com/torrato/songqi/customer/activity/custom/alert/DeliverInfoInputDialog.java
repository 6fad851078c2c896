/*
 * Text-entry dialog asking for a delivery person's name or phone number. The title and hint come
 * from the caller, and the field is set up in onCreate with 20 passed to UIMaker.setMaxLength. OK
 * passes the entered text to the ObjectCallback only when it is non-empty; cancel just dismisses.
 */
package com.torrato.songqi.customer.activity.custom.alert;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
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

public class DeliverInfoInputDialog extends Dialog implements View.OnClickListener {

    private EditText txtCode;
    private final ObjectCallback okAction;
    private final String title;
    private final String message;

    public static void showDeliverInfoInputDialog(Activity activity, ObjectCallback okAction) {
        DeliverInfoInputDialog dialog = new DeliverInfoInputDialog(activity, "输入送气员的姓名或电话", "姓名或电话", okAction);
        DeliverInfoInputDialog.showDialog(dialog, false);
    }

    /**
     * The field exists only after show() has run onCreate, so the input type and focus are set
     * afterwards. With isDigital false the field switches to plain text input, and the one caller
     * in this class passes false.
     */
    private static void showDialog(DeliverInfoInputDialog dialog, boolean isDigital) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        if (!isDigital) {
            dialog.txtCode.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        dialog.txtCode.requestFocus();
    }

    public DeliverInfoInputDialog(Activity activity, String title, String message, ObjectCallback okAction) {
        super(activity);
        Utils.hideKeyboard(activity);
        this.okAction = okAction;
        this.title = title;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_number_input);
        Button btn = this.findViewById(R.id.btnOk);
        btn.setOnClickListener(this);
        btn.setText("确认");
        btn = findViewById(R.id.btnCancel);
        btn.setOnClickListener(this);
        btn.setText("取消");
        TextView textView = this.findViewById(R.id.lblTitle);
        textView.setText(title);

        txtCode = findViewById(R.id.txtCode);
        UIMaker.setMaxLength(txtCode, 20);
        setCanceledOnTouchOutside(false);
        // The message is used as a hint rather than a label, so it disappears once the user types.
        txtCode.setHint(message);
        txtCode.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            String info = txtCode.getText().toString();
            if (info.length() < 1) {
                // An empty entry repeats the title as the warning and keeps the dialog open.
                MessageDialog.showWarningAlert(getContext(), title);
                return;
            }

            if (this.okAction != null) {
                // Passes 0 and the raw, untrimmed text; the dialog is dismissed right after.
                this.okAction.complete(0, info);
            }
        }

        this.dismiss();
    }
}
