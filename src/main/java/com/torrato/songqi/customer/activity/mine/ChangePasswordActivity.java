/*
 * Password change screen. The confirm button checks the three fields in order: current password,
 * new password, confirmation, then that the new password and confirmation match. The first failure
 * shows a warning, focuses the field at fault and stops. Only when every check passes is the
 * server asked to change the password, with a progress overlay shown until the reply. On success,
 * the server's message is shown, and pressing OK leaves the screen. On failure, the server alert
 * is shown.
 */
package com.torrato.songqi.customer.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.alert.InfoAlertDialog;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.service.callback.StringCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.UIMaker;

public class ChangePasswordActivity extends BaseNavActivity {

    @BindView(R.id.lblNewPass)
    TextView lblNewPass;
    @BindView(R.id.lblConfirmPass)
    TextView lblConfirmPass;
    @BindView(R.id.txtNewPass)
    EditText txtNewPass;
    @BindView(R.id.txtConfirmPass)
    EditText txtConfirmPass;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    @BindView(R.id.lblCurrentPass)
    TextView lblCurrentPass;
    @BindView(R.id.txtCurrentPass)
    EditText txtCurrentPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lblNavTitle.setText("更改密码");
        lblNewPass.setText("新密码:");
        lblConfirmPass.setText("确认密码:");
        lblCurrentPass.setText("当前密码:");
        UIMaker.initPasswordField(txtCurrentPass, "请输入当前密码");
        UIMaker.initPasswordField(txtNewPass, "请输入新密码");
        UIMaker.initPasswordField(txtConfirmPass, "请确再次认密码");

        // Clicks are routed through BaseNavActivity to processOtherClick.
        btnConfirm.setOnClickListener(this);
    }

    /**
     * Left empty, so the navigation-bar action does nothing on this screen.
     */
    @Override
    protected void processNavAction() {

    }

    @Override
    protected void processOtherClick(View v) {
        if (v.getId() == R.id.btnConfirm) {

            String passCurrent = txtCurrentPass.getText().toString();
            // Only empty input is rejected. No length or strength rule is enforced here.
            if (passCurrent.length() < 1) {
                MessageDialog.showWarningAlert(this, "请输入当前密码！");
                txtCurrentPass.requestFocus();
                return;
            }

            String passNew = txtNewPass.getText().toString();
            if (passNew.length() < 1) {
                MessageDialog.showWarningAlert(this, "请输入新密码！");
                txtNewPass.requestFocus();
                return;
            }

            String passConfirm = txtConfirmPass.getText().toString();
            if (passConfirm.length() < 1) {
                MessageDialog.showWarningAlert(this, "请确再次认密码！");
                txtConfirmPass.requestFocus();
                return;
            }

            // The match check runs after the empty checks, so a mismatch is reported only when all
            // three fields are filled.
            if (!passNew.equals(passConfirm)) {
                MessageDialog.showWarningAlert(this, "两次输入的密码不一致！");
                txtConfirmPass.requestFocus();
                return;
            }

            final ProgressHUD progressDialog = ProgressHUD.show(this);
            UserService.updatePassword(passCurrent, passNew, new StringCallback() {
                @Override
                public void complete(final int succ, String msg) {
                    // The overlay is dismissed first in both outcomes, so no error path can leave
                    // it on screen.
                    progressDialog.dismiss();

                    if (succ == 0) {
                        // A code of 0 means success, and msg is then shown as the confirmation
                        // text. Leaving the screen waits for the user to press OK.
                        InfoAlertDialog.showInfoAlert(ChangePasswordActivity.this, msg, new OkActionCallback() {
                            @Override
                            public void okAction() {
                                onBackPressed();
                            }
                        });
                    } else {
                        MessageDialog.showServerAlert(ChangePasswordActivity.this, succ, msg);
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }
}
