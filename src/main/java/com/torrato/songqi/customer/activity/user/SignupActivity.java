/*
 * Registers a new customer account. Besides phone, code and password, it requires the user to
 * accept an agreement, takes an optional referrer phone, and needs a city ID from the application
 * profile. The no-argument processRegister may leave to show the agreement or to open city
 * selection, and both paths call it again once their step is done. The five-argument overload
 * sends the request and offers a retry without referrer when the server reports the referrer
 * unknown. Location updates start when location permission is already held or later granted.
 */
package com.torrato.songqi.customer.activity.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.alert.ConfirmAlertDialog;
import com.torrato.songqi.customer.activity.custom.alert.InfoAlertDialog;
import com.torrato.songqi.customer.activity.custom.alert.RuleWebAlertDialog;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.contants.ErrorCode;
import com.torrato.songqi.customer.model.AreaInfoStruct;
import com.torrato.songqi.customer.model.enums.HelpType;
import com.torrato.songqi.customer.model.inside.RuleInfoStruct;
import com.torrato.songqi.customer.service.SettingService;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.service.callback.StringCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.UIMaker;
import com.torrato.songqi.customer.utils.Utils;
import com.torrato.songqi.customer.utils.ValidatorUtils;

import org.json.JSONObject;

/**
 * 注册视图类
 */
public class SignupActivity extends BaseNavActivity {

