/*
 * Shows the about page in the shared web view screen. `getUrl` supplies a fixed page address, and
 * `onCreate` sets the title and enables back.
 */
package com.torrato.songqicustomer.ui.mine;

import android.os.Bundle;

import com.torrato.songqicustomer.foundation.activity.WebViewActivity;

public class AboutActivity extends WebViewActivity{

    @Override
    protected String getUrl() {
        return "http://203.0.113.10/mobile/MemberCylinder/article_info?article_name=5";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
        registerBack();
    }
}
