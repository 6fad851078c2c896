/*
 * Opens an advertisement's target in the shared web view screen. The URL comes from the serialized
 * AdvModel passed under the "data" extra, and the title does too when the model has one.
 */
package com.torrato.songqicustomer.ui.home;

import android.os.Bundle;

import com.torrato.songqicustomer.foundation.activity.WebViewActivity;
import com.torrato.songqicustomer.model.AdvModel;

public class AdvActivity extends WebViewActivity {

    private AdvModel advModel;
    private static final String ADV_FLAG = "adv";

    @Override
    protected String getUrl() {
        return advModel.adv_url_or_goodsid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        advModel = (AdvModel) getIntent().getSerializableExtra("data");
        if (advModel.adv_title != null) {
            setTitle(advModel.adv_title);
        }
        registerBack();
    }
}
