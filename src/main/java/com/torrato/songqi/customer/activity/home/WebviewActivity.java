/*
 * Shows a web page whose address and title arrive in the intent extras "url" and "title". The
 * title goes to the navigation bar and the text size is set to normal. A progress HUD stays up
 * until the WebView client reports that a page has finished loading. Neither the nav action nor
 * other clicks do anything.
 */
package com.torrato.songqi.customer.activity.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;

public class WebviewActivity extends BaseNavActivity {
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        lblNavTitle.setText(title);
        // Looks up the same id as the bound webview field, so the text size set here applies to
        // the view that loads the URL.
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        final ProgressHUD progressDialog = ProgressHUD.show(this);
        // Installing a WebViewClient also keeps link navigation inside this WebView.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialog.dismiss();
            }
        });
        webview.loadUrl(url);
    }

    @Override
    protected void processOtherClick(View v) {

    }

    @Override
    protected void processNavAction() {

    }
}
