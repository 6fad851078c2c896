/*
 * Registers with an 11-digit phone, a 6-digit verification code, a password entered twice and a
 * ticked protocol box. Plain registration uses MemberModel.register. If the starting intent
 * carried third-party data under LoginActivity.EXTRA_THIRD_USERINFO, registerWithThird is used
 * with that data instead. Either success opens LoginActivity and finishes. A successful code
 * request starts a 60-second countdown on the code button, which onDestroy cancels. Views come
 * from DroidParts @InjectView fields and from two ButterKnife @Bind fields that
 * RegisterActivity$$ViewBinder fills.
 */
package com.torrato.songqicustomer.ui.mine.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.foundation.common.helper.UIHelper;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.MemberModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.ui.home.RegisterProtocolActivity;

import org.droidparts.annotation.inject.InjectView;

public class RegisterActivity extends BaseActivity implements View.OnClickListener
{
    @InjectView(id = R.id.register_et_phoneNum)
    private EditText phoneNum;
    @InjectView(id = R.id.register_et_code)
    private EditText code;
    @InjectView(id = R.id.register_et_password_first)
    private EditText password_1;
    @InjectView(id = R.id.register_et_password_second)
    private EditText password_2;
    @InjectView(id = R.id.register_bt_getcode)
    private Button getCode;
    @InjectView(id = R.id.register_bt_register)
    private Button register;
    /**
     * Package-private because RegisterActivity$$ViewBinder assigns these two fields directly.
     */
    @Bind(R.id.protocol_checked)CheckBox protocol_checked;
    @Bind(R.id.protocol_name)TextView protocol_name;

    /**
     * Created by getCode or register, whichever first needs it, then reused by both.
     */
    private MemberModel memberModel;
    private TimeCount timeCount;

    /**
     * Platform value passed to registerWithThird.
     */
    private String ANDROID = "android";

    /**
     * Third-party user data; when set, register reads entries 0 to 4, so it needs at least five.
     */
    String[] info;

    @Override
    protected View onCreateContentView()
    {
        return inflateContentView(R.layout.mine_activity_register);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        w=true;
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.primary_color);
        // getStringArrayExtra gives null when the extra is missing, which selects plain
        // registration in register.
        info=getIntent().getStringArrayExtra(LoginActivity.EXTRA_THIRD_USERINFO);
        setTitle("注册");
        registerBack();
        initView();
    }

    private void initView(){
        protocol_name.setOnClickListener(this);
        getCode.setOnClickListener(this);
        register.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.protocol_name:
                UIHelper.startActivity(this,RegisterProtocolActivity.class);
                break;
            case R.id.register_bt_getcode:
                getCode();
                break;
            case R.id.register_bt_register:
                register();
                break;
        }
    }

    private void getCode() {
        String phone=this.phoneNum.getText().toString();
        // Only the length is checked: exactly 11 characters are required, digits or not.
        if (phone==null || phone.length()!=11){
            ToastUtil.showToast("请输入电话号码");
            return;
        }
        if(memberModel==null){
            memberModel=new MemberModel();
        }
        memberModel.getCaptchaWhenRegister(phone, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                hideLoading();
                // 60000 ms in total with a tick each 1000 ms.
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
                showLoading("正在获取...");
            }
        });
    }

    /**
     * Same countdown behaviour as in ChangePasswordActivity, here driving the getCode button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval){
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {// 计时完毕时触发
            getCode.setText("获取验证码");
            getCode.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            getCode.setClickable(false);
            // Integer division gives whole seconds, for example 30999 ms left shows 30.
            getCode.setText("剩余" + millisUntilFinished / 1000 + "秒");
        }
    }

    private void register() {
        String _phone = phoneNum.getText().toString();
        String _code = code.getText().toString();
        String _ps_1 = password_1.getText().toString();
        String _ps_2 = password_2.getText().toString();
        // Checks run in order (phone, code, password length 6 to 20, match, then protocol box);
        // the first failure shows its message and nothing is sent.
        if (_phone == null || _phone.length()!=11){
            ToastUtil.showToast("请输入电话号码");
        }else if (_code==null || _code.length()!=6){
            ToastUtil.showToast("请输入6位验证码");
        }else if (_ps_1==null){
            ToastUtil.showToast("请输入密码");
        }else if (6 > _ps_1.length()){
            ToastUtil.showToast("最小密码长度6位");
        }else if (20 < _ps_1.length()){
            ToastUtil.showToast("最大密码长度20位");
        }else if (_ps_2 == null || !_ps_1.equals(_ps_2)){
            ToastUtil.showToast("两次输入的密码不同");
        }else {
            // Looked at only after every field check has passed.
            if (!protocol_checked.isChecked())
                Toast.makeText(this, "请选择注册协议！", Toast.LENGTH_SHORT).show();
            else {
                if (memberModel == null) {
                    memberModel = new MemberModel();
                }
                if (info == null) {
                    memberModel.register(_phone, _code, _ps_1, _ps_2, new BaseModel.BaseModelIB() {
                        @Override
                        public void successful(Object data) {
                            hideLoading();
                            ToastUtil.showToast("注册成功,请登录");
                            startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                            finish();
                        }

                        @Override
                        public void failed(ResultsModel results) {
                            hideLoading();
                            ToastUtil.showToast(results.getErrorMsg());
                        }

                        @Override
                        public void StartOp() {
                            showLoading("正在注册...");
                        }
                    });
                } else {
                    // Sends an empty string as the fifth argument and the platform value, then the
                    // five third-party entries in order.
                    memberModel.registerWithThird(_phone, _code, _ps_1, _ps_2, "", ANDROID,
                            info[0], info[1], info[2], info[3], info[4],
                            new BaseModel.BaseModelIB() {
                                @Override
                                public void StartOp() {
                                    showLoading("正在注册(第三方)...");
                                }
                                @Override
                                public void successful(Object data) {
                                    hideLoading();
                                    ToastUtil.showToast("注册成功(第三方),请登录");
                                    // Like plain registration, success sends the user to log in
                                    // rather than signing them in.
                                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                                    finish();
                                }
                                @Override
                                public void failed(ResultsModel results) {
                                    hideLoading();
                                    ToastUtil.showToast(results.getErrorMsg());
                                }
                            });
                }
            }
        }

    }
}
