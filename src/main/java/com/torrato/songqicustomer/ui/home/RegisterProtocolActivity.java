/*
 * Shows the app user registration agreement in the shared web view screen, with a title and a back
 * control.
 */
package com.torrato.songqicustomer.ui.home;

import android.os.Bundle;

import com.torrato.songqicustomer.foundation.activity.WebViewActivity;

public class RegisterProtocolActivity extends WebViewActivity {
    @Override
    protected String getUrl() {
        // The page is selected by the article_name query value; the base class loads whatever URL
        // this returns.
        return "http://203.0.113.1/mobile/MemberCylinder/article_info?article_name=7";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("APP用户注册协议");
        registerBack();
    }
}
