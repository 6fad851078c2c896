/*
 * Screen for managing the customer's delivery addresses, reusing the address list from
 * BaseAddressActivity. On back, it returns the first address marked as default to the caller under
 * the "address" extra with result code 100000. If no address is marked default, no result is set.
 */
package com.torrato.songqi.customer.activity.mine;

import android.content.Intent;
import android.os.Bundle;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseAddressActivity;
import com.torrato.songqi.customer.model.AddressInfoStruct;

public class AddressManageActivity extends BaseAddressActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.lblNavTitle.setText("收货地址");
    }

    @Override
    public void onBackPressed() {

        AddressInfoStruct address = null;
        for (AddressInfoStruct item : this.arrResult) {
            if (item.isDefault) {
                address = item;
                break;
            }
        }

        if (address != null) {
            Intent intent = new Intent();
            intent.putExtra("address", address);
            setResult(100000, intent);
        }

        super.onBackPressed();
    }
}
