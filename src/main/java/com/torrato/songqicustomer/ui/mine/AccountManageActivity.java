/*
 * Manages the signed-in member's account: showing and changing the avatar, opening password
 * change, and logging out. A headless `SelectImageFragment` added in `onCreate` handles image
 * picking and calls `onSuccess` with the file. `click` dispatches by view ID. All requests use the
 * current member's key from `DatasStore`.
 */
package com.torrato.songqicustomer.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.squareup.picasso.Picasso;
import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.foundation.common.helper.UIHelper;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.foundation.fragment.SelectImageFragment;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.MemberModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.mine.login.ChangePasswordActivity;
import com.torrato.songqicustomer.ui.mine.login.LoginActivity;

import java.io.File;

public class AccountManageActivity extends BaseActivity implements SelectImageFragment.Callback{

    @Bind(R.id.member_avatar)
    ImageView member_avatar;

    private MemberModel mApiMemberModel = new MemberModel();
    private SelectImageFragment mSelectImageFragment;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_account_manage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("账号管理");
        registerBack();
        mSelectImageFragment = new SelectImageFragment();
        // Added without a container under the tag `selectImage`, so it has no UI of its own. The
        // commit is asynchronous, so the fragment may attach only after `onCreate` returns.
        getSupportFragmentManager().beginTransaction().add(mSelectImageFragment, "selectImage").commit();

        // The default avatar shows while the stored avatar URL loads.
        Picasso.with(this).load(DatasStore.getCurMember().member_avatar).placeholder(R.drawable.default_avatar).into(member_avatar);
    }

    public void click(View view){
        switch (view.getId()){
            case R.id.logout:
                mApiMemberModel.logout(DatasStore.getCurMember().key, DatasStore.getCurMember().member_name, new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {
                        showLoading();
                    }

                    @Override
                    public void successful(Object result) {
                        hideLoading();
                        // The result is cast to a `String` and shown as the toast text.
                        ToastUtil.showToast((String) result);
                        // This screen is finished, so pressing back on the login screen does not
                        // return here.
                        finish();
                        UIHelper.startActivity(AccountManageActivity.this, LoginActivity.class);
                    }

                    @Override
                    public void failed(ResultsModel resultsModel) {
                        hideLoading();
                        ToastUtil.showToast(resultsModel.getErrorMsg());
                    }
                });
                break;
            case R.id.avatar_container:
                mSelectImageFragment.requestImage(this);
                break;
            case R.id.change_password_container:
                UIHelper.startActivity(this, ChangePasswordActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(File file) {
        // The picked file is shown before the upload starts, and it stays shown even if the upload
        // fails.
        Picasso.with(this).load(file).into(member_avatar);
        // Only the file is supplied; the other two fields are passed as null.
        mApiMemberModel.editMemberInfo(DatasStore.getCurMember().key, file, null, null, new BaseModel.BaseModelIB2() {
            @Override
            public void StartOp() {
                showLoading();
            }

            // Upload progress is ignored; only the loading indicator is shown.
            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void successful(Object result) {
                hideLoading();
                ToastUtil.showToast("上传成功！");
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }
}
