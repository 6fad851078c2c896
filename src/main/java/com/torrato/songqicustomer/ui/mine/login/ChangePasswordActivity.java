/*
 * Sets a new password, either for the signed-in member or, when the password is forgotten, by
 * phone number alone. The intent extra read in initData picks the mode. Taps go through onClick to
 * either request a verification code or validate and submit the form. Each request is a
 * MemberModel call whose callback shows a loading dialog in StartOp and hides it on success or
 * failure. A successful code request starts a 60-second TimeCount on the code button, which
 * onDestroy cancels, and a successful submit shows a toast and finishes the screen.
 */
package com.torrato.songqicustomer.ui.mine.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.MemberModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;

import org.droidparts.annotation.inject.InjectView;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Intent extra key: true selects change-password mode for the current member, while false or a
     * missing extra selects forgot-password mode.
     */
    public static final String EXTRA_CHANGPASSWORD = "extra_changepassword";

    @InjectView(id = R.id.changepassword_et_phone)
    private EditText phoneEt;
    @InjectView(id = R.id.changepassword_et_identifyingcode)
    private EditText identifyingcodeEt;
    @InjectView(id = R.id.changepassword_et_password_first)
    private EditText firstPasswordEt;
    @InjectView(id = R.id.changepassword_et_password_second)
    private EditText secondPasswordEt;
    @InjectView(id = R.id.changepassword_bt_getidentifyingcode)
    private Button getCodeBt;
    @InjectView(id = R.id.changepassword_bt_login)
    private TextView login;

    /**
     * Latest countdown, replaced by each successful code request and kept so onDestroy can cancel
     * it.
     */
    private TimeCount timeCount;
    /**
     * Static, so every instance of this screen shares one mode value, rewritten in each initData
     * call; the click handlers read it, so initData must run before any click.
     */
    private static boolean isChangeMode = false;// false为忘记密码

    private MemberModel memberModel;

    @Override
    protected View onCreateContentView()
    {
        return inflateContentView(R.layout.mine_activity_changepassword);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        w=true;
        super.onCreate(savedInstanceState);
        registerBack();
        initView();
        initData();
    }

    private void initView()
    {
        getCodeBt.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    private void initData()
    {
        // Defaults to false, so an intent without the extra opens in forgot-password mode;
        // LoginActivity's forget link also passes false explicitly.
        isChangeMode = getIntent().getBooleanExtra(EXTRA_CHANGPASSWORD, false);
        if (isChangeMode) {
            setTitle("修改密码");
        } else {
            setTitle("忘记密码");
        }
        // One MemberModel serves both the code request and the submit on this screen.
        memberModel = new MemberModel();

    }

    // 获取验证码
    private void getIdentifyingCode()
    {
        String phone = phoneEt.getText().toString();
        // Only the length is checked, so exactly 11 characters of any kind pass, for example
        // "1234567890a".
        if (phone == null || phone.length() != 11) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        // Change mode asks getCaptcha for the code and forgot mode asks getCaptchaWhenModifyPWD;
        // both callbacks react the same way.
        if (isChangeMode) {
            memberModel.getCaptcha(phone, new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object data) {
                    hideLoading();
                    // Total 60 * 1000 = 60000 ms with one tick per 1000 ms, so the button counts
                    // down about 60 seconds.
                    timeCount = new TimeCount(60 * 1000, 1000);
                    timeCount.start();
                }
                @Override
                public void failed(ResultsModel results) {
                    hideLoading();
                    ToastUtil.showToast(results.getErrorMsg());
                }
                @Override
                public void StartOp() {
                    showLoading("正在获取验证码...");
                }
            });
        } else {
            memberModel.getCaptchaWhenModifyPWD(phone,new BaseModel.BaseModelIB() {
                @Override
                public void StartOp() {
                    showLoading("正在获取验证码...");
                }

                @Override
                public void successful(Object data) {
                    hideLoading();
                    timeCount = new TimeCount(60 * 1000, 1000);
                    timeCount.start();
                }

                @Override
                public void failed(ResultsModel results) {
                    hideLoading();
                    ToastUtil.showToast(results.getErrorMsg());
                }
            });
        }
    }

    private void submitNewPassword()
    {
        String phone = phoneEt.getText().toString();
        String identifyingcode = identifyingcodeEt.getText().toString();
        String firstpassword = firstPasswordEt.getText().toString();
        String secondpassword = secondPasswordEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (phone.length() != 11) {
            ToastUtil.showToast("请输入11位手机号");
            return;
        }
        // In change mode the phone must equal the stored member_name, but a null member_name skips
        // this check; this mode expects DatasStore to hold a current member.
        if (isChangeMode && DatasStore.getCurMember().member_name!=null && !phone.equals(DatasStore.getCurMember().member_name)) {
            ToastUtil.showToast("请输入注册时的手机号");
            return;
        }
        if (TextUtils.isEmpty(identifyingcode)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        // The code must be exactly 6 characters; both 5 and 7 are rejected.
        if (identifyingcode.length() != 6) {
            ToastUtil.showToast("请输入6位验证码");
            return;
        }
        if (firstpassword == null) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        // Accepted lengths are 6 to 20 inclusive: 5 characters stop here, 20 pass, and 21 stop at
        // the next check.
        if (firstpassword.length() < 6) {
            ToastUtil.showToast("密码长度最少6位");
            return;
        }
        if (firstpassword.length() > 20) {
            ToastUtil.showToast("密码长度最多20位");
            return;
        }
        // The second entry is only compared for equality, so its length limits follow from the
        // first.
        if (!firstpassword.equals(secondpassword)) {
            ToastUtil.showToast("两次输入的密码不同");
            return;
        }
        if (isChangeMode) {
            // Change mode identifies the account by the current member's key, not by the typed
            // phone, and sends both password entries.
            memberModel.modifyPassword(DatasStore.getCurMember().key,identifyingcode,firstpassword,secondpassword, new BaseModel.BaseModelIB() {
                @Override
                public void StartOp() {
                    showLoading("正在修改密码...");
                }
                @Override
                public void successful(Object data) {
                    hideLoading();
                    ToastUtil.showToast("修改成功");
                    finish();
                }
                @Override
                public void failed(ResultsModel results) {
                    hideLoading();
                    ToastUtil.showToast(results.getErrorMsg());
                }
            });
        } else {
            // Forgot mode identifies the account by the typed phone number.
            memberModel.forgetResetPassword(phone,identifyingcode,firstpassword,secondpassword, new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object data) {
                    hideLoading();
                    ToastUtil.showToast("重设密码成功");
                    finish();
                }
                @Override
                public void failed(ResultsModel results) {
                    hideLoading();
                    ToastUtil.showToast(results.getErrorMsg());
                }
                @Override
                public void StartOp() {
                    showLoading("正在重设密码...");
                }
            });
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the two views given this listener in initView reach here; any other id does
        // nothing.
        switch (v.getId())
        {
            case R.id.changepassword_bt_getidentifyingcode:
                this.getIdentifyingCode();
                break;
            case R.id.changepassword_bt_login:
                this.submitNewPassword();
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling stops later ticks from touching getCodeBt after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Inner class, so its callbacks can reach the enclosing activity's getCodeBt.
     */
    class TimeCount extends CountDownTimer
    {
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish()
        {// 计时完毕时触发
            // Restores the label and makes the button clickable again once the 60 seconds run out.
            getCodeBt.setText("获取验证码");
            getCodeBt.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {// 计时过程显示
            // The label uses whole seconds by integer division, for example 59400 ms left shows
            // 59.
            getCodeBt.setClickable(false);
            getCodeBt.setText("剩余" + millisUntilFinished / 1000 + "秒");
        }
    }
}
