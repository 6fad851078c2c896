/*
 * Lets a logged-in user create a delivery address, or edit one passed in as the addressmodel
 * extra. The form collects a name, an 11-digit phone number, a location picked in
 * SelectLocationActivity, a typed detail and a floor from FloorActivity. onActivityResult writes
 * each returned value into the views or into the m-prefixed location fields. saveAddress checks
 * the form, copies the views and location fields into addressModel, and sends it through
 * addAddress or editAddress, finishing on success. A separate path loads area lists for the level
 * held in curState and hands them to ChoiceAreaActivity.
 */
package com.torrato.songqicustomer.ui.mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.foundation.common.helper.UIHelper;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.AddressModel;
import com.torrato.songqicustomer.model.AreaModel;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.MemberModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.mine.login.LoginActivity;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;

/**
 * The activity is itself the click listener for the map icon, location text, floor views and save
 * button; onClick dispatches on the view id.
 */
public class EditAddressActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(id = R.id.editaddress_et_name)
    private EditText name;
    @InjectView(id = R.id.editaddress_et_phone)
    private EditText phone;
    @InjectView(id = R.id.editaddress_et_address)
    private EditText address;
    @InjectView(id = R.id.editaddress_btn_save)
    private TextView save;
    @InjectView(id = R.id.big_location)
    private TextView big_location;
    @InjectView(id = R.id.select_address_from_map)
    private ImageView select_address_from_map;
    @InjectView(id = R.id.editaddress_tv_floor)
    private TextView editaddress_tv_floor;
    @InjectView(id = R.id.editaddress_tv_floor_arrow)
    private ImageView editaddress_tv_floor_arrow;

    /**
     * Holds either the address being edited or a fresh model for a new one. saveAddress fills it,
     * and its methods also make the area, add and edit requests.
     */
    private AddressModel addressModel;
    /**
     * The logged-in member, whose key goes with every area, add and edit request. It is set only
     * on the logged-in path of initView.
     */
    private MemberModel curMember;
    /**
     * True when an address came in through the intent; it makes saving call editAddress instead of
     * addAddress.
     */
    private boolean isEditor;

    /**
     * 获取当前地址列表信息类型
     */
    private int curState = NORMAL_STATIC;

    //省
    public static final int REQUEST_CODE_CHOICE = 0;
    /**
     * startActivity需要传递的参数的key值
     */
    public static final String EXTRA_CHOICE_STATIC = "extra_choice_static";
    /**
     * Key under which goChoiceActivity passes the area list; ChoiceAreaActivity reads it back
     * through this same constant.
     */
    public static final String EXTRA_ADDRESS_LIST = "extra_address_list";

    /**
     * 普通信息
     */
    private static final int NORMAL_STATIC = 0;
    /**
     * 省份信息
     */
    private static final int PROVINCE_CHOICE = 1;
    /**
     * 市信息
     */
    private static final int CITY_CHOICE = 2;
    /**
     * 区信息
     */
    private static final int COUNTY_CHOICE = 3;

    /**
     * 楼层请求码
     */
    private static final int REQUEST_CODE_FLOOR = 51;
    /**
     * 地址选择请求码
     */
    private static final int REQUEST_CODE_ADDRESS = 61;
    /**
     * 0全国
     */
    private static final String ALLPROVINCE = "0";
    //地图选点返回的信息
    private String mProvince;
    /**
     * The province, city and district names come from the map picker, or from the address being
     * edited. saveAddress copies them into addressModel.
     */
    private String mCity;
    private String mDistrict;

    /**
     * On save, longitude is stored into location_x and latitude into location_y.
     */
    private double mLongitude;//经度
    private double mLatitude;//纬度
    private String mDetaiAddress;//详细地址


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_mine_editoraddress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the floor request, RESULT_OK shows the chosen number. Any other result, such as
        // backing out of FloorActivity, clears the field, so saveAddress will then ask for a
        // floor.
        if (requestCode == REQUEST_CODE_FLOOR) {
            if (resultCode == RESULT_OK) {
                editaddress_tv_floor.setText(String.valueOf(data.getIntExtra(FloorActivity.FLOOR_KEY, 0)));
            } else {
                editaddress_tv_floor.setText("");
            }
        }

        //地址选择  REQUEST_CODE_ADDRESS = 61
        if (requestCode == REQUEST_CODE_ADDRESS) {
            // For the map request, the returned coordinates and names fill the location fields and
            // detailAddress is shown. When no location is picked, the shown text is cleared but
            // the m-fields keep their earlier values, and saveAddress refuses until a location is
            // picked again.
            if (resultCode == RESULT_OK) {
                mLongitude = data.getDoubleExtra("longitude", 0.0);
                mLatitude = data.getDoubleExtra("latitude", 0);
                mCity = data.getStringExtra("city");
                mProvince = data.getStringExtra("province");
                mDistrict = data.getStringExtra("district");
                big_location.setText(data.getStringExtra("detailAddress"));
            } else {
                big_location.setText("");
            }
        }


        // Only area-choice results that carry data go past here. The floor (51) and map (61)
        // requests stop at this point after being handled above.
        if (requestCode != REQUEST_CODE_CHOICE || data == null) {
            return;
        }
        String province_id = data.getStringExtra(ChoiceAreaActivity.ADDRESS_ID);
        String province_name = data.getStringExtra(ChoiceAreaActivity.ADDRESS_NAME);
        // A back press in ChoiceAreaActivity returns an empty id and name, so this check ends
        // handling of a cancelled choice.
        if (TextUtils.isEmpty(province_id) || TextUtils.isEmpty(province_name)) {
            return;
        }
        switch (resultCode) {
            default:
                break;
        }
    }

    private void initView() {
        // Without a login, the screen redirects to LoginActivity and closes without setting any
        // listener.
        if (!DatasStore.isLogin()) {
            ToastUtil.showToast("请登录");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            select_address_from_map.setOnClickListener(this);
            big_location.setOnClickListener(this);

            // A non-null extra means editing that address. Otherwise a blank AddressModel is
            // created, so saveAddress always has an object to fill.
            addressModel = (AddressModel) getIntent().getSerializableExtra("addressmodel");
            curMember = DatasStore.getCurMember();
            if (addressModel != null) {
                isEditor = true;
                initViewOfEditor();
            } else {
                isEditor = false;
                addressModel = new AddressModel();
                initViewOfAdd();
            }
            registerBack();
            editaddress_tv_floor.setOnClickListener(this);
            editaddress_tv_floor_arrow.setOnClickListener(this);
            save.setOnClickListener(this);
        }
    }

    private void initViewOfEditor() {
        setTitle("修改地址");
        if (!TextUtils.isEmpty(addressModel.true_name)) {
            name.setText(addressModel.true_name);
        }
        if (!TextUtils.isEmpty(addressModel.mob_phone)) {
            phone.setText(addressModel.mob_phone);
        }
        if (!TextUtils.isEmpty(addressModel.address)) {
            big_location.setText(addressModel.address);
        }
        if (!TextUtils.isEmpty(addressModel.address_input)) {
            address.setText(addressModel.address_input);
        }
        // member_floor is shown even when it is 0, as "0", which passes the non-empty floor check
        // in saveAddress.
        editaddress_tv_floor.setText(String.valueOf(addressModel.member_floor));
        // Seeds the location fields from the stored address. Saving without picking on the map
        // again then keeps the old province, city, district and coordinates.
        mProvince = addressModel.province_name;
        mCity = addressModel.city_name;
        mDistrict = addressModel.area_name;
        mLongitude = addressModel.location_x;
        mLatitude = addressModel.location_y;
    }

    private void initViewOfAdd() {
        setTitle("新增地址");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The location text and the map icon both open the map picker under
            // REQUEST_CODE_ADDRESS.
            case R.id.big_location:
            case R.id.select_address_from_map:
                Intent intent = new Intent(this, SelectLocationActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ADDRESS);
                break;
            case R.id.editaddress_tv_floor_arrow:
            case R.id.editaddress_tv_floor:
                getFloor();
                break;
            case R.id.editaddress_btn_save:
                saveAddress();
                break;
        }
    }

    private void getFloor() {
        //选择楼层
        UIHelper.startActivityForResult(this, FloorActivity.class, REQUEST_CODE_FLOOR);
    }

    /**
     * ALLPROVINCE "0" asks for the top level. curState must be set before getAddressList, because
     * StartOp and goChoiceActivity both read it.
     */
    private void getProvince() {
        curState = PROVINCE_CHOICE;
        getAddressList(ALLPROVINCE);
    }

    /**
     * Needs province_id on addressModel first. Otherwise only a toast is shown and curState is
     * left unchanged.
     */
    private void getCity() {
        if (TextUtils.isEmpty(addressModel.province_id)) {
            ToastUtil.showToast("请先选择省份信息...");
        } else {
            curState = CITY_CHOICE;
            getAddressList(addressModel.province_id);
        }
    }

    /**
     * Checks the province before the city, so with both missing the user is asked for the province
     * first.
     */
    private void getCounty() {
        if (TextUtils.isEmpty(addressModel.province_id)) {
            ToastUtil.showToast("请先选择省份信息...");
        } else if (TextUtils.isEmpty(addressModel.city_id)) {
            ToastUtil.showToast("请先选择县市信息...");
        } else {
            curState = COUNTY_CHOICE;
            getAddressList(addressModel.city_id);
        }
    }

    /**
     * Sends the member key and the parent id. StartOp picks its loading text from curState,
     * success forwards the list to ChoiceAreaActivity, and failure resets curState and shows the
     * server's message.
     */
    private void getAddressList(String id) {
        addressModel.getAreaList(curMember.key, id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                switch (curState) {
                    case PROVINCE_CHOICE:
                        showLoading("正在获取省份信息...");
                        break;
                    case CITY_CHOICE:
                        showLoading("正在获取县市信息...");
                        break;
                    case COUNTY_CHOICE:
                        showLoading("正在获取区信息...");
                        break;
                }
            }

            @Override
            public void successful(Object entry) {
                hideLoading();
                // The entry is cast, unchecked, to a list of AreaModel before being passed on.
                goChoiceActivity((ArrayList<AreaModel>) entry);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                curState = NORMAL_STATIC;
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    private void goChoiceActivity(ArrayList<AreaModel> list) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CHOICE_STATIC, curState);
        intent.putExtra(EXTRA_ADDRESS_LIST, list);
        intent.setClass(this, ChoiceAreaActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CHOICE);
        // curState is reset only after its value has been put into the intent, so the next request
        // starts from NORMAL_STATIC.
        curState = NORMAL_STATIC;
    }

    private void saveAddress() {
        // The checks run in form order and stop at the first problem, showing one toast. For
        // example, a 10-digit phone number shows the 11-digit message even when later fields are
        // also empty.
        if (TextUtils.isEmpty(name.getText().toString())) {
            ToastUtil.showToast("请输入收货人姓名...");
        } else if (TextUtils.isEmpty(phone.getText().toString())) {
            ToastUtil.showToast("请输入收货人电话号码...");
        } else if (phone.getText().toString().length() != 11) {
            ToastUtil.showToast("请输入11位电话号码...");
        } else if (TextUtils.isEmpty(big_location.getText().toString())) {
            ToastUtil.showToast("请选择地址...");
        } else if (TextUtils.isEmpty(address.getText().toString())) {
            ToastUtil.showToast("请输入详细地址...");
        } else if (TextUtils.isEmpty(editaddress_tv_floor.getText().toString())) {
            ToastUtil.showToast("请输入楼层");
        } else {
            addressModel.city_name = mCity;
            addressModel.province_name = mProvince;
            addressModel.area_name = mDistrict;
            addressModel.location_x = mLongitude;
            addressModel.location_y = mLatitude;
            addressModel.address_input = address.getText().toString();

            addressModel.true_name = name.getText().toString();
            addressModel.mob_phone = phone.getText().toString();
            addressModel.address = big_location.getText().toString();
            // area_info joins the province and city names with no separator, so "P" and "C" give
            // "PC". A null name is written as the text "null".
            addressModel.area_info = addressModel.province_name + addressModel.city_name;
            // The floor text is set only from integers, by FloorActivity or member_floor, so it
            // parses; any other text would throw NumberFormatException.
            addressModel.member_floor = Integer.parseInt(editaddress_tv_floor.getText().toString());


            if (isEditor) {
                saveEditorAddress();
            } else {
                saveAddAddress();
            }
        }
    }

    /**
     * On success the activity closes. On failure it stays open with the form intact and shows the
     * server's error text.
     */
    private void saveEditorAddress() {
        addressModel.editAddress(curMember.key, addressModel, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading("正在保存地址...");
            }

            @Override
            public void successful(Object entry) {
                hideLoading();
                showLoading("保存成功");
                finish();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * Follows the same flow as saveEditorAddress, but creates a new address through addAddress.
     */
    private void saveAddAddress() {
        addressModel.addAddress(curMember.key, addressModel, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading("正在保存地址...");
            }

            @Override
            public void successful(Object entry) {
                hideLoading();
                showLoading("保存成功");
                finish();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }
}
