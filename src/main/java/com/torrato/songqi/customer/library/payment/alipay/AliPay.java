/*
 * Builds an order string from a PrepayStruct and runs the Alipay SDK's PayTask on a new thread.
 * The raw result map is passed back through the given handler, where PayResult can read it.
 */
package com.torrato.songqi.customer.library.payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.torrato.songqi.customer.model.inside.PrepayStruct;

import java.util.Locale;
import java.util.Map;

public class AliPay {

    /**
     * Runs the Alipay SDK off the UI thread and hands its result map to the handler as msg.obj.
     */
    public static void payV2(final Activity activity, final Handler handler, PrepayStruct prepay) {
        // The amount is formatted with two decimals in the US locale so the decimal separator is
        // always a dot; for example, 12.5 becomes "12.50".
        final String orderInfo = "out_trade_no=" + prepay.paySn
                + "&total_amount=" + String.format(Locale.US, "%.2f", prepay.amount)
                + "&subject=" + prepay.title
                + "&body=" + prepay.titleEng
                + "&notify_url=" + prepay.getPaymentUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs off the UI
                // thread.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Message msg = new Message();
                msg.obj = result;
                // The message's what stays 0; the receiver tells this result apart only by the
                // handler it arrives on.
                handler.sendMessage(msg);
            }
        }).start();
    }
}
