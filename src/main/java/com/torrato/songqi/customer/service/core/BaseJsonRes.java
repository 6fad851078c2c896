/*
 * Turns raw HTTP responses into onMySuccess or onMyFailure calls for subclasses. With bAppResp
 * true, which is what the no-argument constructor sets, the body must be a JSON object whose error
 * field is zero to count as success. With bAppResp false, the whole object goes to onMySuccess
 * unchecked. Any unparseable body or transport failure becomes ERR_NETWORK_ERROR with a fixed
 * message.
 */
package com.torrato.songqi.customer.service.core;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torrato.songqi.customer.contants.ErrorCode;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonRes extends AsyncHttpResponseHandler {

    private boolean bAppResp;

    public BaseJsonRes() {
        this(true);
    }

    public BaseJsonRes(boolean bAppResp) {
        this.bAppResp = bAppResp;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            System.out
                    .println("==================================");
            System.out.println(new String(response));
            JSONObject jsonResp = new JSONObject(new String(response));
            if (bAppResp) {
                // getInt throws when error is missing or not numeric, and that lands in the catch
                // as a network error.
                int error = jsonResp.getInt("error");
                String msg = jsonResp.optString("message");
                // The failure payload depends on the code: the whole JSON object for an
                // in-progress order, the data object (null if absent) for a version mismatch, and
                // otherwise the message string, which is empty if missing.
                if (error != 0) {
                    if (error == ErrorCode.ERR_USER_HAVE_IN_PROGRESS_ORDER
                            .getValue()) {
                        onMyFailure(error, jsonResp);
                    } else if (error == ErrorCode.ERR_SYS_VERSION_DIFFERENT
                            .getValue()) {
                        onMyFailure(error, jsonResp.optJSONObject("data"));
                    } else
                        onMyFailure(error, msg);
                    // 账户在别的地方登陆了
                    if (error == ErrorCode.ERR_USER_LOGINED_ANOTHER_DEVICE
                            .getValue()) {
                    }

                } else {
                    onMySuccess(jsonResp);
                }
            } else {
                onMySuccess(jsonResp);
            }
        } catch (JSONException e) {
            onMyFailure(ErrorCode.ERR_NETWORK_ERROR.getValue(),
                    "无法链接到服务器，请稍后再链接");
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] errorResponse, Throwable e) {
        if (errorResponse != null)
            System.out.println(new String(errorResponse));
        // statusCode, headers and the throwable are ignored, so every transport failure reports
        // ERR_NETWORK_ERROR, including the no-network path from APIManager.
        onMyFailure(ErrorCode.ERR_NETWORK_ERROR.getValue(),
                "无法链接到服务器，请稍后再链接");

    }

    public abstract void onMySuccess(JSONObject response);

    public abstract void onMyFailure(int error, Object response);
}
