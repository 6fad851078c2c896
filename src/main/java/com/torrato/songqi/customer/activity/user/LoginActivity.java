/*
 * Signs a user in by phone number with either a password or an SMS verification code, chosen by
 * two tab buttons. The tab state lives in the selected flags of btnPhoneLogin and btnQuickLogin,
 * which refreshTab keeps opposite and which processLogin reads to decide which credential to send.
 * The send-code button asks the server for a code and then stays disabled for a 60-second
 * countdown held in timer. A successful login stores the server's main result in the application,
 * connects the socket, and returns result 100000 to the caller.
 */
package com.torrato.songqi.customer.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.StringCallback;
import com.torrato.songqi.customer.service.socket.SocketNetwork;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.UIMaker;
import com.torrato.songqi.customer.utils.ValidatorUtils;

import org.json.JSONObject;

public class LoginActivity extends BaseNavActivity {

    @BindView(R.id.btnQuickLogin)
    Button btnQuickLogin;
    @BindView(R.id.btnPhoneLogin)
    Button btnPhoneLogin;
    @BindView(R.id.txtPhone)
    EditText txtPhone;
    @BindView(R.id.txtPassword)
    EditText txtPassword;
    @BindView(R.id.txtCode)
    EditText txtCode;
    @BindView(R.id.ivIcon2)
    ImageView ivIconPassword;
    @BindView(R.id.ivIcon3)
    ImageView ivIconCode;
    @BindView(R.id.btnSendCode)
    Button btnSendCode;
    @BindView(R.id.btnForgotPassword)
    Button btnForgotPassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;

    /**
     * Non-null only between a successful code request and the countdown's onFinish; onDestroy
     * checks it before cancelling.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each button reports clicks to this activity, and processOtherClick tells them apart by
        // view id.
        this.btnSendCode.setOnClickListener(this);
        this.btnForgotPassword.setOnClickListener(this);
        this.btnLogin.setOnClickListener(this);
        this.btnQuickLogin.setOnClickListener(this);
        this.btnPhoneLogin.setOnClickListener(this);

        // Runs the click path for the quick-login button, so the screen opens on the
        // verification-code tab with its colors and visible fields set.
        this.onClick(this.btnQuickLogin);

        UIMaker.initPhoneField(this.txtPhone);
        UIMaker.initVerifyCodeField(this.txtCode);
        UIMaker.initPasswordField(this.txtPassword);

        this.btnSendCode.setText("获取验证码");

        this.lblNavTitle.setText("登录");
        this.btnNavAction.setText("注册");

        this.btnPhoneLogin.setText("账号密码登录");
        this.btnQuickLogin.setText("手机号快速登录");
        this.btnForgotPassword.setText("忘记密码");
        this.btnLogin.setText("确定");
    }

    @Override
    protected void processOtherClick(View v) {
        if (v.getId() == R.id.btnPhoneLogin) {
            this.refreshTab(true);
        } else if (v.getId() == R.id.btnQuickLogin){
            this.refreshTab(false);
        } else if (v.getId() == R.id.btnForgotPassword){
            this.startActivity(new Intent(this, ResetPasswordActivity.class));
            this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (v.getId() == R.id.btnSendCode){
            this.processGetCode();
        } else if (v.getId() == R.id.btnLogin){
            this.processLogin();
        }
    }

    /**
     * Validates the phone, then exactly one credential chosen by the selected tab, and posts the
     * login; the other credential stays null, so on the code tab pwd is null and code holds the
     * typed digits.
     */
    private void processLogin(){

       String phone = this.txtPhone.getText().toString();

        // An empty number gets its own message before the format check, and in both cases focus
        // returns to the phone field.
        if (phone.length() < 1) {
            MessageDialog.showWarningAlert(this, "请输入手机号！");
            this.txtPhone.requestFocus();
            return;
        } else if (!ValidatorUtils.isPhone(phone)) {
            MessageDialog.showWarningAlert(this, "您的手机号有误，请重新输入！");
            this.txtPhone.requestFocus();
            return;
        }

        String pwd = null;
        String code = null;
        // btnPhoneLogin being selected means the password tab is the one showing.
        if (this.btnPhoneLogin.isSelected()) {
            pwd = this.txtPassword.getText().toString();
            if (pwd.length() < 1) {
                MessageDialog.showWarningAlert(this, "请输入密码！");
                this.txtPassword.requestFocus();
                return;
            }
        } else {
            code = this.txtCode.getText().toString();
            if (code.length() < 1) {
                MessageDialog.showWarningAlert(this, "请输入动态密码！");
                this.txtCode.requestFocus();
                return;
            }
        }

        // Dismissed first in the callback, so the overlay closes on success and on failure alike.
        final ProgressHUD progressHUD = ProgressHUD.show(this);
        UserService.login(phone, code, pwd, new ObjectCallback() {
            @Override
            public void complete(int status, Object object) {
                progressHUD.dismiss();
                // Status 0 carries the login JSON object; any other status carries a message
                // string for the server alert.
                if (status == 0) {
                    QZDApplication.getInstance().profileInfo.saveCheckDate("",false);
                    JSONObject json = (JSONObject) object;
                    QZDApplication.getInstance().parseMainResult(json);
                    SocketNetwork.getInstance().connectToServer();
                    // The result is set before onBackPressed so the caller receives 100000 when
                    // this screen finishes.
                    setResult(100000);
                    onBackPressed();
                } else {
                    MessageDialog.showServerAlert(LoginActivity.this, status, (String) object);
                }
            }
        });
    }

