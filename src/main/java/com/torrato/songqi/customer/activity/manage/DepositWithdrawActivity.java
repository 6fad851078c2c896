/*
 * Screen for withdrawing a deposit record that it receives through the intent extra "data". The
 * amount and a fixed payment-type label are shown read-only, and the user enters a payee account
 * and a real name. Confirm checks both fields and sends them with the record id to
 * OtherService.withdrawDeposit. On success it reloads the shared profile from the response, posts
 * the pay-deposit notification and closes with result code 100000. On failure it shows the
 * server's message.
 */
package com.torrato.songqi.customer.activity.manage;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.library.notification.NotificationCenter;
import com.torrato.songqi.customer.library.notification.NotificationType;
import com.torrato.songqi.customer.model.DepositLogStruct;
import com.torrato.songqi.customer.service.OtherService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;

import org.json.JSONObject;

public class DepositWithdrawActivity extends BaseNavActivity {

    @BindView(R.id.txtAmount)
    EditText txtAmount;
    @BindView(R.id.txtPayType)
    EditText txtPayType;
    @BindView(R.id.txtPayAccount)
    EditText txtPayAccount;
    @BindView(R.id.txtRealName)
    EditText txtRealName;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    /**
     * Deposit record taken from the intent; its id identifies the withdrawal and its amount fills
     * the amount field.
     */
    private DepositLogStruct log;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit_withdraw;
    }

    @Override
    protected void processNavAction() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("退还押金");
        // Callers must put a DepositLogStruct under "data"; the amount is read from it further
        // down without a null check.
        log = (DepositLogStruct) getIntent().getSerializableExtra("data");
        // Disabling and removing focus makes the amount and payment type display-only, so only the
        // account and name fields can be edited.
        txtAmount.setEnabled(false);
        txtAmount.setFocusable(false);
        txtPayType.setEnabled(false);
        txtPayType.setFocusable(false);
        btnConfirm.setOnClickListener(this);

        txtAmount.setText(Utils.formatterNumber.format(log.amount));
        txtPayType.setText("支付宝");
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Asks for the soft keyboard so the account field can be typed into right away.
        imm.showSoftInput(txtPayAccount, 0);
    }

    @Override
    protected void processOtherClick(View v) {
        // Fields are checked in order, account first and then name. The first field that is empty
        // after trimming gets a warning and focus, and no request is sent.
        if (v.getId() == R.id.btnConfirm) {
            String account = txtPayAccount.getText().toString().trim();
            if (account.length() < 1) {
                MessageDialog.showWarningAlert(this, "请输入收款账号！");
                txtPayAccount.requestFocus();
                return;
            }
            String realName = txtRealName.getText().toString().trim();
            if (realName.length() < 1) {
                MessageDialog.showWarningAlert(this, "请输入真实姓名！");
                txtRealName.requestFocus();
                return;
            }
            processWithdraw(account, realName);
        }
    }

    /**
     * The progress indicator stays up until the callback arrives and is dismissed before the
     * result is checked, so it closes on success and on failure alike.
     */
    private void processWithdraw(String account, String realName) {
        final ProgressHUD progressHUD = ProgressHUD.show(this);
        OtherService.withdrawDeposit(log.id, account, realName, new ObjectCallback() {
            @Override
            public void complete(int code, Object result) {
                progressHUD.dismiss();
                // A code of 0 means success, and the result is then the JSONObject response. Any
                // other code comes with a message string as its result.
                if (code == 0) {
                    JSONObject jsonObject = (JSONObject) result;
                    // Replaces the app-wide profile with the response so screens that read it see
                    // the changed deposit state.
                    QZDApplication.getInstance().profileInfo.initWithJson(jsonObject);
                    NotificationCenter.postNotification(NotificationType.kNotificationPayDeposit);
                    // Returns 100000 to the caller as the success code.
                    onBackPressedWithResult(100000);
                } else {
                    MessageDialog.showServerAlert(DepositWithdrawActivity.this, code, (String) result);
                }
            }
        });
    }
}
