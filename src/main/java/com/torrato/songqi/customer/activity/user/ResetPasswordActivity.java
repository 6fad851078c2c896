/*
 * Lets a user reset a forgotten password by phone verification. processGetCode checks the phone
 * number, asks the server to send a code, then locks the send button behind a 60-second countdown.
 * processUpadtePassword checks phone, code and password in turn and submits them. The timer field
 * is shared between the countdown and onDestroy, which cancels it so no ticks reach the button
 * after the screen is gone.
 */
package com.torrato.songqi.customer.activity.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.alert.InfoAlertDialog;
import com.torrato.songqi.customer.contants.ErrorCode;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.service.callback.StringCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.UIMaker;
import com.torrato.songqi.customer.utils.ValidatorUtils;

/**
 * 重设密码视图类
 */
public class ResetPasswordActivity extends BaseNavActivity {
    @BindView(R.id.txtPhone)
    EditText txtPhone;
    @BindView(R.id.txtPassword)
    EditText txtPassword;
    @BindView(R.id.txtCode)
    EditText txtCode;
    @BindView(R.id.btnSendCode)
    Button btnSendCode;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;
    /**
     * 验证码倒计时
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both buttons use the activity itself as listener; processOtherClick tells them apart by
        // view ID.
        btnSendCode.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);

        UIMaker.initPhoneField(txtPhone);
        UIMaker.initVerifyCodeField(txtCode);
        UIMaker.initPasswordField(txtPassword);

        lblNavTitle.setText("忘记密码");
        btnSendCode.setText("获取验证码");
        btnUpdate.setText("确定");
    }

    @Override
    protected void processNavAction() {

    }

    @Override
    protected void processOtherClick(View view) {
        if (view.getId() == R.id.btnSendCode) {
            processGetCode();
        } else if (view.getId() == R.id.btnUpdate) {
            processUpadtePassword();
        }
    }

    /*
    * 处理更改密码
    * */
    private void processUpadtePassword() {

        // Checks run in screen order and stop at the first failure, focusing that field so the
        // user can correct it; the password is only checked for being non-empty.
        String phone = txtPhone.getText().toString();
        if (phone.length() < 1) {
            MessageDialog.showWarningAlert(this, "请输入手机号！");
            txtPhone.requestFocus();
            return;
        }
        // A non-empty but badly formatted number gets its own message, separate from the empty
        // case.
        if (!ValidatorUtils.isPhone(phone)) {
            MessageDialog.showWarningAlert(this, "您的手机号有误，请重新输入！");
            txtPhone.requestFocus();
            return;
        }
        String code = txtCode.getText().toString();
        if (code.length() < 1) {
            MessageDialog.showWarningAlert(this, "请输入动态密码！");
            txtCode.requestFocus();
            return;
        }
        String password = txtPassword.getText().toString();
        if (password.length() < 1) {
            MessageDialog.showWarningAlert(this, "请输入密码！");
            txtPassword.requestFocus();
            return;
        }

        final ProgressHUD progressHUD = ProgressHUD.show(this);
        // The arguments go as phone, password, code, not in the order the fields were read above.
        UserService.resetPassword(phone, password, code, new StringCallback() {
            @Override
            public void complete(int errCode, String result) {
                progressHUD.dismiss();
                if (errCode == 0) {
                    InfoAlertDialog.showInfoAlert(ResetPasswordActivity.this, "密码更改成功", new OkActionCallback() {
                        @Override
                        public void okAction() {
                            // After the user dismisses the success dialog the screen closes and
                            // returns to the previous one.
                            onBackPressed();
                        }
                    });
                } else {
                    MessageDialog.showServerAlert(ResetPasswordActivity.this, errCode, result);
                    // An invalid verification code sends focus back to the code field; any other
                    // server error focuses the phone field.
                    if (errCode == ErrorCode.ERR_USER_INVALID_VERIFY_CODE.getValue()) {
                        txtCode.requestFocus();
                    } else {
                        txtPhone.requestFocus();
                    }
                }
            }
        });
    }

    /*
    * 处理获取验证码
    * */
    private void processGetCode() {
        String phone = txtPhone.getText().toString();
        if (phone.length() < 1) {
            MessageDialog.showWarningAlert(this, "请输入手机号！");
            txtPhone.requestFocus();
            return;
        }
        if (!ValidatorUtils.isPhone(phone)) {
            MessageDialog.showWarningAlert(this, "您的手机号有误，请重新输入！");
            txtPhone.requestFocus();
            return;
        }

        final ProgressHUD progressHUD = ProgressHUD.show(this);
        UserService.sendCode(phone, new StringCallback() {
            @Override
            public void complete(int errCode, String result) {
                progressHUD.dismiss();
                if (errCode == 0) {
                    txtCode.requestFocus();
                    // The button stays disabled until the countdown finishes, so a new code cannot
                    // be requested from it during that time.
                    btnSendCode.setEnabled(false);
                    // 60000 ms in total, with a tick every 1000 ms.
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long l) {
                            // Shows whole seconds left by integer division, e.g. l = 59400 gives
                            // "59".
                            btnSendCode.setText(String.valueOf(l / 1000));
                        }

                        @Override
                        public void onFinish() {
                            btnSendCode.setText("获取验证码");
                            btnSendCode.setEnabled(true);
                            // Clearing the field once finished lets onDestroy skip a timer that
                            // has already run out.
                            timer.cancel();
                            timer = null;
                        }
                    }.start();
                } else {
                    MessageDialog.showServerAlert(ResetPasswordActivity.this, errCode, result);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending ticks from updating a button on a destroyed screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }
}
