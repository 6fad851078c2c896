/*
 * Creates a new delivery address or edits an existing one. Whether an AddressInfoStruct arrives in
 * the "data" extra decides which mode runs. The map location comes from SelectLocationActivity
 * through onActivityResult, which stores the picked POI and its coordinates. processSaveAction
 * checks the form fields in a fixed order and then posts to addAddress or updateAddress. On
 * success it closes with result code 100000. Address type is held as the selected state of three
 * icons and converted to the numeric AddressType value when saving.
 */
package com.torrato.songqi.customer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.loopj.android.http.RequestParams;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.AddressInfoStruct;
import com.torrato.songqi.customer.service.SettingService;
import com.torrato.songqi.customer.service.callback.StringCallback;
import com.torrato.songqi.customer.service.core.APIManager;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.UIMaker;
import com.torrato.songqi.customer.utils.ValidatorUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑收货地址
 */
public class EditAddressActivity extends BaseNavActivity {

    @BindView(R.id.ivModeHome)
    ImageView ivModeHome;

    @BindView(R.id.lblModeHome)
    TextView lblModeHome;

    @BindView(R.id.ivModeResturant)
    ImageView ivModeResturant;

    @BindView(R.id.lblModeResturant)
    TextView lblModeResturant;

    @BindView(R.id.ivModeOther)
    ImageView ivModeOther;

    @BindView(R.id.lblModeOther)
    TextView lblModeOther;

    @BindView(R.id.lblAddress)
    TextView lblAddress;

    @BindView(R.id.ivPin)
    ImageView ivPin;

    @BindView(R.id.spnFloor)
    Spinner spnFloor;

    @BindView(R.id.ivAccessory)
    ImageView ivAccessory;

    @BindView(R.id.txtPhone)
    EditText txtPhone;

    @BindView(R.id.txtName)
    EditText txtName;

    @BindView(R.id.txtDetail)
    EditText txtDetail;

    @BindView(R.id.btnSave)
    Button btnSave;

    @BindView(R.id.btnCancel)
    Button btnCancel;

    /**
     * The POI picked on the map during this visit; null until one is picked, and only then are
     * coordinates and city sent on save.
     */
    private PoiItem curPoi;

    /**
     * Non-null only in edit mode; it selects the update request and supplies the id.
     */
    private AddressInfoStruct addressInfo = null;

    /**
     * Longitude (locationx) and latitude (locationy), as assigned in onActivityResult; 0 for both
     * means no known location.
     */
    private double locationx = 0;
    private double locationy = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the spinner with seven floors; position 0 is floor 1.
        initFloorCombobox();
        spnFloor.setSelection(0);

        ivModeHome.setOnClickListener(this);
        lblModeHome.setOnClickListener(this);

        ivModeResturant.setOnClickListener(this);
        lblModeResturant.setOnClickListener(this);

        ivModeOther.setOnClickListener(this);
        lblModeOther.setOnClickListener(this);

        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        lblAddress.setOnClickListener(this);
        ivAccessory.setOnClickListener(this);
        ivPin.setOnClickListener(this);

        UIMaker.initPhoneField(txtPhone, "请输入手机号");
        // Home is selected by default; in edit mode the lines below replace this with the stored
        // type.
        processModeChanged(R.id.ivModeHome);

