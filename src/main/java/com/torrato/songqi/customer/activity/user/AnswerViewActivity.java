/*
 * Shows one question-and-answer entry: the question becomes the navigation title and the answer is
 * rendered as HTML in the WebView bound to R.id.webview.
 */
package com.torrato.songqi.customer.activity.user;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.model.QuestionAnswerInfoStruct;

public class AnswerViewActivity extends BaseNavActivity{

    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        QuestionAnswerInfoStruct q = (QuestionAnswerInfoStruct)this.getIntent().getSerializableExtra("data");
        // Without a "data" extra the screen stays with an empty page and the default title.
        if (q==null){
            return;
        }

        this.lblNavTitle.setText(q.strQuestion);

        String showhtml = "<font face='Helvetica' size='14'>"+q.strAnswer;
        // With a null encoding the answer is not treated as base64; the charset comes from the
        // MIME type.
        this.webView.loadData(q.strAnswer, "text/html; charset=UTF-8",null);
        WebSettings settings = this.webView.getSettings();
        // Color 0 is fully transparent, so the layout background shows behind the page.
        webView.setBackgroundColor(0);

        settings.setTextSize(WebSettings.TextSize.NORMAL);
    }

    @Override
    protected void processOtherClick(View v) {

    }

    @Override
    protected void processNavAction() {

    }
}
