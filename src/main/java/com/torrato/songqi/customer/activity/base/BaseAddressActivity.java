/*
 * Shows the user's saved addresses in a list and handles loading, adding, editing, deleting and
 * choosing the default address through SettingService. onCreate attaches an AddressViewAdapter
 * over the shared arrResult list, giving it this activity as its AddressSelectListener, and loads
 * the list at once. Each service call shows a ProgressHUD until its callback runs. On success the
 * callback updates arrResult locally and notifies the adapter; on failure it shows a server alert.
 * The add and edit screens are started for a result, and either one returning code 100000 triggers
 * a full reload.
 */
package com.torrato.songqi.customer.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.listener.AddressSelectListener;
import com.torrato.songqi.customer.activity.mine.EditAddressActivity;
import com.torrato.songqi.customer.activity.mine.adapter.AddressViewAdapter;
import com.torrato.songqi.customer.model.AddressInfoStruct;
import com.torrato.songqi.customer.service.SettingService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.StringCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseAddressActivity extends BaseNavTableActivity implements AddressSelectListener {

    /**
     * Backing list shared with the adapter by reference; the code here only mutates it in place
     * and then calls notifyDataSetChanged, so the adapter keeps seeing the same list.
     */
    protected ArrayList<AddressInfoStruct> arrResult = new ArrayList<>();
    protected AddressViewAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        // This runs after super.onCreate has found listview and set its layout manager, so the
        // adapter can be attached here.
        adapter = new AddressViewAdapter(arrResult, this);
        listview.setAdapter(adapter);

        View addView = findViewById(R.id.btnAdd);
        if (addView != null) addView.setOnClickListener(this);
        // Page 0 is loaded as soon as the screen is created; processLoadData here never reads
        // pageNo.
        processLoadData(0);
    }

    @Override
    protected boolean hasLoadMore(){
        // Returning false keeps BaseNavTableActivity from installing its endless-scroll listener,
        // so the whole address list comes from a single request.
        return false;
    }

    // data
    @Override
    protected void processLoadData(int pageNo) {

        final ProgressHUD progressDialog = ProgressHUD.show(this);
        SettingService.loadAddress(new ObjectCallback() {
            @Override
            public void complete(int state, Object ob) {
                progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                if (state == 0) {
                    // Each successful load replaces the entries instead of appending to them; a
                    // failed one keeps them.
                    arrResult.clear();
                    // On success ob is cast to a JSONArray, and each element becomes one
                    // AddressInfoStruct in server order.
                    JSONArray lstArray = (JSONArray) ob;
                    for (int i = 0; i < lstArray.length(); i++) {
                        JSONObject dict = lstArray.optJSONObject(i);
                        arrResult.add(new AddressInfoStruct(dict));
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    // On failure ob is treated as the error message string.
                    MessageDialog.showServerAlert(BaseAddressActivity.this, state, (String) ob);
                }
            }
        });
    }

    @Override
    public void didSelectAddress(final AddressInfoStruct info) {
        // Picking the address that is already the default sends no request.
        if (info.isDefault) return;
        final ProgressHUD hud = ProgressHUD.show(this);
        SettingService.setDefaultAddress(info.id, new StringCallback() {
            @Override
            public void complete(int state, String message) {
                hud.dismiss();
                if (state == 0) {

                    // The flags change only after the server confirms: every loaded entry is
                    // cleared, then the chosen one is set, so the list shows the new default
                    // without reloading.
                    for (AddressInfoStruct iinfo : arrResult) {
                        iinfo.isDefault = false;
                    }
                    info.isDefault = true;
                    listview.getAdapter().notifyDataSetChanged();
                }else{
                    MessageDialog.showServerAlert(BaseAddressActivity.this, state, message);
                }
            }
        });
    }

    // 导航按钮
    @Override
    protected void processNavAction() {

        addAddress();
    }

    @Override
    protected void processOtherClick(View v) {
        if (v.getId() == R.id.btnAdd) {
            addAddress();
        }
    }

    @Override
    public void editAddress(AddressInfoStruct info) {
        Intent intentA = new Intent(this, EditAddressActivity.class);
        // The address is passed under the key "data" with request code 1001, which lets
        // onActivityResult tell edits apart from additions (1000).
        intentA.putExtra("data", info);
        startActivityForResult(intentA, 1001);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Both the edit (1001) and add (1000) screens cause a reload of page 0 when they finish
        // with result code 100000; any other result leaves the list as it is.
        if (requestCode == 1001 && resultCode == 100000) {
            processLoadData(0);
        }
        else if (requestCode == 1000 && resultCode == 100000) {
            processLoadData(0);
        }
    }

    @Override
    public void deleteAddress(final AddressInfoStruct info) {
        final ProgressHUD progressHUD = ProgressHUD.show(this);
        SettingService.deleteAddress(info.id, new StringCallback() {
            @Override
            public void complete(int state, String message) {
                progressHUD.dismiss();
                if (state == 0) {
                    // On success the entry is removed locally instead of reloading the list.
                    arrResult.remove(info);
                    listview.getAdapter().notifyDataSetChanged();
                }else{
                    MessageDialog.showServerAlert(BaseAddressActivity.this, state, message);
                }
            }
        });
    }

    protected void addAddress() {
        Intent intentA = new Intent(this, EditAddressActivity.class);
        // Unlike editAddress, no extra is sent, so the edit screen opens empty for a new address.
        startActivityForResult(intentA, 1000);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
