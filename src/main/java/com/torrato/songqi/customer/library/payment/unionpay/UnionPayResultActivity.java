/*
 * Reads UnionPay's transaction number from the "tn" extra and starts the payment plugin with it as
 * soon as the screen is created. When the plugin answers, its "pay_result" decides the outcome: on
 * success the caller gets result code 100000, otherwise a toast says cancelled or failed. The
 * screen finishes in either case.
 */
package com.torrato.songqi.customer.library.payment.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.torrato.paylibrary.payment.Constants;
import com.unionpay.UPPayAssistEx;

/**
 * Starts UnionPay's payment control with the "tn" extra and closes with 100000 when it answers
 * "success".
 */
public class UnionPayResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tn = getIntent().getStringExtra("tn");
        // If the plugin is missing, the screen closes at once without setting a result.
        if (UPPayAssistEx.startPay(this, null, null, tn, Constants.UnionPay_FormalMode) == UPPayAssistEx.PLUGIN_NOT_FOUND) {
            Toast.makeText(this, "未安装银联支付控件，支付失败", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null reply is treated as a failure.
        String result = data == null ? null : data.getStringExtra("pay_result");
        if ("success".equalsIgnoreCase(result)) {
            setResult(100000);
        } else {
            // Anything other than success or cancel, including null, shows the general failure
            // message, and no result code is set for the caller.
            Toast.makeText(this, "cancel".equalsIgnoreCase(result) ? "用户取消了支付" : "支付失败", Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
