/*
 * Shows a fixed update prompt from the dialog_version_update layout and runs an OkActionCallback
 * when its confirm button is pressed. The public showDialog builds the dialog and passes it to the
 * private overload, which clears the window background and shows it. The button text comes from
 * the layout, because none is set here. Outside taps do not close the dialog, and onClick
 * dismisses it after the optional callback.
 */
package com.torrato.songqi.customer.activity.custom.alert;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.utils.Utils;

public class VersionUpdateDialog extends Dialog implements View.OnClickListener {
    private final OkActionCallback okAction;

    public static void showDialog(Activity activity, OkActionCallback okAction) {
        VersionUpdateDialog dialog = new VersionUpdateDialog(activity, okAction);
        // The call resolves to the one-argument private overload by arity, not to this method
        // again.
        showDialog(dialog);
    }

    private static void showDialog(Dialog dialog) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    /**
     * @param activity Activity
     * @param okAction 确定回调
     */
    public VersionUpdateDialog(Activity activity, OkActionCallback okAction) {
        super(activity);
        Utils.hideKeyboard(activity);
        this.okAction = okAction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_version_update);

        Button btnOk = (Button) findViewById(R.id.btnConfirm);
        btnOk.setOnClickListener(this);
        // Only outside taps are blocked here, so the back key can still close the prompt without
        // running okAction.
        setCanceledOnTouchOutside(false);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btnConfirm) {
            if (okAction != null) {
                okAction.okAction();
            }
        }
        dismiss();
    }

}
