/*
 * Opens a scanned link in a web view for the current member and lets them confirm receipt.
 * onCreate accepts the intent's data URI only when its host equals BaseModel.HOSTIP. From it, it
 * derives two URIs that carry the member key, member_type 1, and step 1 or step 2. The step-1 page
 * is loaded into the web view. When that page tries to navigate to a URL containing 44, the
 * confirm button appears; tapping it sends the step-2 URI through CylinderModel.scanAndConfirm,
 * and the screen closes on success.
 */
package com.torrato.songqicustomer.ui.home;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.CylinderModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;

public class ScanResultActivity extends BaseActivity {

    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.next_step)
    TextView next_step;
    @Bind(R.id.button_container)
    ViewGroup button_container;

    /**
     * The scanned URI as delivered; confirmUri is built from it and stays null when the host check
     * rejects it.
     */
    private Uri mUri;
    private Uri confirmUri;

    private String buttonString;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_scan_result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle("扫描结果");

        mUri = this.getIntent().getData();

        if (mUri == null || !BaseModel.HOSTIP.equals(mUri.getHost())) {
            // The member's key is sent only to the service's own host.
            Log.d(TAG, "the uri is null or not the service's");
        } else {
            // appendQueryParameter keeps the scanned query and adds to it, so a scanned path?id=9
            // becomes path?id=9&key=<key>&member_type=1&step=1.
            Uri newUri = mUri.buildUpon()
                    .appendQueryParameter("key", DatasStore.getCurMember().key)
                    .appendQueryParameter("member_type", "1")
                    .appendQueryParameter("step", "1")
                    .build();

            // Same parameters but with step 2. It is built here so the confirm click can send it
            // without rebuilding it.
            confirmUri = mUri.buildUpon()
                    .appendQueryParameter("key", DatasStore.getCurMember().key)
                    .appendQueryParameter("member_type", "1")
                    .appendQueryParameter("step", "2")
                    .build();

            // The client must be set before loadUrl so that navigations from the first page
            // already pass through the check below.
            initWebView();
            webView.loadUrl(newUri.toString());
        }
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A plain substring test on the whole URL, so 44 anywhere in it, including inside
                // a query value, matches.
                if (url.contains("44")) {
                    button_container.setVisibility(View.VISIBLE);
                    next_step.setText("确认收货");
                    setTitle("确认收货");
                }
                // Returning true for every URL stops the WebView from loading it, so the step-1
                // page stays on screen and navigation only acts through the check above.
                return true;
            }
        });
    }

    @OnClick({R.id.next_step})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.next_step:
                CylinderModel apiCylinderModel = new CylinderModel();
                // The member key goes both inside confirmUri and as a separate argument.
                apiCylinderModel.scanAndConfirm(confirmUri.toString(), DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {
                        showLoading();
                    }

                    @Override
                    public void successful(Object object) {
                        hideLoading();
                        finish();
                    }

                    @Override
                    public void failed(ResultsModel resultsModel) {
                        hideLoading();
                        ToastUtil.showToast(resultsModel.getErrorMsg());
                    }
                });
                break;
            default:
                break;
        }
    }
}
