/*
 * Holds the screen until the user pays a forfeit for cylinders not returned. It shows the 90-day
 * and 180-day amounts, enables the one chosen by the profile flag need_forfeit_90days_cylinder,
 * and sets payAmount to match. The pay button opens the payment screen with that amount. Back
 * presses and outside touches are ignored and nothing in this class dismisses it, so closing it is
 * left to the caller holding the returned Dialog.
 */
package com.torrato.songqi.customer.activity.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.mine.PaymentSelectActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.enums.ChargeType;
import com.torrato.songqi.customer.utils.Utils;

public class CylinderNoReturnForfitDialog extends Dialog implements View.OnClickListener {

    /**
     * Set true by showDialog so callers can check whether this dialog has been shown.
     */
    public static boolean isShowing = false;

    public static Dialog showDialog(Activity activity, double need90price, double need180price) {
        CylinderNoReturnForfitDialog dialog = new CylinderNoReturnForfitDialog(activity, need90price, need180price);
        showDialog(dialog);
        return dialog;
    }

    private static void showDialog(Dialog dialog) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        isShowing = true;
    }

    private final Activity activity;
    private final double need90price;
    private final double need180price;
    private Button btnPay;
    private double payAmount = 0;

    public CylinderNoReturnForfitDialog(Activity activity, double need90price, double need180price) {
        super(activity);
        this.need90price = need90price;
        this.need180price = need180price;
        Utils.hideKeyboard(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cylinder_no_return_forfit);

        btnPay = (Button) findViewById(R.id.btnPay);
        btnPay.setOnClickListener(this);

        TextView lbl90Days = (TextView) findViewById(R.id.lbl90Days);
        TextView lbl180Days = (TextView) findViewById(R.id.lbl180Days);

        lbl90Days.setText(Html.fromHtml(String.format("<small>已逾期</small><br><b>90天</b><br><br><small>需缴纳</small><br><b>￥%s</b>", Utils.formatterNumber.format(need90price))));
        lbl180Days.setText(Html.fromHtml(String.format("<small>已逾期</small><br><b>180天</b><br><br><small>需缴纳</small><br><b>￥%s</b>", Utils.formatterNumber.format(need180price))));

        // Exactly one label is enabled: a flag of 1 picks 90 days, and any other value picks 180
        // days.
        lbl90Days.setEnabled(QZDApplication.getInstance().profileInfo.need_forfeit_90days_cylinder == 1);
        lbl180Days.setEnabled(!lbl90Days.isEnabled());

        // payAmount follows the enabled label. For example, a flag of 0 with need180price 300
        // sends 300 to payment.
        if (lbl90Days.isEnabled()) {
            payAmount = need90price;
        } else {
            payAmount = need180price;
        }

        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        Intent paymentSelectIntent = new Intent(activity, PaymentSelectActivity.class);
        paymentSelectIntent.putExtra("amount", payAmount);
        paymentSelectIntent.putExtra("type", ChargeType.CHARGE_FORFIT.getValue());
        // The host activity's onActivityResult sees request code 1000. The dialog stays open while
        // payment runs.
        activity.startActivityForResult(paymentSelectIntent, 1000);
    }


    @Override
    public void onBackPressed() {
        // Swallows the back key so the dialog can't be closed that way.
        return;
    }
}