        Serializable serialAddress = getIntent().getSerializableExtra("data");
        if (serialAddress != null) {
            addressInfo = (AddressInfoStruct) serialAddress;
        }
        btnSave.setText("确认");
        btnCancel.setText("取消");
        if (addressInfo != null) {
            // If the stored type matches none of the three values, no icon is selected and saving
            // sends the "other" value.
            ivModeHome.setSelected(addressInfo.type == AddressType.home.getValue());
            ivModeResturant.setSelected(addressInfo.type == AddressType.resturant.getValue());
            ivModeOther.setSelected(addressInfo.type == AddressType.other.getValue());

            // Stored floors are 1-based and spinner positions 0-based, so floor 3 selects position
            // 2.
            spnFloor.setSelection(addressInfo.floor - 1);
            txtPhone.setText(addressInfo.phone);
            txtName.setText(addressInfo.name);
            lblAddress.setText(addressInfo.mainAddress);
            txtDetail.setText(addressInfo.inputAddress);
            lblNavTitle.setText("收货地址修改");

            locationx = addressInfo.locationx;
            locationy = addressInfo.locationy;
        } else {
            lblNavTitle.setText("新增收货地址");
        }
    }

    private void initFloorCombobox() {
        List<String> arrValue = new ArrayList<String>();
        for (int i = 1; i < 8; i++) {
            arrValue.add(i + "层");
        }
        ArrayAdapter<String> displayWayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrValue);
        displayWayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnFloor.setAdapter(displayWayAdapter);
    }

    @Override
    protected void processNavAction() {

    }

    @Override
    protected void processOtherClick(View v) {
        if (v.getId() == R.id.ivModeHome || v.getId() == R.id.lblModeHome) {
            processModeChanged(R.id.ivModeHome);
        } else if (v.getId() == R.id.ivModeResturant || v.getId() == R.id.lblModeResturant) {
            processModeChanged(R.id.ivModeResturant);
        } else if (v.getId() == R.id.ivModeOther || v.getId() == R.id.lblModeOther) {
            processModeChanged(R.id.ivModeOther);
        } else if (v.getId() == R.id.lblAddress || v.getId() == R.id.ivPin || v.getId() == R.id.ivAccessory) {
            Intent intent = new Intent(this, SelectLocationActivity.class);
            // The current location is passed to the map picker only when at least one coordinate
            // is non-zero, so a new address opens the picker with no starting point.
            if (locationx != 0 || locationy != 0) {
                intent.putExtra("lat", locationy);
                intent.putExtra("long", locationx);
            }
            startActivityForResult(intent, 1000);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (v.getId() == R.id.btnSave) {
            processSaveAction();
        } else if (v.getId() == R.id.btnCancel) {
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Matches only on the result code 100000 and does not check the request code 1000.
        if (resultCode == 100000) {
            curPoi = (PoiItem) data.getParcelableExtra("result");
            if (curPoi != null) {
                lblAddress.setText(curPoi.getSnippet());
                locationx = curPoi.getLatLonPoint().getLongitude();
                locationy = curPoi.getLatLonPoint().getLatitude();

            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, focusing the field at fault: name of 1 to
     * 50 characters, non-empty phone, valid phone, a map location (a new pick or an existing
     * address), then a non-empty detail line. Only the detail is trimmed, so a name of spaces
     * passes.
     */
    private void processSaveAction() {
        String name = txtName.getText().toString();
        if (name.length() < 1) {
            MessageDialog.showWarningAlert(this, "请输入联系人！");
            txtName.requestFocus();
            return;
        }
        if (name.length() > 50) {
            MessageDialog.showWarningAlert(this, "联系人字符数超过50！");
            txtName.requestFocus();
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

        // In edit mode a new map pick is optional, because the stored address text is already in
        // lblAddress.
        if (curPoi == null && addressInfo == null) {
            MessageDialog.showWarningAlert(this, "请选择收货地址！");
            return;
        }

        String addressInput = txtDetail.getText().toString().trim();
        if (addressInput.length() < 1) {
            MessageDialog.showWarningAlert(this, "详细地址为空！");
            txtDetail.requestFocus();
            return;
        }

        RequestParams params = APIManager.getRequestParam();
        params.put("name", name);
        params.put("phone", phone);
        // The address text comes from the label, so it is either the picked POI's snippet or the
        // stored main address.
        params.put("address", lblAddress.getText().toString());
        params.put("type", getSelectedType());
        // Converts the spinner position back to a 1-based floor number.
        params.put("floor", spnFloor.getSelectedItemPosition() + 1);
        params.put("address_input", addressInput);

        // Coordinates and city are sent only for a newly picked POI; an edit without a new pick
        // leaves them out of the request.
        if (curPoi != null) {
            params.put("locationx", curPoi.getLatLonPoint().getLongitude());
            params.put("locationy", curPoi.getLatLonPoint().getLatitude());

            String cityName = curPoi.getCityName();
            if (cityName != null && cityName.length() > 0) {
                params.put("city_name", cityName);
            } else {
                // Uses the profile's city when the POI has no city name.
                params.put("city_name", QZDApplication.getInstance().profileInfo.cityName);
            }
        }

        final ProgressHUD progressDialog = ProgressHUD.show(this);
        if (addressInfo != null) {
            // The id is what makes the server change the existing address instead of adding one.
            params.put("id", addressInfo.id);
            SettingService.updateAddress(params, new StringCallback() {
                @Override
                public void complete(int code, String result) {
                    progressDialog.dismiss();
                    if (code == 0) {
                        // Returns 100000 to the caller.
                        onBackPressedWithResult(100000);
                    } else {
                        MessageDialog.showServerAlert(EditAddressActivity.this, code, result);
                    }
                }
            });
        } else {
            SettingService.addAddress(params, new StringCallback() {
                @Override
                public void complete(int code, String result) {
                    progressDialog.dismiss();
                    if (code == 0) {
                        // Same result code as the update path, so the caller cannot tell add from
                        // update by the code alone.
                        onBackPressedWithResult(100000);
                    } else {
                        MessageDialog.showServerAlert(EditAddressActivity.this, code, result);
                    }
                }
            });
        }
    }

    /**
     * Tests the icons in order home, restaurant, other; since processModeChanged selects exactly
     * one, the first selected one wins.
     */
    private int getSelectedType() {
        if (ivModeHome.isSelected()) {
            return AddressType.home.getValue();
        } else if (ivModeResturant.isSelected()) {
            return AddressType.resturant.getValue();
        } else {
            return AddressType.other.getValue();
        }
    }

    /**
     * Selects the icon whose id is given and clears the other two, keeping the choice exclusive.
     */
    private void processModeChanged(int viewId) {
        ivModeHome.setSelected(viewId == R.id.ivModeHome);
        ivModeResturant.setSelected(viewId == R.id.ivModeResturant);
        ivModeOther.setSelected(viewId == R.id.ivModeOther);
    }

    /**
     * Numeric address types sent to the server as "type" and compared with AddressInfoStruct.type:
     * home is 1, restaurant is 2, other is 3.
     */
    enum AddressType {
        home(1), resturant(2), other(3);
        private final int value;

        private AddressType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
