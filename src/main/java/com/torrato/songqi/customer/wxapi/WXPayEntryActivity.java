/*
 * Takes WeChat SDK callbacks through an IWXAPI built with the payment library's app id. Each pay
 * response goes to the application's handler as an empty message whose what is the SDK error code,
 * and the activity then closes itself.
 */
package com.torrato.songqi.customer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torrato.paylibrary.payment.Constants;
import com.torrato.songqi.customer.application.QZDApplication;

/**
 * WeChat calls this activity with the pay result; errCode 0 is success. The result goes on to
 * QZDApplication.mWechatPayHandler.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WeiXin_AppID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the latest launch when this
        // activity instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are forwarded, and only while a handler is registered; otherwise the
        // result is dropped, yet the activity still finishes below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && QZDApplication.getInstance().mWechatPayHandler != null) {
            QZDApplication.getInstance().mWechatPayHandler.sendEmptyMessage(resp.errCode);
        }
        finish();
    }
}