    /**
     * Requests an SMS code for the typed phone after the same two checks used by login, then locks
     * the send button for a countdown.
     */
    private void processGetCode(){
        String phone = this.txtPhone.getText().toString();

        if (phone.length() < 1) {
            MessageDialog.showWarningAlert(this, "请输入手机号！");
            this.txtPhone.requestFocus();
            return;
        } else if (!ValidatorUtils.isPhone(phone)) {
            MessageDialog.showWarningAlert(this, "您的手机号有误，请重新输入！");
            this.txtPhone.requestFocus();
            return;
        }

        final ProgressHUD progressHUD = ProgressHUD.show(this);
        UserService.sendCode(phone, new StringCallback() {
            @Override
            public void complete(int status, String str) {
                progressHUD.dismiss();
                if (status == 0) {
                    // Focus moves to the code field so the user can type the code as soon as it
                    // arrives.
                    LoginActivity.this.txtCode.requestFocus();
                    LoginActivity.this.btnSendCode.setEnabled(false);
                    // Counts down 60000 ms in 1000 ms steps; each tick shows whole seconds left by
                    // integer division, so 42700 ms shows 42, and finishing restores the label and
                    // re-enables the button.
                    LoginActivity.this.timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            btnSendCode.setText(String.valueOf(millisUntilFinished / 1000));
                        }

                        @Override
                        public void onFinish() {
                            btnSendCode.setText("获取验证码");
                            btnSendCode.setEnabled(true);
                            // Cleared here so onDestroy skips a countdown that has already ended.
                            timer.cancel();
                            timer = null;
                        }
                    };
                    timer.start();
                } else {
                    MessageDialog.showServerAlert(LoginActivity.this, status, str);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown still running so its ticks no longer update this screen's button after
        // it is destroyed.
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    /**
     * true shows the password icon and field and hides the code icon, field and send-code button;
     * false does the reverse, and the two tab text colors swap to match.
     */
    private void refreshTab(boolean isPhoneTab) {
        this.btnPhoneLogin.setSelected(isPhoneTab);
        this.btnQuickLogin.setSelected(!isPhoneTab);
        if (isPhoneTab) {
            this.btnPhoneLogin.setTextColor(getResources().getColor(R.color.tabSelectedColor));
            this.btnQuickLogin.setTextColor(getResources().getColor(R.color.tabNormalColor));
            this.ivIconCode.setVisibility(View.GONE);
            this.txtCode.setVisibility(View.GONE);
            this.btnSendCode.setVisibility(View.GONE);
            this.ivIconPassword.setVisibility(View.VISIBLE);
            this.txtPassword.setVisibility(View.VISIBLE);
        } else {
            this.btnPhoneLogin.setTextColor(getResources().getColor(R.color.tabNormalColor));
            this.btnQuickLogin.setTextColor(getResources().getColor(R.color.tabSelectedColor));
            this.ivIconCode.setVisibility(View.VISIBLE);
            this.txtCode.setVisibility(View.VISIBLE);
            this.btnSendCode.setVisibility(View.VISIBLE);
            this.ivIconPassword.setVisibility(View.GONE);
            this.txtPassword.setVisibility(View.GONE);
        }
    }

    @Override
    protected void processNavAction() {
        // 注册
        this.startActivity(new Intent(LoginActivity.this, SignupActivity.class));
        this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
