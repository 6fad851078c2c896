/*
 * Handles sign-in with an 11-digit phone and a password. The login button calls loginByPhone when
 * info is null and loginByBinding otherwise; the latter also passes the five info entries to
 * MemberModel.loginWithThird. Phone login opens MainActivity and finishes, while the binding login
 * only finishes. The forget link opens ChangePasswordActivity in forgot-password mode, and goNext
 * opens RegisterActivity and closes this screen.
 */
package com.torrato.songqicustomer.ui.mine.login;

import android.content.Intent;
import android.os.Bundle;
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
import com.torrato.songqicustomer.ui.MainActivity;

import org.droidparts.annotation.inject.InjectView;

public class LoginActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Key for a string array of third-party user data; RegisterActivity reads its info under this
     * same key.
     */
    public static final String EXTRA_THIRD_USERINFO = "extra_third_uesrinfo"; // 第三方登录,
                                                                            // 从第三方获取到的数据
    private final String ANDROID = "android";

    @InjectView(id = R.id.login_et_phone)
    private EditText edPhoneNum;
    @InjectView(id = R.id.login_et_password)
    private EditText edPassword;
    @InjectView(id = R.id.login_bt_login)
    private Button login;
    @InjectView(click = true, id = R.id.login_tv_forget)
    private TextView forget;// 忘记密码

    /**
     * Third-party user data; null means plain phone login, and when set, loginByBinding reads
     * entries 0 to 4, so the array needs at least five.
     */
    private String[] info;

    @Override
    protected View onCreateContentView()
    {
        return inflateContentView(R.layout.mine_activity_login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        w=true;
        super.onCreate(savedInstanceState);
        setTitle("登录");
        initView();
        initData();
        setRightText("注册");//显示右边字段
        registerBack();
    }

    /**
     * Finishes after starting registration, so going back from registration does not return to
     * this login screen.
     */
    @Override
    protected void goNext() {
        super.goNext();
        startActivity(new Intent(this, RegisterActivity.class));
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView()
    {
        login.setOnClickListener(this);
        forget.setOnClickListener(this);
    }

    private void initData()
    {
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.login_bt_login:
            if (info == null) {
                // 手机登录
                loginByPhone();
            } else {
                // 第三方登录并注册
                loginByBinding();
            }
            break;
        case R.id.login_tv_forget:
            Intent intent = new Intent();
            // false selects forgot-password mode in ChangePasswordActivity.
            intent.putExtra(ChangePasswordActivity.EXTRA_CHANGPASSWORD, false);
            intent.setClass(LoginActivity.this,ChangePasswordActivity.class);
            startActivity(intent);
            break;
        }
    }

    // 手机号-密码登录
    private void loginByPhone()
    {
        String phoneNum = edPhoneNum.getText().toString();
        String password = edPassword.getText().toString();
        // The phone must be exactly 11 characters; the password only has to be non-empty, with no
        // 6 to 20 length rule as in registration.
        if (phoneNum == null || phoneNum.length() != 11) {
            ToastUtil.showToast("请输入手机号");
        } else {
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showToast("请输入密码");
            } else {
                MemberModel memberModel = new MemberModel();
                memberModel.login(phoneNum, password, ANDROID, new BaseModel.BaseModelIB() {
                    @Override
                    public void successful(Object data) {
                        hideLoading();
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // Passes "login" under the key "data", then finishes so back does not lead
                        // to the login form.
                        intent.putExtra("data", "login");
                        startActivity(intent);
                        finish();
                    }
                    @Override
                    public void failed(ResultsModel results) {
                        hideLoading();
                        ToastUtil.showToast(results.getErrorMsg());
                    }
                    @Override
                    public void StartOp() {
                        showLoading("正在登陆");
                    }
                });
            }
        }
    }

    // 手机号-密码登录   第三方登录并注册
    private void loginByBinding(){
        String phoneNum = edPhoneNum.getText().toString();
        String password = edPassword.getText().toString();
        if (phoneNum == null || phoneNum.length() != 11) {
            ToastUtil.showToast("请输入手机号");
        } else {
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showToast("请输入密码");
            } else {
                MemberModel memberModel = new MemberModel();
                // Sends phone, password and platform, then the five third-party entries in their
                // array order.
                memberModel.loginWithThird(phoneNum,password,ANDROID,info[0], info[1], info[2], info[3], info[4], new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {
                        showLoading("正在登陆");
                    }
                    @Override
                    public void successful(Object data) {
                        hideLoading();
                        // Finishes without starting another screen, returning to whatever screen
                        // started this one.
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
