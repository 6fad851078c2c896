/*
 * Wraps APIManager requests so that each service class only has to pick an endpoint path and a
 * callback. Each processRequest variant hands APIManager a path, the request params and a
 * BaseJsonRes. On success that BaseJsonRes passes code 0 with the reply's "data" array, its "data"
 * object or its "message" string. On failure it forwards the error code and payload unchanged.
 * When no params are given, APIManager.getRequestParam() supplies them, and a helper turns a
 * Bitmap into Base64 JPEG text for upload.
 */
package com.torrato.songqi.customer.service;

import android.graphics.Bitmap;

import com.loopj.android.http.Base64;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.StringCallback;
import com.torrato.songqi.customer.service.core.APIManager;
import com.torrato.songqi.customer.service.core.BaseJsonRes;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

/**
 * 网络功能出口类
 */
public class BaseService {

    protected static RequestHandle processRequestWithJsonArray(String subUrl, ObjectCallback completion) {
        return processRequestWithJsonArray(subUrl, null, completion);
    }

    protected static RequestHandle processRequestWithJsonArray(String subUrl, RequestParams param, final ObjectCallback completion) {
        RequestParams nowParam = param == null ? APIManager.getRequestParam() : param;
        return APIManager.getInstance().processRequest(subUrl, nowParam, new BaseJsonRes() {
            @Override
            public void onMySuccess(JSONObject jsonObject) {
                // optJSONArray yields null when "data" is missing or is not an array, so the
                // callback can receive code 0 with a null value.
                completion.complete(0, jsonObject.optJSONArray("data"));
            }

            @Override
            public void onMyFailure(int error, Object msg) {
                completion.complete(error, msg);
            }
        });
    }

    protected static RequestHandle processRequestWithJsonObject(String subUrl, ObjectCallback completion) {
        return processRequestWithJsonObject(subUrl, null, completion);
    }

    protected static RequestHandle processRequestWithJsonObject(String subUrl, RequestParams param, final ObjectCallback completion) {
        RequestParams nowParam = param == null ? APIManager.getRequestParam() : param;
        return APIManager.getInstance().processRequest(subUrl, nowParam, new BaseJsonRes() {
            @Override
            public void onMySuccess(JSONObject jsonObject) {
                // Same rule as the array case: a missing or non-object "data" still gives code 0,
                // with null as the value.
                completion.complete(0, jsonObject.optJSONObject("data"));
            }

            @Override
            public void onMyFailure(int error, Object msg) {
                completion.complete(error, msg);
            }
        });
    }

    protected static RequestHandle processRequestWithString(String subUrl, final StringCallback completion) {
        return processRequestWithString(subUrl, null, completion);
    }

    protected static RequestHandle processRequestWithString(String subUrl, RequestParams param, final StringCallback completion) {
        RequestParams nowParam = param == null ? APIManager.getRequestParam() : param;
        return APIManager.getInstance().processRequest(subUrl, nowParam, new BaseJsonRes() {
            @Override
            public void onMySuccess(JSONObject jsonObject) {
                // optString gives an empty string when "message" is absent, so on success the
                // StringCallback always gets a non-null String.
                completion.complete(0, jsonObject.optString("message"));
            }

            @Override
            public void onMyFailure(int error, Object msg) {
                // The failure payload is cast to String, so this variant relies on APIManager
                // reporting failures with a String or a null message.
                completion.complete(error, (String) msg);
            }
        });
    }

    public static String base64StringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
        // JPEG quality 80 of 100 gives a smaller upload than full quality, and the whole
        // compressed image is held in memory before it is encoded.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpegStream);
        return Base64.encodeToString(jpegStream.toByteArray(), Base64.DEFAULT);
    }
}
