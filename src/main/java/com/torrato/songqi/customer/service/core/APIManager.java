/*
 * Holds the single AsyncHttpClient used for service calls and keeps its Token header in step with
 * the profile token. getInstance creates the singleton lazily. On every call it also compares the
 * cached apiToken with QZDApplication's profileInfo.token and swaps the header when they differ,
 * so the instance should be fetched per request rather than kept across logins. processRequest
 * joins kBaseServiceUrl with a path and posts it; get and post first check connectivity and report
 * a missing network straight to the handler. Static helpers build the common request params and
 * resolve relative image URLs.
 */
package com.torrato.songqi.customer.service.core;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.contants.AppConstants;
import com.torrato.songqi.customer.contants.ErrorCode;
import com.torrato.songqi.customer.utils.NetUtil;

public class APIManager {

    private static APIManager instance = null;
    /**
     * Starts empty rather than null, so the first getInstance call with a null profile token still
     * counts as a change and clears the header.
     */
    protected String apiToken = "";
    /**
     * Timeout in milliseconds (30 seconds). It is set on the client at construction and set again
     * before each post.
     */
    private int TIMEOUT = 30000;
    private AsyncHttpClient client = new AsyncHttpClient();

    private APIManager() {


        this.client.setTimeout(TIMEOUT);
    }


    public static APIManager getInstance() {

        if (instance == null) {
            instance = new APIManager();
        }

        // Null-aware inequality: when apiToken is null, the tokens differ only if the profile
        // token is non-null; otherwise equals decides. On a change the old header is removed
        // first, so at most one Token header is sent, and none while the token is null.
        if (instance.apiToken == null
                ? QZDApplication.getInstance().profileInfo.token != null
                : !instance.apiToken
                .equals(QZDApplication.getInstance().profileInfo.token)) {
            instance.client.removeHeader("Token");
            instance.apiToken = QZDApplication.getInstance().profileInfo.token;
            if (instance.apiToken != null) {
                instance.client.addHeader("Token", instance.apiToken);
            }
        }
        return instance;
    }

    public static void loadAvatar(Activity act, ImageView imageView,
                                  String imageUrl) {
        Glide.with(act).load(getFullUrl(imageUrl)).apply(new RequestOptions().centerCrop().placeholder(R.drawable.icon_default_avata))
                .into(imageView);
    }

    /**
     * Returns null for null input or strings shorter than five characters. Anything starting with
     * http in any letter case, https included, is kept as is; a relative path such as img/a.png
     * becomes kBaseServiceUrl + "/img/a.png".
     */
    public static String getFullUrl(String vsUrl) {
        if (vsUrl == null || vsUrl.length() < 5)
            return null;
        if (vsUrl.toLowerCase().startsWith("http"))
            return vsUrl;
        else
            return (AppConstants.kBaseServiceUrl + "/" + vsUrl);
    }

    public RequestHandle get(String url, RequestParams params,
                             final AsyncHttpResponseHandler handler) {
        // With no network, the handler's onFailure runs at once on the calling thread with the
        // ERR_NETWORK_ERROR value in the statusCode slot, and null is returned, so callers must
        // accept a null RequestHandle.
        if (!NetUtil.checkNetWork(QZDApplication.getInstance())) {
            handler
                    .onFailure(ErrorCode.ERR_NETWORK_ERROR.getValue(),
                            null, null, null);
            return null;
        }
        try {
            if (params != null)
                return this.client.get(url, params, handler);
            else
                return this.client.get(url, handler);
        } catch (Exception e) {
            // Exceptions from the client are printed and end here; this method does not call the
            // handler for them and returns null.
            e.printStackTrace();
        }
        return null;
    }

    public RequestHandle post(String url, RequestParams params,
                              final AsyncHttpResponseHandler handler) {
        System.out.println("请求URL：" + url);
        if (!NetUtil.checkNetWork(QZDApplication.getInstance())) {
            handler
                    .onFailure(ErrorCode.ERR_NETWORK_ERROR.getValue(),
                            null, null, null);
            return null;
        }
        this.client.setTimeout(TIMEOUT);
        try {
            if (params != null)
                return this.client.post(url, params, handler);
            else
                return this.client.post(url, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Each call makes a new RequestParams, so fields added for one request never appear in
     * another. member_id is added only while profileInfo reports logged in.
     */
    public static RequestParams getRequestParam() {
        RequestParams params = new RequestParams();
        params.put("apptype", 1);
        if (QZDApplication.getInstance().profileInfo.isLoggedIn())
            params.put("member_id",
                    QZDApplication.getInstance().profileInfo.id);
        return params;
    }


    public RequestHandle processRequest(String path, RequestParams params,
                                        BaseJsonRes response) {
        // The path is appended with no separator, so it must carry its own leading slash, as
        // UserService's paths do. Every request made this way is a POST.
        String url = AppConstants.kBaseServiceUrl + path;
        return post(url, params, response);

    }

}
