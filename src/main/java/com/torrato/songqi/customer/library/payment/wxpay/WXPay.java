/*
 * Registers the app with the WeChat SDK and sends a PayReq built from the prepay struct and the
 * app constants. WeChat's reply arrives through a different path, not through this method.
 */
package com.torrato.songqi.customer.library.payment.wxpay;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torrato.paylibrary.payment.Constants;
import com.torrato.songqi.customer.model.inside.PrepayStruct;

public class WXPay {

    /**
     * Sends the pay request to WeChat; its answer comes back through wxapi.WXPayEntryActivity to
     * QZDApplication.mWechatPayHandler.
     */
    public static void pay2(Activity activity, PrepayStruct prepay) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants.WeiXin_AppID);
        api.registerApp(Constants.WeiXin_AppID);
        PayReq req = new PayReq();
        req.appId = Constants.WeiXin_AppID;
        // paySn is used as both the prepay id and the nonce.
        req.prepayId = prepay.paySn;
        req.packageValue = Constants.WeiXin_PackageValue;
        req.nonceStr = prepay.paySn;
        // Whole seconds since the epoch, from milliseconds divided by 1000.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // extData carries the payment URL with the request so it can be read back from the
        // response.
        req.extData = prepay.getPaymentUrl();
        // sendReq is tried only when WeChat is installed; the same toast is shown when it is not
        // installed or when sendReq returns false.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            Toast.makeText(activity, "未安装微信，支付失败", Toast.LENGTH_LONG).show();
        }
    }
}
