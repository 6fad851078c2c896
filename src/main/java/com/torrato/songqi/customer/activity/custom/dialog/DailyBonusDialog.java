/*
 * Daily check-in prompt. showAlert supplies a default text when none is given and shows the dialog
 * over a transparent window. onCreate sets today's date and weekday and registers a dismiss
 * listener that clears isShowing. The check-in button calls UserService.getDailyMark, updates the
 * stored profile from the reply and reports true to the callback. The calendar icon opens the
 * benefits screen, and any other click reports false. Every path ends in dismiss except a failed
 * check-in, which leaves the dialog open for a retry.
 */
package com.torrato.songqi.customer.activity.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.mine.CustomerBenefitActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.ResultActionCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class DailyBonusDialog extends Dialog implements View.OnClickListener {

    /**
     * Set true on show and back to false by the dismiss listener, so callers can avoid stacking a
     * second prompt.
     */
    public static boolean isShowing = false;

    public static void showAlert(Activity activity, String _content, ResultActionCallback action) {
        if (_content == null) {
            _content = "每日话题签到";
        }

        DailyBonusDialog dialog = new DailyBonusDialog(activity, _content, action);
        showDialog(dialog);
    }

    private static void showDialog(Dialog dialog) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        isShowing = true;
    }

    private final String content;
    private final ResultActionCallback action;
    private Button btnOk;
    private final Activity activity;

    public DailyBonusDialog(Activity activity, String content, ResultActionCallback action) {
        super(activity);
        Utils.hideKeyboard(activity);
        this.content = content;
        this.action = action;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_daily_bonus);

        // Registered in onCreate, so isShowing is cleared however the dialog closes, including by
        // an outside touch.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowing = false;
            }
        });

        btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setText("立即签到");
        btnOk.setOnClickListener(this);

        ImageButton btnCancel = (ImageButton) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);

        TextView lblContent = (TextView) findViewById(R.id.lblContent);
        lblContent.setText(content);

        TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
        TextView lblMonth = (TextView) findViewById(R.id.lblMonth);
        TextView lblDate = (TextView) findViewById(R.id.lblDate);

        ImageView ivCalendar = (ImageView) findViewById(R.id.ivCalendar);
        ivCalendar.setOnClickListener(this);

        // Read once here, so the date and weekday are those of when onCreate ran.
        Calendar c = Calendar.getInstance(Locale.CHINESE);

        lblDate.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));

        String[] dayNames = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the minus one. For example,
        // Wednesday is 4 and picks dayNames[3].
        int week_index = c.get(Calendar.DAY_OF_WEEK);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM");
        lblMonth.setText(dayNames[week_index - 1] + "  " + formatter.format(c.getTime()));

        setCanceledOnTouchOutside(true);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            // The button shows success and is disabled before the request returns, which also
            // blocks a second tap while the request runs. The failure branch restores it.
            btnOk.setText("签到成功");
            btnOk.setEnabled(false);

            final ProgressHUD progressHUD = ProgressHUD.show(getContext());
            UserService.getDailyMark(new ObjectCallback() {
                @Override
                public void complete(int errcode, Object rawData) {
                    progressHUD.dismiss();
                    if (errcode == 0) {
                        // With errcode 0, rawData is treated as the JSON reply; otherwise it is
                        // treated as the error message string.
                        JSONObject json = (JSONObject) rawData;
                        // Refreshes the shared profile so other screens read the values from this
                        // reply.
                        QZDApplication.getInstance().profileInfo.initWithJson(json);

                        if (action != null) {
                            action.okAction(true);
                        }

                        // Qualified with the class name because this code runs inside the
                        // anonymous callback.
                        DailyBonusDialog.this.dismiss();
                    } else {
                        String errmsg = (String) rawData;
                        btnOk.setText("立即签到");
                        btnOk.setEnabled(true);

                        MessageDialog.showServerAlert(activity, errcode, errmsg);
                    }
                }
            });
        } else if (v.getId() == R.id.ivCalendar) {
            Intent customIntent = new Intent(activity, CustomerBenefitActivity.class);
            activity.startActivity(customIntent);
            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            // Opening the benefits screen doesn't call the callback.
            dismiss();
        } else {
            // Reached by the close button and by any other view using this listener, and reports
            // that no check-in happened.
            if (action != null) {
                action.okAction(false);
            }
            dismiss();
        }
    }
}
