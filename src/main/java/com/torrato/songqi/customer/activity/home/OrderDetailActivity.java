/*
 * Shows one order, received under the Intent extra "data", as a single list with no paging, and
 * lets the customer cancel it. The list adapter receives this activity as its OrderActionListener,
 * so cancel actions come back through processOrder. That path asks for confirmation and calls the
 * cancel service. On success it refreshes the shared profile and closes with result 100000.
 */
package com.torrato.songqi.customer.activity.home;

import android.os.Bundle;
import android.view.View;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavTableActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.alert.ConfirmAlertDialog;
import com.torrato.songqi.customer.activity.home.adapter.OrderDetailViewAdapter;
import com.torrato.songqi.customer.activity.listener.OrderActionListener;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.model.enums.OrderProcessType;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import org.json.JSONObject;

public class OrderDetailActivity extends BaseNavTableActivity implements OrderActionListener {

    /**
     * The order shown by this screen. Only its id is used here, when cancelling.
     */
    private OrderItemStruct orderInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lblNavTitle.setText("订单详情");

        orderInfo = (OrderItemStruct) getIntent().getSerializableExtra("data");

        // The adapter is built once from the order received in onCreate, and nothing reloads it
        // afterwards.
        listview.setAdapter(new OrderDetailViewAdapter(orderInfo, this));
        listview.getAdapter().notifyDataSetChanged();
    }

    /**
     * Empty because the whole order is passed in. Together with hasLoadMore returning false, this
     * turns off list loading.
     */
    @Override
    protected void processLoadData(final int page) {

    }

    @Override
    protected boolean hasLoadMore() {
       return false;
    }

    @Override
    protected void processOtherClick(View view) {
    }

    @Override
    public void processOrder(final int position, OrderProcessType orderProcessType) {
        // The position argument is ignored, and every type except ORDER_CANCEL does nothing.
        switch (orderProcessType) {
            case ORDER_CANCEL:
                processOrderCancel();
                break;

            default:
                break;
        }
    }

    private void processOrderCancel() {

        // The confirmation warns that coupons and points used by the order are not refunded. The
        // service call runs only if the user confirms.
        ConfirmAlertDialog.showConfirmAlert(this, "如果取消订单，该订单所使用的优惠券和积分将不返还，是否取消？", new OkActionCallback() {
            @Override
            public void okAction() {
                final ProgressHUD progressHUD = ProgressHUD.show(OrderDetailActivity.this);
                OrderService.cancelOrder(orderInfo.id, new ObjectCallback() {
                    @Override
                    public void complete(int code, Object info) {
                        progressHUD.dismiss();
                        // On success the returned JSON replaces the shared profile's data before
                        // the screen closes with 100000, the code OrderConfirmActivity also treats
                        // as success.
                        if (code == 0) {
                            MessageDialog.showInforAlert(OrderDetailActivity.this, "订单取消成功");
                            QZDApplication.getInstance().profileInfo.initWithJson((JSONObject) info);
                            onBackPressedWithResult(100000);
                        } else {
                            MessageDialog.showServerAlert(OrderDetailActivity.this, code, (String) info);
                        }
                    }
                });
            }
        });
    }
}
