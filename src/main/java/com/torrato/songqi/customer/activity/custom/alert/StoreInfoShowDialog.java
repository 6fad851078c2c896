/*
 * Shows a store's details in a read-only dialog and runs an OkActionCallback when the confirm
 * button is pressed. It reuses the dialog_station_select layout and its label ids, but fills them
 * from a StoreInfoStruct. The time label is built from two fields. showAlert builds the dialog,
 * makes the window background transparent and shows it, and show() runs onCreate to fill the
 * labels. A click on btnOk runs the callback if set, any click dismisses the dialog, and an
 * outside tap closes it without the callback.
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
import com.torrato.songqi.customer.model.StoreInfoStruct;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.utils.Utils;

public class StoreInfoShowDialog extends Dialog implements View.OnClickListener {
    private final OkActionCallback okAction;

    /**
     * This is dereferenced only in onCreate, so a null value fails when the dialog is shown.
     */
    private final StoreInfoStruct info;

    public static void showAlert(Activity activity, StoreInfoStruct info, OkActionCallback okAction) {
        StoreInfoShowDialog dialog = new StoreInfoShowDialog(activity, info, okAction);
        showDialog(dialog);
    }

    private static void showDialog(StoreInfoShowDialog dialog) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    /**
     * @param activity Activity
     * @param info     门店信息
     * @param okAction 确定回调
     */
    public StoreInfoShowDialog(Activity activity, StoreInfoStruct info, OkActionCallback okAction) {
        super(activity);
        Utils.hideKeyboard(activity);
        this.okAction = okAction;
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // This is the station layout, so the same ids (lblStoreName, lblTime, and so on) are
        // looked up here.
        setContentView(R.layout.dialog_station_select);

        Button btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        btnOk.setText("确认");

        TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setText("信息");
        TextView lblStoreName = (TextView) findViewById(R.id.lblStoreName);
        TextView lblStoreAddress = (TextView) findViewById(R.id.lblStoreAddress);
        TextView lblStaTime = (TextView) findViewById(R.id.lblTime);
        TextView lblStoreOwnerName = (TextView) findViewById(R.id.lblStoreOwnerName);
        TextView lblStorePhone = (TextView) findViewById(R.id.lblStorePhone);
        lblStoreName.setText(info.store_name);
        lblStoreAddress.setText(info.address);
        // For example, start_time "08:00" and end_time "18:00" display as "08:00 ~ 18:00". If
        // either field is null, string concatenation writes the word null in its place.
        lblStaTime.setText(info.start_time + " ~ " + info.end_time);
        lblStoreOwnerName.setText(info.member_name);
        lblStorePhone.setText(info.phone);
        // An outside tap cancels the dialog without going through onClick.
        setCanceledOnTouchOutside(true);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            if (okAction != null) {
                // The callback runs before dismiss(), and a null callback only closes the dialog.
                okAction.okAction();
            }
        }
        dismiss();
    }

}
