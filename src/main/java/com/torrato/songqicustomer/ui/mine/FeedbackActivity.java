/*
 * Collects free-text feedback and submits it for the logged-in member. The droidparts InjectView
 * annotation ties msgEt to the maintain_content view of the feedback layout. submission checks the
 * text and then the login state before calling MemberModel.feedback. While sending it shows a
 * progress message, and on success it shows a thank-you toast and closes.
 */
package com.torrato.songqicustomer.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.MemberModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;

import org.droidparts.annotation.inject.InjectView;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends BaseActivity {
    @InjectView(id = R.id.maintain_content)
    private EditText msgEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        registerBack();
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.mine_activity_feedback);
    }

    public void submission(View v) {
        // The text is not trimmed, so feedback made only of whitespace passes the empty check.
        String msg = msgEt.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showToast("请填写反馈信息");
            return;
        }

        // Checked after the text, so an empty message is reported first even when logged out; this
        // check must stay ahead of the getCurMember call below.
        if (!DatasStore.isLogin()) {
            ToastUtil.showToast("请先登录...");
            return;
        }

        MemberModel ApiMemberModel = new MemberModel();
        ApiMemberModel.feedback(DatasStore.getCurMember().key, msg, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading("正在提交...");
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                ToastUtil.showToast("提交成功，感谢您的反馈");
                finish();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                // On failure the screen stays open with the text kept, so the user can submit
                // again.
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }
}
