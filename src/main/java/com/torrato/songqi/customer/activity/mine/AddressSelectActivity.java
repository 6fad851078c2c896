/*
 * Address step of the charge flow. It receives a ChargeModeStruct under "data" and lets the user
 * pick or add an address. On confirm, it passes the charge item, the chosen default address and
 * the CHARGE type to PaymentSelectActivity.
 */
package com.torrato.songqi.customer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseAddressActivity;
import com.torrato.songqi.customer.model.AddressInfoStruct;
import com.torrato.songqi.customer.model.enums.ChargeType;
import com.torrato.songqi.customer.model.inside.ChargeModeStruct;
import com.torrato.songqi.customer.utils.MessageDialog;

public class AddressSelectActivity extends BaseAddressActivity {

    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    private ChargeModeStruct chargeItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The item is only carried through to the payment screen here, and is never read in this
        // class.
        this.chargeItem = (ChargeModeStruct) getIntent().getSerializableExtra("data");
        lblNavTitle.setText("收货地址");
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void processNavAction() {
        // The navigation-bar action opens address creation instead of the base behaviour.
        addAddress();
    }

    @Override
    protected void processOtherClick(View v) {
        // The confirmed address is the first entry marked as default. Without one, the user is
        // warned and stays here.
        if (v.getId() == R.id.btnConfirm) {
            AddressInfoStruct address = null;
            for (AddressInfoStruct item : this.arrResult) {
                if (item.isDefault) {
                    address = item;
                    break;
                }
            }

            if (address == null) {
                MessageDialog.showWarningAlert(this, "请选择地址!");
                return;
            }

            Intent intent = new Intent(this, PaymentSelectActivity.class);
            intent.putExtra("type", ChargeType.CHARGE.getValue());
            intent.putExtra("data", this.chargeItem);
            intent.putExtra("address", address);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            // Finishing removes this screen, so going back from payment skips the address step.
            finish();

            return;
        }

        // Clicks other than confirm fall through to BaseAddressActivity.
        super.processOtherClick(v);
    }


}
