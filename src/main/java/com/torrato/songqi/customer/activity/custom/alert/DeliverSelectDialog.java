/*
 * Shows one delivery person's profile card with a single assign button. The constructor keeps the
 * activity and the info record. onCreate fills in the avatar through APIManager.loadAvatar, then
 * the name, phone, store name, order count and a read-only star rating. The button runs the
 * callback and dismisses; an outside touch dismisses without it.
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
import com.torrato.songqi.customer.model.DeliverInfoStruct;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.service.core.APIManager;
import com.torrato.songqi.customer.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class DeliverSelectDialog extends Dialog implements View.OnClickListener {

    private final OkActionCallback okAction;

    private final DeliverInfoStruct info;
    /**
     * Held so it can be passed to the avatar loader in onCreate.
     */
    private final Activity activity;

    public static void showAlert(Activity activity, DeliverInfoStruct info, OkActionCallback okAction) {
        DeliverSelectDialog dialog = new DeliverSelectDialog(activity, info, okAction);
        DeliverSelectDialog.showDialog(dialog);
    }

    private static void showDialog(DeliverSelectDialog dialog) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public DeliverSelectDialog(Activity activity, DeliverInfoStruct info, OkActionCallback okAction) {
        super(activity);
        Utils.hideKeyboard(activity);
        this.okAction = okAction;
        this.info = info;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_deliver_select);
        Button btn = this.findViewById(R.id.btnOk);
        btn.setOnClickListener(this);
        btn.setText("立即指派");

        CircleImageView ivProfile = findViewById(R.id.ivProfile);
        APIManager.loadAvatar(activity, ivProfile, info.avataUrl);

        TextView lblName = findViewById(R.id.lblName);
        TextView lblPhone = findViewById(R.id.lblPhone);
        TextView lblLocation = findViewById(R.id.lblLocation);
        TextView lblOrderNum = findViewById(R.id.lblOrderNum);
        MaterialRatingBar ratingBar = findViewById(R.id.ratingBar);

        lblName.setText(info.name);
        lblPhone.setText(info.phoneNumber);
        lblLocation.setText(info.store_name);
        lblOrderNum.setText("累计接单" + info.order_num);
        // Rating comes straight from star_level, and setIsIndicator stops the user from changing
        // it.
        ratingBar.setRating(info.star_level);
        ratingBar.setIsIndicator(true);

        // Unlike the other dialogs here, an outside touch closes this one, and okAction is not
        // called.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Only btnOk is wired to this handler, so every click runs the callback if one is set and
        // then dismisses.
        if (v.getId() == R.id.btnOk) {
            if (this.okAction != null) {
                this.okAction.okAction();
            }
        }

        this.dismiss();
    }
}
