/*
 * Shows the deliverer's details for an order and submits a three-level rating for it. onCreate
 * reads the order and the deliverer from the "order" and "deliver" extras and fills the name,
 * store, phone, avatar and a read-only star bar. It also preselects the good option. The good,
 * middle and bad icon and label pairs all feed processChangeFeedback, which keeps one of them
 * selected. processSend maps that choice to a number and sends it; on success the response JSON
 * refreshes the app-wide profile before the screen closes with result 100000.
 */
package com.torrato.songqi.customer.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.DeliverInfoStruct;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.core.APIManager;
import com.torrato.songqi.customer.utils.MessageDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONObject;

public class LeaveFeedbackActivity extends BaseNavActivity {

    /**
     * Order from the "order" extra, passed whole to leaveFeedback.
     */
    private OrderItemStruct orderInfo;
    /**
     * Deliverer from the "deliver" extra, used only to fill the header views.
     */
    private DeliverInfoStruct deliverInfo;

    @BindView(R.id.ivProfile)
    CircleImageView ivProfile;
    @BindView(R.id.lblName)
    TextView lblName;
    @BindView(R.id.lblStoreName)
    TextView lblStoreName;
    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.lblDeliverPhone)
    TextView lblDeliverPhone;
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.ivGood)
    ImageView ivGood;
    @BindView(R.id.lblGood)
    TextView lblGood;
    @BindView(R.id.ivMiddle)
    ImageView ivMiddle;
    @BindView(R.id.lblMiddle)
    TextView lblMiddle;
    @BindView(R.id.ivBad)
    ImageView ivBad;
    @BindView(R.id.lblBad)
    TextView lblBad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("评价");

        btnSend.setOnClickListener(this);
        ivGood.setOnClickListener(this);
        lblGood.setOnClickListener(this);
        ivMiddle.setOnClickListener(this);
        lblMiddle.setOnClickListener(this);
        ivBad.setOnClickListener(this);
        lblBad.setOnClickListener(this);

        // Good is preselected, so a send without any tap still carries a rating.
        processChangeFeedback(R.id.ivGood);

        orderInfo = (OrderItemStruct) getIntent().getSerializableExtra("order");
        deliverInfo = (DeliverInfoStruct) getIntent().getSerializableExtra("deliver");
        lblName.setText(deliverInfo.name);
        lblStoreName.setText(deliverInfo.store_name);
        lblDeliverPhone.setText(deliverInfo.phoneNumber);
        APIManager.loadAvatar(this, ivProfile, deliverInfo.avataUrl);
        // The star level is shown for reference; setIsIndicator stops the user changing it, and it
        // is not what gets sent.
        ratingBar.setRating(deliverInfo.star_level);
        ratingBar.setIsIndicator(true);
    }

    @Override
    protected void processOtherClick(View view) {
        // Each icon and its label select the same option. Any other registered view submits, and
        // among those registered here that is only btnSend.
        if (view.getId() == R.id.ivGood || view.getId() == R.id.lblGood)
            processChangeFeedback(R.id.ivGood);
        else if (view.getId() == R.id.ivMiddle || view.getId() == R.id.lblMiddle)
            processChangeFeedback(R.id.ivMiddle);
        else if (view.getId() == R.id.ivBad || view.getId() == R.id.lblBad)
            processChangeFeedback(R.id.ivBad);
        else
            processSend();
    }

    /**
     * Middle and bad are tested first; when neither is selected the value falls back to 3, so good
     * is also the default.
     */
    private void processSend() {
        // 3 = good, 2 = middle, 1 = bad
        int feedBack = ivMiddle.isSelected() ? 2 : (ivBad.isSelected() ? 1 : 3);
        final ProgressHUD progressHUD = ProgressHUD.show(this);
        OrderService.leaveFeedback(orderInfo, feedBack, new ObjectCallback() {
            @Override
            public void complete(int errorCode, Object data) {
                progressHUD.dismiss();
                if (errorCode == 0) {
                    // On success data is a JSONObject that reinitialises the shared profile held
                    // by the application; on failure data is cast to the server message string.
                    QZDApplication.getInstance().profileInfo.initWithJson((JSONObject) data);
                    onBackPressedWithResult(100000);
                } else
                    MessageDialog.showServerAlert(LeaveFeedbackActivity.this, errorCode, (String) data);
            }
        });
    }

    /**
     * Each call selects the one option matching viewId and deselects the other two.
     */
    private void processChangeFeedback(int viewId) {
        ivGood.setSelected(viewId == R.id.ivGood);
        ivMiddle.setSelected(viewId == R.id.ivMiddle);
        ivBad.setSelected(viewId == R.id.ivBad);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_feedback;
    }

    /**
     * The nav action does nothing on this screen.
     */
    @Override
    protected void processNavAction() {

    }
}
