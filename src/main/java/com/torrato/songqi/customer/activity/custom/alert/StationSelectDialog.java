/*
 * Shows one station's details in a read-only dialog and runs an OkActionCallback when the confirm
 * button is pressed. showAlert builds the dialog from a StationInfoStruct, makes the window
 * background transparent and shows it, which runs onCreate. onCreate sets a fixed title and copies
 * five fields of the struct into labels. The layout dialog_station_select is also used by
 * StoreInfoShowDialog. Any click routed to onClick dismisses the dialog after the optional
 * callback, and an outside tap closes it without the callback.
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
import com.torrato.songqi.customer.model.StationInfoStruct;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.utils.Utils;

public class StationSelectDialog extends Dialog implements View.OnClickListener {
    private final OkActionCallback okAction;

    /**
     * The struct is read only in onCreate, so a null here is detected only when the dialog is
     * shown.
     */
    private final StationInfoStruct info;

    public static void showAlert(Activity activity, StationInfoStruct info, OkActionCallback okAction) {
        StationSelectDialog dialog = new StationSelectDialog(activity, info, okAction);
        showDialog(dialog);
    }

    private static void showDialog(StationSelectDialog dialog) {
        // The transparent ColorDrawable(0) removes the default dialog frame, and show() is what
        // triggers onCreate.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    /**
     * @param activity Activity
     * @param info     站点信息
     * @param okAction 确定回调
     */
    public StationSelectDialog(Activity activity, StationInfoStruct info, OkActionCallback okAction) {
        super(activity);
        Utils.hideKeyboard(activity);
        this.okAction = okAction;
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_station_select);

        Button btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        btnOk.setText("确定");

        TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setText("信息");
        TextView lblStoreName = (TextView) findViewById(R.id.lblStoreName);
        TextView lblStoreAddress = (TextView) findViewById(R.id.lblStoreAddress);
        // station_time is shown as a single string, unlike StoreInfoShowDialog, which joins two
        // time fields.
        TextView lblStaTime = (TextView) findViewById(R.id.lblTime);
        TextView lblStoreOwnerName = (TextView) findViewById(R.id.lblStoreOwnerName);
        TextView lblStorePhone = (TextView) findViewById(R.id.lblStorePhone);
        lblStoreName.setText(info.name);
        lblStoreAddress.setText(info.address);
        lblStaTime.setText(info.station_time);
        lblStoreOwnerName.setText(info.member_name);
        lblStorePhone.setText(info.member_phone);
        // An outside tap cancels the dialog without calling okAction.
        setCanceledOnTouchOutside(true);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            if (okAction != null) {
                // The callback runs before dismiss(), and a null callback just closes the dialog.
                okAction.okAction();
            }
        }
        dismiss();
    }

}