    @BindView(R.id.txtPhone)
    EditText txtPhone;
    @BindView(R.id.txtPassword)
    EditText txtPassword;
    @BindView(R.id.txtCode)
    EditText txtCode;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.btnAgree)
    Button btnAgree;
    @BindView(R.id.btnSendCode)
    Button btnSendCode;
    /**
     * 验证码倒计时
     */
    private CountDownTimer timer;
    @BindView(R.id.txtRecommendUser)
    EditText txtRecommendUser;
    /**
     * 协议说明
     */
    private RuleInfoStruct agreeInfo = new RuleInfoStruct();
    /*
    * 协议是否已经同意
    * */
    private boolean isAgreed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnSendCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnAgree.setOnClickListener(this);

        UIMaker.initPhoneField(txtPhone);
        UIMaker.initVerifyCodeField(txtCode);
        UIMaker.initPasswordField(txtPassword);
        // The referrer field reuses the phone field setup with its own hint, since referrers are
        // entered as phone numbers.
        UIMaker.initPhoneField(txtRecommendUser, "请输入推荐人账号（可选填）");

        lblNavTitle.setText("注册");
        btnSendCode.setText("获取验证码");
        btnRegister.setText("确认");
        btnAgree.setText("《气直达用户协议》");
        // Preloads the agreement in the background so tapping the agreement button can often show
        // it without waiting.
        onLoadRule();

        // Without permission the location update is skipped here; onRequestPermissionsResult with
        // request code 10000 starts it if access is granted.
        if (!Utils.checkLocationPermission(this)) {
            return;
        } else {
            QZDApplication.getInstance().updatedLocation();
        }
    }

    @Override
    protected void processNavAction() {

    }

    @Override
    protected void processOtherClick(View view) {
        if (view.getId() == R.id.btnRegister) {
            processRegister();
        } else if (view.getId() == R.id.btnAgree) {
            // false: only show the agreement, without going on to register after acceptance.
            processAgreeLicense(false);
        } else if (view.getId() == R.id.btnSendCode) {
            processGetCode();
        }
    }

    /*
    * 处理获取到验证码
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

        // Same countdown flow as on the reset screen, but using the signup code request.
        final ProgressHUD progressHUD = ProgressHUD.show(this);
        UserService.sendCodeForSignup(phone, new StringCallback() {
            @Override
            public void complete(int errCode, String result) {
                progressHUD.dismiss();
                if (errCode == 0) {
                    txtCode.requestFocus();
                    btnSendCode.setEnabled(false);
                    // A 60 s countdown ticking once per second; e.g. l = 42900 shows "42".
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long l) {
                            btnSendCode.setText(String.valueOf(l / 1000));
                        }

                        @Override
                        public void onFinish() {
                            btnSendCode.setText("获取验证码");
                            btnSendCode.setEnabled(true);
                            timer.cancel();
                            timer = null;
                        }
                    }.start();
                } else {
                    MessageDialog.showServerAlert(SignupActivity.this, errCode, result);
                }
            }
        });

    }

    /*
    * 获到协议说明
    * */
    private void processAgreeLicense(final boolean nextflag) {
        // Loads on demand while the preload has not filled agreeInfo, e.g. if it failed or has not
        // returned yet.
        if (agreeInfo.content == null) {
            final ProgressHUD progress = ProgressHUD.show(this);
            SettingService.loadRuleContent(HelpType.CUS_SIGNUP, new ObjectCallback() {
                @Override
                public void complete(int errCode, Object result) {
                    progress.dismiss();

                    if (errCode == 0) {
                        // On this path the dialog opens only after agreeInfo has been filled from
                        // the response.
                        agreeInfo.initWithJson((JSONObject) result);
                        showArrgeAlertDialog(nextflag);
                    } else {
                        MessageDialog.showServerAlert(SignupActivity.this, errCode, (String) result);
                    }
                }
            });

        } else {
            showArrgeAlertDialog(nextflag);
        }
    }

    /*
    * 显示注册协议对话框
    * */
    private void showArrgeAlertDialog(final boolean nextflag) {
        // nextflag says whether acceptance should continue straight into registration, as when
        // processRegister opened the dialog.
        RuleWebAlertDialog.showAlert(this, agreeInfo, "我同意", new OkActionCallback() {
            @Override
            public void okAction() {
                isAgreed = true;
                if (nextflag) {
                    processRegister();
                }
            }
        });
    }

    /*
    * 读取协议
    * */
    private void onLoadRule() {
        SettingService.loadRuleContent(HelpType.CUS_SIGNUP, new ObjectCallback() {
            @Override
            public void complete(int errCode, Object result) {
                // Errors are ignored here; processAgreeLicense loads again when the user needs the
                // text.
                if (errCode == 0) {
                    agreeInfo.initWithJson((JSONObject) result);
                }
            }
        });
    }

    /*
    * 处理注册信息
    * */
    private void processRegister() {
        // Until accepted, registering opens the agreement with nextflag true; accepting re-enters
        // this method with isAgreed set, and the form checks run then.
        if (!isAgreed) {
            processAgreeLicense(true);
            return;
        }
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

        String recommendUser = txtRecommendUser.getText().toString();
        // The referrer is optional: empty passes, and anything else must look like a phone number.
        if (recommendUser.length() > 0 && !ValidatorUtils.isPhone(recommendUser)) {
            MessageDialog.showWarningAlert(this, "请确认您的手机号码！");
            txtRecommendUser.requestFocus();
            return;
        }
        // A city ID below 1 means no city in the profile; the user picks one, and onActivityResult
        // saves it and calls this method again.
        int areaId = QZDApplication.getInstance().profileInfo.cityId;
        if (areaId < 1) {
            Intent intent = new Intent(this, CitySelectActivity.class);
            startActivityForResult(intent, 1002);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            return;
        }
        // An empty referrer is sent as null rather than as an empty string.
        processRegister(phone, password, code, recommendUser.length() <= 0 ? null : recommendUser, areaId);
    }

    /*
    * 处理注册过程
    * */
    private void processRegister(final String phone, final String password, final String code, String recommendUser, final int areaId) {
        final ProgressHUD progressHUD = ProgressHUD.show(this);

        UserService.registerUser(phone, password, code, recommendUser, areaId, new StringCallback() {
            @Override
            public void complete(int errCode, String result) {
                progressHUD.dismiss();
                if (errCode == 0) {
                    InfoAlertDialog.showInfoAlert(SignupActivity.this, "注册成功", new OkActionCallback() {
                        @Override
                        public void okAction() {
                            onBackPressed();
                        }
                    });
                } else if (errCode == ErrorCode.ERR_USER_REFERENCE_NOT_FOUND.getValue()) {
                    ConfirmAlertDialog.showConfirmAlertForSignupRecommend(SignupActivity.this, "通报", "没有该用户哦，您是否要重新输入推荐人?", new OkActionCallback() {
                        @Override
                        public void okAction() {
                            processRegister(phone, password, code, null, areaId);
                        }
                    });
                } else {
                    MessageDialog.showServerAlert(SignupActivity.this, errCode, result);
                    // An invalid code focuses the code field; other errors focus the phone field.
                    if (errCode == ErrorCode.ERR_USER_INVALID_VERIFY_CODE.getValue()) {
                        txtCode.requestFocus();
                    } else {
                        txtPhone.requestFocus();
                    }
                }
            }
        });
    }

    /**
     * 当注册的城市没有定位时
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code is handled, whatever the request code; the chosen city is read
        // from the application, not from data.
        if (resultCode == 100000) {
            AreaInfoStruct currentCity = QZDApplication.getInstance().currentCity;
            // With no current city nothing is saved and registration is not resumed.
            if (currentCity != null) {
                QZDApplication.getInstance().profileInfo.setAreaId(currentCity.id);
                QZDApplication.getInstance().profileInfo.saveCityName(currentCity.name);
                processRegister();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10000:
                // Needs both a granted first result and a fresh check of fine location before
                // asking for location updates; a denial shows a toast instead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        QZDApplication.getInstance().updatedLocation();
                    }
                } else {
                    Toast.makeText(this, "没有权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the code countdown so it does not update the button after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup;
    }
}
