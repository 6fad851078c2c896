/*
 * Lets the current member file an emergency repair request with a text description, one photo and
 * an address. On creation it loads the member's default address and shows it. The address can be
 * swapped through MyAddressActivity, whose result comes back in onActivityResult. A
 * SelectImageFragment without a view supplies the photo through onSuccess, which stores it in
 * mImage and previews it. upload checks that the text and photo are present, sends them with
 * mAddressId, and closes the screen once the request succeeds.
 */
package com.torrato.songqicustomer.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.picasso.Picasso;
import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.foundation.common.helper.UIHelper;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.foundation.fragment.SelectImageFragment;
import com.torrato.songqicustomer.model.AddressModel;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.MemberModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.mine.address.MyAddressActivity;

import java.io.File;
import java.util.Locale;

public class MaintainActivity extends BaseActivity implements SelectImageFragment.Callback {

    /**
     * Ties the address picker's result back to this screen in onActivityResult.
     */
    private static final int REQUEST_CODE_ADDRESS = 11;

    @Bind(R.id.member_location)
    TextView member_name;
    @Bind(R.id.member_name)
    TextView member_mobile;
    @Bind(R.id.member_address)
    TextView member_address;
    @Bind(R.id.maintain_content)
    EditText maintain_content;
    @Bind(R.id.image)
    ImageView image;

    private SelectImageFragment mSelectImageFragment;
    /**
     * Photo chosen through SelectImageFragment; it is null until onSuccess runs, and upload
     * refuses to send while it is null.
     */
    private File mImage;

    private MemberModel mApiMemberModel = new MemberModel();
    private AddressModel mApiAddressModel = new AddressModel();
    /**
     * Address id sent with the repair request; it stays 0 until showAddress has run, from either
     * the default-address call or the picker.
     */
    private int mAddressId;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_maintain);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle("应急维修");

        //  选择图片
        mSelectImageFragment = new SelectImageFragment();
        // Added with no container, so the fragment has no view of its own and only handles image
        // selection for this activity.
        getSupportFragmentManager().beginTransaction().add(mSelectImageFragment, "selectImage").commit();

        initData();
    }

    private void initData() {
        mApiAddressModel.getDefaultAddress(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                showAddress((AddressModel) object);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the current address untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ADDRESS:   //  选择地址
                if (null != data) {
                    AddressModel apiAddressModel = (AddressModel) data.getSerializableExtra("return");
                    mAddressId = apiAddressModel.address_id;
                    showAddress(apiAddressModel);
                }
                break;
        }
    }

    /**
     * Name and mobile always come from the logged-in member, not from the address. The address
     * line joins province, city, area, street address and floor: for example A, B, C, Road 1 and
     * floor 3 give "A B C Road 1 (3)". floor fills the %d slot, so it must be an integer type.
     */
    private void showAddress(AddressModel apiAddressModel) {
        mAddressId = apiAddressModel.address_id;
        member_name.setText(DatasStore.getCurMember().member_name);
        member_mobile.setText(DatasStore.getCurMember().member_mobile);
        member_address.setText(String.format(Locale.getDefault(), "%s %s %s %s (%d)",
                apiAddressModel.province_name,
                apiAddressModel.city_name,
                apiAddressModel.area_name,
                apiAddressModel.address,
                apiAddressModel.floor
        ));
    }

    @SuppressWarnings("unused")
    public void click(View view) {
        switch (view.getId()) {
            case R.id.address_container:
            case R.id.select_address:
                // Both the address row and its select button open the picker; the result returns
                // under REQUEST_CODE_ADDRESS.
                UIHelper.startActivityForResult(this, MyAddressActivity.class, REQUEST_CODE_ADDRESS, true);
                break;
            case R.id.add_image:
                mSelectImageFragment.requestImage(this);
                break;
            case R.id.upload:
                upload();
                break;
            default:
                break;
        }
    }

    private void upload() {
        // Trimmed first, so input made only of spaces counts as empty.
        String content = maintain_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入维修的内容！");
            return;
        }
        if (mImage == null) {
            ToastUtil.showToast("请选择图片！");
            return;
        }
        mApiMemberModel.uploadMaintain(DatasStore.getCurMember().key, mAddressId, content, mImage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                // The result object is cast to String and shown as a toast before the screen
                // closes.
                ToastUtil.showToast((String) object);
                finish();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    @Override
    public void onSuccess(File file) {
        // Keeps only the latest pick; choosing again replaces the earlier file and its preview.
        mImage = file;
        Picasso.with(getApplicationContext()).load(file).into(image);
    }
}
