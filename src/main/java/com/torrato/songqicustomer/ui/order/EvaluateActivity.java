/*
 * Lets the customer rate the deliverer of one order. onCreate reads the order id from the intent
 * extra "data" (0 when absent) and asks DelivererModel for the deliverer's details, which bindView
 * shows as name, phone, avatar and current score. Tapping submit goes through click to submit,
 * which checks that text and a star rating were given. It then sends both, with the member key and
 * order id, to OrderModel.evaluateOrder. Each request shows the loading view in StartOp and hides
 * it on both success and failure.
 */
package com.torrato.songqicustomer.ui.order;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.DelivererModel;
import com.torrato.songqicustomer.model.OrderModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;

public class EvaluateActivity extends BaseActivity {

    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.mobile)
    TextView mobile;
    @Bind(R.id.rating_bar_indicator)
    AppCompatRatingBar rating_bar_indicator;
    @Bind(R.id.rating_bar)
    AppCompatRatingBar rating_bar;
    @Bind(R.id.evaluate_text)
    EditText evaluate_text;

    private int mOrderId;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_evaluate);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        registerBack();
        setTitle("服务评价");
        // The same id is reused by submit, so it is read before anything else uses it.
        mOrderId = getIntent().getIntExtra("data", 0);

        new DelivererModel().getDeliverInfo(DatasStore.getCurMember().key, mOrderId, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object data) {
                hideLoading();
                // The result arrives as Object and is cast to DelivererModel before its fields are
                // shown.
                bindView((DelivererModel) data);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    private void bindView(DelivererModel model) {
        name.setText(model.deliverer_name);
        mobile.setText(model.deliverer_phone);
        // default_avatar is shown until the image at member_avatar has loaded.
        Picasso.with(this).load(model.member_avatar).placeholder(R.drawable.default_avatar).into(avatar);
        // The indicator bar shows the deliverer's existing score; the separate rating_bar holds
        // the user's new rating.
        rating_bar_indicator.setRating((float) model.deliverer_scores);
    }

    @OnClick({R.id.submit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Trimming makes input of only spaces count as empty, so the check below rejects it.
        String evaluateContent = evaluate_text.getText().toString().trim();
        if (TextUtils.isEmpty(evaluateContent)) {
            Toast.makeText(this, "请输入评价内容！", Toast.LENGTH_SHORT).show();
            return;
        }
        float evaluateScore = rating_bar.getRating();
        // A rating of 0 means no star was chosen. Text is checked first, so an empty form reports
        // the missing text.
        if (evaluateScore == 0) {
            Toast.makeText(this, "请输入评价星级！", Toast.LENGTH_SHORT).show();
            return;
        }
        new OrderModel().evaluateOrder(DatasStore.getCurMember().key, mOrderId, evaluateScore, evaluateContent, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object data) {
                hideLoading();
                // The success data is cast to String and shown as is, and finish then closes the
                // screen. On failure the screen stays open with the input kept, so the user can
                // try again.
                ToastUtil.showToast((String) data);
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
