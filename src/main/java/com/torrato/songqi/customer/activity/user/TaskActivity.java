/*
 * Form screen that sends a service request (gas, bottle return or repair) with a phone number,
 * address, service type and time slot. onCreate fills two spinners and sets the field hints, and
 * processOtherClick routes send-button clicks to processSend. processSend validates the input,
 * derives the day and slot indices, and posts them through SettingService.addTask while a progress
 * HUD is shown. Success shows an info alert whose OK leaves the screen; failure shows the server's
 * error.
 */
package com.torrato.songqi.customer.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;

import com.loopj.android.http.RequestParams;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.alert.InfoAlertDialog;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.service.SettingService;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.service.callback.StringCallback;
import com.torrato.songqi.customer.service.core.APIManager;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.UIMaker;
import com.torrato.songqi.customer.utils.ValidatorUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TaskActivity extends BaseNavActivity {
    /**
     * These fields are filled by the TaskActivity_ViewBinding constructor and set back to null by
     * its unbind.
     */
    @BindView(R.id.spnTime) Spinner spnTime;
    @BindView(R.id.txtAddress) EditText txtAddress;
    @BindView(R.id.txtPhone) EditText txtPhone;
    @BindView(R.id.spnType) Spinner spnType;
    @BindView(R.id.btnSend) Button btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lblNavTitle.setText("要气/退瓶/维修");
        btnSend.setOnClickListener(this);

        initSpinners();
        UIMaker.initPhoneField(txtPhone, "请输入手机号");
        txtAddress.setHint("请输入地址");
    }

    @Override
    protected void processNavAction() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task;
    }

    /**
     * Spinner positions double as request values. Type index 0..2 is sent as 1..3, and time index
     * i names the two-hour slot starting at 7 + 2i o'clock, which is sent unchanged as time_range.
     */
    private void initSpinners() {
        List<String> typeItems = new ArrayList<>();
        typeItems.add("要气");
        typeItems.add("退瓶");
        typeItems.add("维修");

        ArrayAdapter typeAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, typeItems);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnType.setAdapter(typeAdapter);

        List<String> timeItems = new ArrayList<>();
        timeItems.add("7:00 - 9:00");
        timeItems.add("9:00 - 11:00");
        timeItems.add("11:00 - 13:00");
        timeItems.add("13:00 - 15:00");
        timeItems.add("15:00 - 17:00");
        timeItems.add("17:00 - 19:00");
        timeItems.add("19:00 - 21:00");
        ArrayAdapter timeAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, timeItems);
        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnTime.setAdapter(timeAdapter);
    }

    @Override
    protected void processOtherClick(View view) {
        if (view.getId() == R.id.btnSend) {
            processSend();
        }
    }

    private void processSend() {
        final String phone = txtPhone.getText().toString();
        // Checks run in this order: empty phone, phone format, empty address. The first failure
        // shows a warning, moves focus to that field and sends nothing.
        if (phone.length() < 1) {
            MessageDialog.showWarningAlert(this, "请输入手机号！");
            txtPhone.requestFocus();
            return ;
        }
        if (!ValidatorUtils.isPhone(phone)) {
            MessageDialog.showWarningAlert(this, "您的手机号有误，请重新输入！");
            txtPhone.requestFocus();
            return ;
        }

        final String address = txtAddress.getText().toString();
        if (address.length() < 1) {
            MessageDialog.showWarningAlert(this, "请输入地址！");
            txtAddress.requestFocus();
            return ;
        }

        // Worked example: slot index 2 is 11:00 - 13:00 and starts at hour 11. At 11:30 the hour
        // is 11, so date is 1; at 10:59 the hour is 10, so date is 0. The last slot, index 6,
        // starts at 19, so from 19:00 on it always moves to the next day.
        Calendar calendar = Calendar.getInstance();

        int timeVal = spnTime.getSelectedItemPosition();
        // getSelectedItemPosition returns -1 when nothing is selected, and such a value is clamped
        // to the first slot.
        if (timeVal < 0) timeVal = 0;

        // 1 = next day, when the chosen time slot has already started today
        int dateVal = (calendar.get(Calendar.HOUR_OF_DAY) >= (7 +  2 * timeVal)) ? 1 : 0;
        int typeVal = spnType.getSelectedItemPosition();
        if (typeVal < 0) typeVal = 0;

        // Starts from APIManager's base parameters, then adds the form fields plus the profile's
        // cityId as area_id.
        RequestParams params = APIManager.getRequestParam();

        params.put("type", typeVal + 1);
        params.put("address", address);
        params.put("phone", phone);
        params.put("date", dateVal);
        params.put("time_range", timeVal);
        params.put("area_id", QZDApplication.getInstance().profileInfo.cityId);

        final ProgressHUD progressDialog = ProgressHUD.show(this);
        SettingService.addTask(params, new StringCallback() {
            @Override
            public void complete(int result, String errorMessage) {
                // The HUD is dismissed before the result is examined, so it closes on success and
                // failure alike.
                progressDialog.dismiss();

                if (result == 0) {
                    InfoAlertDialog.showInfoAlert(TaskActivity.this, "操作成功", new OkActionCallback() {
                        @Override
                        public void okAction() {
                            onBackPressed();
                        }
                    });
                } else {
                    MessageDialog.showServerAlert(TaskActivity.this, result, errorMessage);
                }
            }
        });
    }
}
