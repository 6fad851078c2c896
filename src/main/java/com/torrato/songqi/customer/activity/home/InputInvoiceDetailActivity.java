/*
 * Edits and submits invoice details for items chosen before this screen. The launching intent
 * supplies a selection string and an InvoiceInputInfoStruct prefill, and onCreate copies its
 * fields into five text boxes and its type into the company/individual toggle. processTypeClick
 * keeps one of the two toggles selected and shows viewOption only for company. processSend
 * validates the form, writes it back into the same inputInfo object, and sends it with the
 * selection through OrderService.createInvoice. On success it closes with result 100000.
 */
package com.torrato.songqi.customer.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.model.other.InvoiceInputInfoStruct;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;
import com.torrato.songqi.customer.utils.ValidatorUtils;

public class InputInvoiceDetailActivity extends BaseNavActivity {

    /**
     * Selection string from the "data" extra, passed unchanged to createInvoice.
     */
    private String strSelectedItems;
    /**
     * Prefill from the "baseinfo" extra; processSend overwrites its fields in place before sending
     * it.
     */
    private InvoiceInputInfoStruct inputInfo;

    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.ivCompany)
    ImageView ivCompany;
    @BindView(R.id.lblCompany)
    TextView lblCompany;
    @BindView(R.id.ivIndividual)
    ImageView ivIndividual;
    @BindView(R.id.lblIndividual)
    TextView lblIndividual;
    @BindView(R.id.txt1)
    EditText txt1;
    @BindView(R.id.txt2)
    EditText txt2;
    @BindView(R.id.txt3)
    EditText txt3;
    @BindView(R.id.txt4)
    EditText txt4;
    @BindView(R.id.txt5)
    EditText txt5;
    @BindView(R.id.lblProduct)
    TextView lblProduct;
    @BindView(R.id.lblPrice)
    TextView lblPrice;
    /**
     * Section toggled by processTypeClick: visible for company, gone for individual.
     */
    @BindView(R.id.viewOption)
    View viewOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("开具电子发票");

        btnSend.setOnClickListener(this);
        ivCompany.setOnClickListener(this);
        lblCompany.setOnClickListener(this);
        ivIndividual.setOnClickListener(this);
        lblIndividual.setOnClickListener(this);

        strSelectedItems = getIntent().getStringExtra("data");
        inputInfo = (InvoiceInputInfoStruct) getIntent().getSerializableExtra("baseinfo");

        // txt1, txt2 and txt5 are marked as required and txt3 and txt4 get no hint; processSend
        // enforces txt2 only for company.
        txt1.setHint("必填项");
        txt2.setHint("必填项");
        txt3.setHint("");
        txt4.setHint("");
        txt5.setHint("必填项");

        // Type 0 selects company; any other value, not only 1, selects individual.
        processTypeClick(inputInfo.type == 0 ? R.id.ivCompany : R.id.ivIndividual);
        txt1.setText(inputInfo.name);
        txt2.setText(inputInfo.ticket_number);
        txt3.setText(inputInfo.bank_name);
        txt4.setText(inputInfo.bank_account);
        txt5.setText(inputInfo.receiver_email);

        lblProduct.setText("钢瓶");
        // The total comes from the prefill, not from the form, and is only displayed.
        lblPrice.setText(Utils.formatterNumber.format(inputInfo.total_money) + "元");
    }

    @Override
    protected void processOtherClick(View view) {
        if (view.getId() == R.id.ivCompany || view.getId() == R.id.lblCompany)
            processTypeClick(R.id.ivCompany);
        else if (view.getId() == R.id.ivIndividual || view.getId() == R.id.lblIndividual)
            processTypeClick(R.id.ivIndividual);
        else if (view.getId() == R.id.btnSend)
            processSend();
    }

    /**
     * The title, then the company tax number, then the email's presence and format are checked;
     * the first failure warns, focuses its field and aborts.
     */
    private void processSend() {
        if (txt1.getText().length() < 1) {
            MessageDialog.showWarningAlert(this, "请输入发票抬头！");
            txt1.requestFocus();
            return;
        }

        // The tax number is required only while company is selected.
        if (ivCompany.isSelected() && txt2.getText().length() < 1) {
            MessageDialog.showWarningAlert(this, "请输入税号！");
            txt2.requestFocus();
            return;
        }

        if (txt5.getText().length() < 1) {
            MessageDialog.showWarningAlert(this, "请输入接收邮箱！");
            txt5.requestFocus();
            return;
        }

        // Format is checked only after presence, so an empty email gets the missing-field warning
        // rather than the format one.
        if (!ValidatorUtils.isEmail(txt5.getText().toString())) {
            MessageDialog.showWarningAlert(this, "邮箱格式不正确！");
            txt5.requestFocus();
            return;
        }

        // 0 = company, 1 = individual
        inputInfo.type = ivCompany.isSelected() ? 0 : 1;
        inputInfo.name = txt1.getText().toString();

        // For individual the tax and bank fields are blanked, so values left in the hidden boxes
        // from an earlier company choice are never sent.
        if (ivCompany.isSelected()) {
            inputInfo.ticket_number = txt2.getText().toString();
            inputInfo.bank_name = txt3.getText().toString();
            inputInfo.bank_account = txt4.getText().toString();
        } else {
            inputInfo.ticket_number = "";
            inputInfo.bank_name = "";
            inputInfo.bank_account = "";
        }

        inputInfo.receiver_email = txt5.getText().toString();

        final ProgressHUD progressHUD = ProgressHUD.show(this);
        OrderService.createInvoice(inputInfo, strSelectedItems, new ObjectCallback() {
            @Override
            public void complete(int errorCode, Object data) {
                progressHUD.dismiss();
                if (errorCode == 0) {
                    // Success returns 100000 to the caller; on failure data is cast to the server
                    // message string.
                    onBackPressedWithResult(100000);
                } else
                    MessageDialog.showServerAlert(InputInvoiceDetailActivity.this, errorCode, (String) data);
            }
        });
    }


    /**
     * Selects the toggle matching viewId and deselects the other. Callers here pass only those two
     * ids. Any other id would leave both unselected and hide the section.
     */
    private void processTypeClick(int viewId) {
        ivCompany.setSelected(R.id.ivCompany == viewId);
        ivIndividual.setSelected(R.id.ivIndividual == viewId);
        if (ivCompany.isSelected())
            viewOption.setVisibility(View.VISIBLE);
        else
            viewOption.setVisibility(View.GONE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_invoice_detail;
    }

    @Override
    protected void processNavAction() {
    }
}
