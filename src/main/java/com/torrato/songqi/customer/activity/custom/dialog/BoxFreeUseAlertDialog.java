/*
 * Shows a modal of free-cylinder usage rules. showAlert builds the dialog with a plain-text rule
 * and an HTML body, and showDialog gives the window a transparent background and shows it.
 * onCreate fills the layout when the dialog first appears. The single button or a touch outside
 * closes it.
 */
package com.torrato.songqi.customer.activity.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.utils.Utils;

public class BoxFreeUseAlertDialog extends Dialog implements View.OnClickListener {

    public static void showAlert(Activity activity, String rule, String content) {
        BoxFreeUseAlertDialog dialog = new BoxFreeUseAlertDialog(activity, rule,content);
        showDialog(dialog);
    }

    private static void showDialog(Dialog dialog) {
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background is drawn
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    private final String rule;
    private final String content;

    public BoxFreeUseAlertDialog(Activity activity, String rule, String content) {
        super(activity);
        Utils.hideKeyboard(activity);
        this.rule = rule;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_box_free_use);

        Button btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        btnOk.setText("确认");

        TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setText("免费钢瓶使用规则");

        TextView lblContent = (TextView) findViewById(R.id.lblContent);
        lblContent.setText(rule);

        WebView webview = (WebView) findViewById(R.id.webview);
        // The MIME type carries the charset so Chinese HTML text is decoded as UTF-8. A null
        // encoding means the data is not base64.
        webview.loadData(content, "text/html; charset=UTF-8", null);
        webview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        setCanceledOnTouchOutside(true);
    }


    @Override
    public void onClick(View v) {
       dismiss();
    }
}
