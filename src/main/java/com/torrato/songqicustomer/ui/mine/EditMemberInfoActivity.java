/*
 * Lets the member change their real name and identity number. onCreate fills both fields from
 * DatasStore's current member. click trims the entries, rejects either one if it is empty, and
 * sends both with the member key through MemberModel.editMemberInfo. On success the screen closes;
 * on failure a toast shows the server error.
 */
package com.torrato.songqicustomer.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.MemberModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;

public class EditMemberInfoActivity extends BaseActivity {
    @Bind(R.id.edit_member_name)
    TextView edit_member_name;
    @Bind(R.id.edit_member_identity_number)
    TextView edit_member_identity_number;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_edit_member_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改个人信息");
        registerBack();

        // Prefills from the member held in DatasStore, so the form starts from the values stored
        // on the device.
        edit_member_name.setText(DatasStore.getCurMember().member_truename);
        edit_member_identity_number.setText(DatasStore.getCurMember().member_identity);
    }

    /**
     * The View argument is unused; all input comes from the two bound fields.
     */
    public void click(View view) {
        // Trimming first means input made only of spaces counts as empty and is rejected below.
        String trueName = edit_member_name.getText().toString().trim();
        String identity = edit_member_identity_number.getText().toString().trim();

        // The name is checked before the identity number, so only one toast appears per attempt.
        if (TextUtils.isEmpty(trueName)) {
            ToastUtil.showToast("用户名不能为空");
            return;
        }

        if (TextUtils.isEmpty(identity)) {
            ToastUtil.showToast("身份证号不能为空");
            return;
        }

        MemberModel memberModel = new MemberModel();
        // The second argument is null; only the trimmed name and identity number are sent as new
        // values.
        memberModel.editMemberInfo(DatasStore.getCurMember().key, null, trueName, identity, new BaseModel.BaseModelIB2() {

            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                // Success only closes the screen; this code does not update the member held in
                // DatasStore.
                finish();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }
}
