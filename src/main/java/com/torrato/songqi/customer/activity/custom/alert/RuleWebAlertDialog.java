/*
 * Shows a rule text from a RuleInfoStruct, with its title in a label and its HTML content in a
 * WebView. The dialog is sized to a fixed share of the screen, and an OkActionCallback runs when
 * the button is pressed. showAgreeAlert uses a fixed agreement label and blocks closing by an
 * outside tap, while showAlert takes the label from the caller and allows it. Both go through
 * showDialog, which clears the window background before show(); show() runs onCreate, which builds
 * the views and resizes the window. A click on btnOk runs the callback if one is set, and the
 * dialog is then dismissed.
 */
package com.torrato.songqi.customer.activity.custom.alert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.model.inside.RuleInfoStruct;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.utils.Utils;

public class RuleWebAlertDialog extends Dialog implements View.OnClickListener {
    private final OkActionCallback okAction;

    private final RuleInfoStruct info;
    private final String okTitle;
    /**
     * Kept so onCreate can read the screen size through the activity's window service.
     */
    private final Activity activity;
    /**
     * This only controls outside taps. The back key can still cancel, because setCancelable is
     * never called.
     */
    private final boolean cancelable;

    public static void showAgreeAlert(Activity activity, RuleInfoStruct ruleInfo, OkActionCallback okAction) {
        RuleWebAlertDialog dialog = new RuleWebAlertDialog(activity, ruleInfo, false, "我同意《电子供气协议》", okAction);
        showDialog(dialog);
    }

    public static void showAlert(Activity activity, RuleInfoStruct ruleInfo, String okTitle, OkActionCallback okAction) {
        RuleWebAlertDialog dialog = new RuleWebAlertDialog(activity, ruleInfo, true, okTitle, okAction);
        showDialog(dialog);
    }

    private static void showDialog(Dialog dialog) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    /**
     * @param activity Activity
     * @param ruleInfo 规则信息
     * @param okTitle  按钮标题
     * @param okAction 确定回调
     */
    public RuleWebAlertDialog(Activity activity, RuleInfoStruct ruleInfo, boolean cancelable, String okTitle, OkActionCallback okAction) {
        super(activity);
        Utils.hideKeyboard(activity);
        this.activity = activity;
        this.okAction = okAction;
        this.info = ruleInfo;
        this.okTitle = okTitle;
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_rule_web_alert);

        Button btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        btnOk.setText(okTitle);

        TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
        // info is first read here, inside show(), so a null ruleInfo fails when the dialog is
        // shown, not when it is built.
        lblTitle.setText(info.title);

        WebView webView = (WebView) findViewById(R.id.webview);
        // The charset is given in the MIME type string, and no base URL is set.
        webView.loadData(info.content, "text/html; charset=UTF-8", null);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        setCanceledOnTouchOutside(cancelable);

        // The size is computed after setContentView so it overrides the layout's own window size.
        // For example, a 1080x1920 display gives a width of (int)(1080*0.84) = 907 and a height of
        // (int)(1920*0.8) = 1536.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starting from a copy of the current attributes keeps gravity and flags unchanged, so
        // only width and height change.
        lp.copyFrom(getWindow().getAttributes());
        lp.width = (int) (dm.widthPixels * 0.84f);
        lp.height = (int) (dm.heightPixels * 0.8f);
        getWindow().setAttributes(lp);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            if (okAction != null) {
                okAction.okAction();
            }
        }
        dismiss();
    }

}
