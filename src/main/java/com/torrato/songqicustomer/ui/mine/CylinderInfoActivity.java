/*
 * Shows the member's cylinder information page in the WebView base activity; getUrl appends the
 * current member's key from DatasStore to a fixed base address.
 */
package com.torrato.songqicustomer.ui.mine;

import android.os.Bundle;

import com.torrato.songqicustomer.foundation.activity.WebViewActivity;
import com.torrato.songqicustomer.system.DatasStore;

public class CylinderInfoActivity extends WebViewActivity {

    /**
     * Base address ending in the key parameter; getUrl supplies its value.
     */
    String baseUrl = "https://203.0.113.10/mobile/MemberCylinder/index?key=";

    @Override
    protected String getUrl() {
        return baseUrl + DatasStore.getCurMember().key;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("钢瓶信息");
        registerBack();
    }
}
