/*
 * Shows the details of one order. The id from the "data" intent extra is sent with the current
 * member's key to OrderModel.getOrderInfo. The returned OrderModel is pushed into the data
 * binding, given a helper-built button bar, and used to fill the image, name, spec and price
 * views. A loading indicator covers the request, and a failure only shows the server's error as a
 * toast.
 */
package com.torrato.songqicustomer.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.picasso.Picasso;
import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.databinding.ActivityOrderInfoBinding;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.foundation.common.helper.UIHelper;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.GoodsModel;
import com.torrato.songqicustomer.model.GroupBuyModel;
import com.torrato.songqicustomer.model.OrderModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.util.OrderButtonHelper;
import com.torrato.songqicustomer.ui.util.Utility;

import java.util.Locale;

/**
 * 订单详情
 */
public class OrderInfoActivity extends BaseActivity {

    @Bind(R.id.button_container)
    FrameLayout button_container;
    @Bind(R.id.goods_name)
    TextView goods_name;
    @Bind(R.id.spec)
    TextView spec;
    @Bind(R.id.goods_price)
    TextView goods_price;
    @Bind(R.id.order_type_text)
    TextView order_type_text;
    @Bind(R.id.good_image)
    ImageView good_image;
    private ActivityOrderInfoBinding mBinding;
    /**
     * Value of the "data" extra; it is 0 when the extra is absent, and that 0 is then requested as
     * is.
     */
    private int mOrderId;

    @Override
    protected View onCreateContentView() {
        mBinding = ActivityOrderInfoBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle("订单详情");
        mOrderId = getIntent().getIntExtra("data", 0);
        initData();
    }

    private void initData() {
        // StartOp shows loading; both outcomes hide it first, then either render the order or
        // toast the error.
        new OrderModel().getOrderInfo(DatasStore.getCurMember().key, mOrderId, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object responseObject) {
                hideLoading();
                // The cast assumes the success payload is an OrderModel.
                OrderModel orderModel = (OrderModel) responseObject;
                showOrderInfo(orderModel);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    private void showOrderInfo(final OrderModel orderModel) {
        mBinding.setOrderModel(orderModel);
        button_container.addView(OrderButtonHelper.getOrderButtonBar(this, orderModel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //继续支付
                PayFragment payfragment = new PayFragment();
                // Continue-payment opens PayFragment for an order, not a recharge, with the goods
                // name, pay_sn and api_pay_amount; no recharge amount is set because PayFragment
                // uses it only for recharges.
                Bundle arg = new Bundle();
                arg.putBoolean(PayFragment.KEY_IS_RECHARGE, false);
                arg.putString(PayFragment.KEY_GOODS_NAME, Utility.getGoodsName(orderModel));
                arg.putString(PayFragment.KEY_PAY_SN, orderModel.pay_sn);
                arg.putDouble(PayFragment.KEY_PAY_AMOUNT, orderModel.api_pay_amount);
                payfragment.setArguments(arg);
                payfragment.show(getSupportFragmentManager(), R.id.bottom_sheet_container);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the order id and the order's mlocation_x and mlocation_y to
                // DeliveryInfoActivity.
                UIHelper.startActivity(OrderInfoActivity.this, DeliveryInfoActivity.class, orderModel.order_id, orderModel.mlocation_x,orderModel.mlocation_y);
            }
        }, new OrderButtonHelper.SuccessCallback() {
            @Override
            public void success() {
                // When the helper reports success, this screen closes.
                finish();
            }
        }));
        order_type_text.setText(orderModel.order_type_text);
        // Group-buy orders read everything from groupbuy_info, which must then be non-null; every
        // other type shows only the first entry of goods_list, which must hold at least one item
        // or get(0) throws.
        if (orderModel.order_type == OrderModel.TYPE_GROUP_BUY) {
            GroupBuyModel groupBuyModel = orderModel.groupbuy_info;
            Picasso.with(getApplicationContext()).load(groupBuyModel.groupbuy_image).placeholder(R.drawable.default_group_buy).into(good_image);
            goods_name.setText(groupBuyModel.goods_name);
            spec.setText(String.format(Locale.getDefault(), "规格：%s", groupBuyModel.gc_name));
            // Formatted to two decimals in the default locale, so a price of 12.5 shows as
            // ￥12.50元.
            goods_price.setText(String.format(Locale.getDefault(), "￥%.2f元", groupBuyModel.groupbuy_price));
        } else {
            GoodsModel goodsModel = orderModel.goods_list.get(0);
            Picasso.with(getApplicationContext()).load(goodsModel.goods_image).placeholder(R.drawable.default_goods).into(good_image);
            goods_name.setText(goodsModel.goods_name);
            spec.setText(String.format(Locale.getDefault(), "规格：%s", goodsModel.gc_name));
            goods_price.setText(String.format(Locale.getDefault(), "￥%.2f元", goodsModel.goods_price));
        }
    }
}
