package com.torrato.songqi.customer.activity.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.torrato.songqi.customer.R;

/**
 * A small spinner shown while a request runs. Callers keep the result of show and dismiss it when
 * the request completes.
 */
public class ProgressHUD extends Dialog {

    public static ProgressHUD show(Context context) {
        ProgressHUD dialog = new ProgressHUD(context);
        dialog.show();
        return dialog;
    }

    public ProgressHUD(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the caller closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
