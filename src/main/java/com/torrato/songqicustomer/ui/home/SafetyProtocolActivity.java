/*
 * Shows the gas-use safety and cylinder-use agreement in the shared web view screen, with a title
 * and a back control.
 */
package com.torrato.songqicustomer.ui.home;

import android.os.Bundle;

import com.torrato.songqicustomer.foundation.activity.WebViewActivity;

public class SafetyProtocolActivity extends WebViewActivity {
    @Override
    protected String getUrl() {
        // The page is selected by the article_name query value; the base class loads whatever URL
        // this returns.
        return "http://203.0.113.1/mobile/MemberCylinder/article_info?article_name=8";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("用气安全及钢瓶使用协议");
        registerBack();
    }
}
