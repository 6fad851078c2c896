/*
 * Lets the user replace the phone number on their profile with a new one confirmed by a
 * verification code. The current number comes from the shared application profile and is shown
 * read-only. The send-code button asks the server to send a code to the new number, then disables
 * itself for a 60-second countdown kept in the timer field, which onDestroy cancels. Confirm
 * checks both fields and posts the new number with the code. On success it reloads the shared
 * profile from the reply and closes the screen once the user dismisses the success alert.
 */
package com.torrato.songqi.customer.activity.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.loopj.android.http.RequestParams;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.alert.InfoAlertDialog;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.service.callback.StringCallback;
import com.torrato.songqi.customer.service.core.APIManager;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.UIMaker;
import com.torrato.songqi.customer.utils.ValidatorUtils;

import org.json.JSONObject;

public class ChangePhoneActivity extends BaseNavActivity {


    @BindView(R.id.lblCurPhone)
    TextView lblCurPhone;
    @BindView(R.id.lblNewPhone)
    TextView lblNewPhone;
    @BindView(R.id.lblVerifyCode)
    TextView lblVerifyCode;

    @BindView(R.id.txtCurPhone)
    EditText txtCurPhone;
    @BindView(R.id.txtNewPhone)
    EditText txtNewPhone;
    @BindView(R.id.txtVerifyCode)
    EditText txtVerifyCode;

    @BindView(R.id.btnSendCode)
    Button btnSendCode;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    /**
     * Non-null only while a countdown is running: set in the send-code callback and cleared by
     * onFinish or onDestroy.
     */
    private CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lblNavTitle.setText("修改手机号");

        lblCurPhone.setText("手机号:");
        lblNewPhone.setText("新号码:");
        lblVerifyCode.setText("验证码:");

        UIMaker.initPhoneField(txtNewPhone, "请输入手机号");
        UIMaker.initVerifyCodeField(txtVerifyCode);

        btnSendCode.setText("获取验证码");
        btnConfirm.setText("确认");

        btnSendCode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // The current number is the profile's username; disabling the field and removing focus
        // makes it display-only.
        txtCurPhone.setText(QZDApplication.getInstance().profileInfo.username);
        txtCurPhone.setEnabled(false);
        txtCurPhone.setFocusable(false);
    }

    @Override
    protected void processNavAction() {

    }

    @Override
    protected void processOtherClick(View v) {
        // Both buttons were given this activity as their listener in onCreate, so their clicks
        // arrive here and are told apart by view id.
        if (v.getId() == R.id.btnSendCode) {
            if (!isValidPhone()) {
                return;
            }

            String mobile = txtNewPhone.getText().toString();
            // The progress HUD is dismissed first in the callback, whatever the outcome.
            final ProgressHUD progressDialog = ProgressHUD.show(this);
            // The code is requested for the new number typed by the user, not for the current one.
            UserService.sendCodeForSignup(mobile, new StringCallback() {
                @Override
                public void complete(int errorCode, String errorMsg) {
                    progressDialog.dismiss();
                    if (errorCode == 0) {
                        txtVerifyCode.requestFocus();
                        btnSendCode.setEnabled(false);
                        // Counts down 60000 ms with 1000 ms ticks; onTick shows whole seconds left
                        // by truncating, so 45500 ms shows "45". The button stays disabled until
                        // onFinish.
                        timer = new CountDownTimer(60 * 1000, 1000) {
                            @Override
                            public void onTick(long l) {
                                btnSendCode.setText(String.valueOf(l / 1000));
                            }

                            @Override
                            public void onFinish() {
                                btnSendCode.setText("获取验证码");
                                btnSendCode.setEnabled(true);
                                // Clearing the field lets the next successful send create a fresh
                                // timer and lets onDestroy skip a countdown that has already
                                // ended.
                                timer.cancel();
                                timer = null;
                            }
                        }.start();
                    } else {
                        MessageDialog.showServerAlert(ChangePhoneActivity.this, errorCode, errorMsg);
                    }
                }
            });

        } else if (v.getId() == R.id.btnConfirm) {
            processUpdate();
        }
    }

    /**
     * Shared by send-code and confirm: rejects an empty field first, then a number ValidatorUtils
     * does not accept; each failure warns, focuses the field and returns false.
     */
    private boolean isValidPhone() {
        String newPhone = txtNewPhone.getText().toString();
        if (newPhone.length() < 1) {
            MessageDialog.showWarningAlert(this, "请输入手机号！");
            txtNewPhone.requestFocus();
            return false;
        }
        if (!ValidatorUtils.isPhone(newPhone)) {
            MessageDialog.showWarningAlert(this, "您的手机号有误，请重新输入！");
            txtNewPhone.requestFocus();
            return false;
        }
        return true;
    }

    private void processUpdate() {
        if (!isValidPhone()) {
            return;
        }

        // The code is only checked for being non-empty; its length and format are left to the
        // server.
        String code = txtVerifyCode.getText().toString();
        if (code.length() < 1) {
            MessageDialog.showWarningAlert(this, "请输入动态密码！");
            txtVerifyCode.requestFocus();
            return;
        }

        // Starts from the common request parameters supplied by APIManager and adds the new number
        // and code.
        RequestParams params = APIManager.getRequestParam();
        params.put("newphone", txtNewPhone.getText().toString());
        params.put("code", code);

        final ProgressHUD progressDialog = ProgressHUD.show(this);
        UserService.updatePhone(params, new ObjectCallback() {
            @Override
            public void complete(int errorCode, Object result) {
                progressDialog.dismiss();
                if (errorCode == 0) {
                    // On success the result is a JSONObject that refreshes the shared profile, so
                    // screens reading profileInfo see the new number. On failure the result is
                    // cast to String and used as the message.
                    QZDApplication.getInstance().profileInfo.initWithJson((JSONObject) result);
                    InfoAlertDialog.showInfoAlert(ChangePhoneActivity.this, "修改手机号成功", new OkActionCallback() {
                        @Override
                        public void okAction() {
                            // The screen closes only after the user acknowledges the success
                            // alert.
                            onBackPressed();
                        }
                    });
                } else {
                    MessageDialog.showServerAlert(ChangePhoneActivity.this, errorCode, (String) result);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so no tick or finish callback touches the button after the
        // screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }
}
