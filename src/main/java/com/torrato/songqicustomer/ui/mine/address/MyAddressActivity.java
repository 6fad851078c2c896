/*
 * Shows the signed-in member's saved delivery addresses in a list, loading them from the server
 * through AddressModel on create, on restart and on the reload button. Each row can mark its
 * address as default, open it in EditAddressActivity, or delete it after a confirm dialog; the add
 * button opens EditAddressActivity with no address. When the launching Intent carries a true
 * "data" extra, tapping a row returns that address to the caller and closes the screen. init sets
 * curMember, addressModel and addressList, which the row handlers then use for their requests.
 */
package com.torrato.songqicustomer.ui.mine.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.foundation.adapter.CommonListAdapter;
import com.torrato.songqicustomer.foundation.adapter.ViewHolder;
import com.torrato.songqicustomer.foundation.common.utils.SystemUtil;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.AddressModel;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.MemberModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.droidparts.annotation.inject.InjectView;

/**
 * 收货地址
 */
public class MyAddressActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(id = R.id.myaddress_btn)
    private TextView addAddress;
    @InjectView(id = R.id.myaddress_lv)
    private ListView listView;
    @InjectView(id = R.id.netNoting)
    private View netNoting;
    @InjectView(id = R.id.reload, click = true)
    private View reload;

    /**
     * Replaced by a new adapter on every successful load in initAdapter; a deletion notifies
     * whichever adapter is current.
     */
    private CommonListAdapter<AddressModel> commonListAdapter;
    /**
     * True when the caller wants to pick an address; it is read once in onCreate and decides in
     * initAdapter whether whole-row taps return a result.
     */
    private boolean isSelect;
    /**
     * Set on each connected init; its key is sent with the list, default and delete requests.
     */
    private MemberModel curMember;

    /**
     * A new instance is made on each connected init and is used only to send the list, default and
     * delete requests, not as a shown address.
     */
    private AddressModel addressModel;
    /**
     * Holds the list from the last load; it is passed to the adapter and is also edited directly
     * after a delete before the adapter is notified.
     */
    private ArrayList<AddressModel> addressList;
    private String defualtID;


    /**
     * Extra key under which the chosen address is returned to the caller in select mode.
     */
    public static final String FLAG_RETURN_LAST_ACTIVITY = "return";

    /**
     * Extra key under which an existing address is handed to EditAddressActivity for editing.
     */
    public static final String EXTRA_ADDRESSMODEL = "addressmodel";

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_mine_myaddress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("收货地址");
        registerBack();
        // Read before init so isSelect is already set when the adapter is built.
        readSelectMode();
        addAddress.setOnClickListener(this);
        init();
    }


    private void readSelectMode() {
        Intent intent = getIntent();
        // A missing extra gives false, so a plain launch only manages the list and returns
        // nothing.
        isSelect = intent.getBooleanExtra("data", false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when coming back from another activity, for example after EditAddressActivity,
        // so the rows match the server.
        init();
    }

    private void init() {
        // When offline, only the no-network view is shown and any earlier list stays; the reload
        // button calls back into init.
        if (!SystemUtil.isConnected()) {
            netNoting.setVisibility(View.VISIBLE);
        }else{
            netNoting.setVisibility(View.GONE);
            curMember = DatasStore.getCurMember();
            addressModel = new AddressModel();
            addressModel.getAddressList(curMember.key, new BaseModel.BaseModelIB() {
                @Override
                public void StartOp() {
                    showLoading("正在加载...");
                }

                @Override
                public void successful(Object object) {
                    hideLoading();
                    // Unchecked cast: the object passed to the list callback is taken to be an
                    // ArrayList of AddressModel.
                    addressList = (ArrayList<AddressModel>) object;
                    initAdapter(addressList);
                }

                @Override
                public void failed(ResultsModel resultsModel) {
                    hideLoading();
                    ToastUtil.showToast(resultsModel.getErrorMsg());
                }
            });
        }
    }

    private void initAdapter(final ArrayList<AddressModel> addressList) {
        commonListAdapter = new CommonListAdapter<AddressModel>(this, R.layout.item_myaddress_list, addressList) {
            @Override
            public void convert(ViewHolder h, AddressModel addressModel, final int position) {
                h.setText(R.id.myaddress_tv_name, addressModel.true_name);
                h.setText(R.id.myaddress_tv_phone, addressModel.mob_phone);

                // Example: province A, city B, area C, address D and floor 3 render as "A B C D
                // (3)".
                h.setText(R.id.myaddress_tv_address, String.format(Locale.getDefault(),
                        "%s %s %s %s (%s)", addressModel.province_name, addressModel.city_name, addressModel.area_name,
                        addressModel.address, addressModel.member_floor));

                TextView isDefault = (TextView) h.findViewById(R.id.myaddress_cb_default);
                // Only a value of 1 counts as default; any other value shows the unselected icon.
                if (1 == addressModel.is_default) {
                    isDefault.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_selected, 0, 0, 0);
                } else {
                    isDefault.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_not_select, 0, 0, 0);
                }
                // The tag is set again on every bind, so the listener reads the item this view was
                // last bound to.
                isDefault.setTag(addressModel);
                final TextView editor = (TextView) h.findViewById(R.id.myaddress_btn_editor);
                final TextView delete = (TextView) h.findViewById(R.id.myaddress_btn_delete);
                isDefault.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object object = v.getTag();
                        if (object != null && object instanceof AddressModel) {
                            AddressModel addressModel = (AddressModel) object;
                            // Tapping the address that is already default sends no request.
                            if (addressModel.is_default == 0) {
                                setDefaultAddress(addressModel);
                            }
                        }
                    }
                });


                editor.setTag(addressModel);
                editor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Reads the item by position from the list given to initAdapter instead of
                        // from the tag.
                        intent.putExtra(EXTRA_ADDRESSMODEL, (Serializable) addressList.get(position));
                        intent.setClass(MyAddressActivity.this, EditAddressActivity.class);
                        startActivity(intent);
                    }
                });


                delete.setTag(addressModel);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object object = v.getTag();
                        if (object != null && object instanceof AddressModel) {
                            AddressModel addressModel = (AddressModel) object;
                            deleteAddress(addressModel);
                        }
                    }
                });
            }
        };
        listView.setAdapter(commonListAdapter);

        // Whole-row taps act only in select mode; otherwise rows respond only through their
        // buttons.
        if (isSelect) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // Sends the tapped address back as the activity result and closes this screen.
                    intent.putExtra(FLAG_RETURN_LAST_ACTIVITY, (AddressModel) parent.getAdapter().getItem(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

    }

    /**
     * 设置默认地址
     */
    private void setDefaultAddress(AddressModel addressModel) {
        // The id is sent as a decimal string, so id 42 is sent as "42", together with the member
        // key from the last init.
        this.addressModel.setDefaultAddress(curMember.key, Integer.toString(addressModel.address_id), new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading("设为默认地址...");
            }

            @Override
            public void successful(Object object) {
                // Reloads the whole list so that every row's default flag comes from the server
                // instead of being changed locally.
                init();
                hideLoading();
                ToastUtil.showToast("设置成功");
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }


    /**
     * 删除地址
     */
    private void deleteAddress(final AddressModel addressModel) {
        // Nothing is sent until the user confirms; cancel only closes the dialog.
        new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("确认删除?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        MyAddressActivity.this.addressModel.deleteAddress(curMember.key, Integer.toString(addressModel.address_id), new BaseModel.BaseModelIB() {
                            @Override
                            public void StartOp() {
                                showLoading("正在删除...");
                            }

                            @Override
                            public void successful(Object object) {
                                hideLoading();
                                // On success the item is removed locally and the adapter is
                                // notified, with no reload from the server.
                                addressList.remove(addressModel);
                                commonListAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }

                            @Override
                            public void failed(ResultsModel resultsModel) {
                                hideLoading();
                                dialog.dismiss();
                                ToastUtil.showToast(resultsModel.getErrorMsg());
                            }
                        });
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {

        // The add button opens the editor with no address extra; reload tries the load again
        // through init.
        switch (v.getId()) {
            case R.id.myaddress_btn:
                startActivity(new Intent(this, EditAddressActivity.class));
                break;
            case R.id.reload:
                init();
                break;
        }

    }
}
