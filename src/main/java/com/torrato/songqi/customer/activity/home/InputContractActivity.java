/*
 * Collects contract details for an order and submits them through OrderService: the party name, a
 * drawn signature, one of three fixed type options, an address and contact details. onCreate reads
 * the order from the "data" extra. Tapping the signature view launches SignatureInputActivity for
 * a result, and onActivityResult decodes the returned bytes into imgSign, which processSend
 * requires before it will submit. processSend checks the fields in a fixed order and stops at the
 * first failure. It then flattens the signature onto white, sends everything, and on success
 * closes with result 100000.
 */
package com.torrato.songqi.customer.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class InputContractActivity extends BaseNavActivity {
    /**
     * Signature decoded from SignatureInputActivity's result; it stays null until such a result
     * arrives, and processSend refuses to submit while it is null.
     */
    private Bitmap imgSign;
    /**
     * Order read from the launching intent; only its id is passed to the contract request.
     */
    private OrderItemStruct orderInfo;


    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.txtName)
    EditText txtName;
    @BindView(R.id.viewSign)
    ImageView viewSign;
    @BindView(R.id.spnType)
    Spinner spnType;
    @BindView(R.id.txtAddress)
    EditText txtAddress;
    @BindView(R.id.txtMode)
    EditText txtMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("合同");

        // Read before any click can reach processSend, which dereferences orderInfo.id.
        orderInfo = (OrderItemStruct) getIntent().getSerializableExtra("data");

        // Both views register this activity as listener; processOtherClick tells them apart by
        // view id.
        btnSend.setOnClickListener(this);
        viewSign.setOnClickListener(this);
        initTypeCombo();

        // Clears any hint the layout declares on the three text fields.
        txtAddress.setHint("");
        txtMode.setHint("");
        txtName.setHint("");

    }

    /**
     * The spinner gets three fixed labels and the first is preselected, so getSelectedItem in
     * processSend returns a value even if the user never opens the spinner.
     */
    private void initTypeCombo() {
        List<String> list = new ArrayList<>();
        list.add("居家");
        list.add("餐饮");
        list.add("食堂");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnType.setAdapter(dataAdapter);
        spnType.setSelection(0);
    }

    @Override
    protected void processOtherClick(View view) {
        if (view.getId() == R.id.viewSign)
            processInpuSign();
        else if (view.getId() == R.id.btnSend)
            processSend();
    }

    /**
     * Request code 1000 goes with the signature screen, and the slide animations are applied to
     * this transition.
     */
    private void processInpuSign() {
        startActivityForResult(new Intent(this, SignatureInputActivity.class), 1000);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only result code 100000 is treated as a returned signature; any other code, such as a
        // cancelled screen, leaves the previous imgSign in place.
        if (resultCode == 100000) {
            byte[] picdata = data.getByteArrayExtra("image");
            // A missing image extra is ignored rather than clearing the current signature.
            if (picdata == null)
                return;

            // decodeByteArray returns null for bytes it cannot decode, which leaves imgSign null
            // and the view empty, so the send check will ask for a signature again.
            imgSign = BitmapFactory.decodeByteArray(picdata, 0, picdata.length);
            viewSign.setImageBitmap(imgSign);
        }
    }

    /**
     * The checks run name, signature, address, then contact; each failure shows one warning and
     * returns, focusing the empty text field, while the signature check has no field to focus.
     */
    private void processSend() {
        String strName = txtName.getText().toString();
        if (strName.length() < 1) {
            MessageDialog.showWarningAlert(this, "请输入用户(甲方)单位或个人名！");
            txtName.requestFocus();
            return;
        }

        if (imgSign == null) {
            MessageDialog.showWarningAlert(this, "请输入用户(甲方)委托代理人签名！");
            return;
        }

        String strAddress = txtAddress.getText().toString();
        if (strAddress.length() < 1) {
            MessageDialog.showWarningAlert(this, "请输入用户(甲方)使用瓶装气地址！");
            txtAddress.requestFocus();
            return;
        }

        String strMode = txtMode.getText().toString();
        if (strMode.length() < 1) {
            MessageDialog.showWarningAlert(this, "请输入用户(甲方)联系方式！");
            txtMode.requestFocus();
            return;
        }

        // A fresh bitmap with the signature's size and config receives the flattened copy, so
        // imgSign, still shown in viewSign, is left untouched.
        Bitmap bitmap = Bitmap.createBitmap(imgSign.getWidth(), imgSign.getHeight(), imgSign.getConfig());

        // Draw the signature onto a white background
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(imgSign, 0, 0, null);

        // The HUD stays up until the callback dismisses it, which happens on either outcome.
        final ProgressHUD progressHUD = ProgressHUD.show(this);
        OrderService.createContract(orderInfo.id, strName, bitmap, spnType.getSelectedItem().toString(), strAddress, strMode, new ObjectCallback() {
            @Override
            public void complete(int errorCode, Object data) {
                progressHUD.dismiss();
                if (errorCode == 0) {
                    // Error code 0 means success; the activity closes returning 100000, the same
                    // code onActivityResult here accepts from the signature screen.
                    onBackPressedWithResult(100000);
                } else
                    MessageDialog.showServerAlert(InputContractActivity.this, errorCode, (String) data);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_contract;
    }

    /**
     * The nav action does nothing on this screen.
     */
    @Override
    protected void processNavAction() {

    }
}
