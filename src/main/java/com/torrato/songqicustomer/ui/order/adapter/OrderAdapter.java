/*
 * Adapts a list of OrderModel rows to item_order views for an order list. onCreateViewHolder
 * inflates the row, and the ViewHolder binds its fields through ButterKnife. onBindViewHolder
 * fills those fields from the order at that position, taking goods data from the group-buy info or
 * from the first ordered good depending on order_type. The button row is rebuilt on every bind by
 * OrderButtonHelper. This adapter supplies the pay and delivery click handlers and passes the
 * caller's SuccessCallback through for cancel and delete results.
 */
package com.torrato.songqicustomer.ui.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.adapter.TheBaseAdapter;
import com.torrato.songqicustomer.foundation.common.helper.UIHelper;
import com.torrato.songqicustomer.model.GoodsModel;
import com.torrato.songqicustomer.model.GroupBuyModel;
import com.torrato.songqicustomer.model.OrderModel;
import com.torrato.songqicustomer.ui.order.DeliveryInfoActivity;
import com.torrato.songqicustomer.ui.util.OrderButtonHelper;
import com.torrato.songqicustomer.ui.util.Utility;

import java.util.ArrayList;
import java.util.Locale;

public class OrderAdapter extends TheBaseAdapter<OrderModel, OrderAdapter.ViewHolder> {
    /**
     * May be null; the pay click checks it before calling, so an adapter built without a listener
     * ignores pay taps.
     */
    private PayListener mPayListener;
    /**
     * Handed unchanged to OrderButtonHelper on each bind; it is not null-checked there, and
     * success() is called on it after a cancel or delete succeeds.
     */
    private OrderButtonHelper.SuccessCallback mSuccessCallback;

    public OrderAdapter(Context ctx, ArrayList<OrderModel> list,
                        PayListener payListener,
                        OrderButtonHelper.SuccessCallback callback) {
        super(ctx, list);
        mPayListener = payListener;
        mSuccessCallback = callback;
    }

    @Override
    protected void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final OrderModel orderModel = list.get(position);
        viewHolder.order_sn.setText(orderModel.order_sn);
        viewHolder.order_state.setText(Utility.getOrderStateText(orderModel.order_state));
        // Shows api_amount with two decimals and a 元 suffix, e.g. 12.5 becomes "12.50元";
        // Locale.getDefault() decides the decimal separator.
        viewHolder.order_price_amount.setText(String.format(Locale.getDefault(), "%.2f元", orderModel.api_amount));
        viewHolder.order_type_text.setText(orderModel.order_type_text);
        // Group-buy orders read name, category, price and image from groupbuy_info, so that field
        // must be set for them; every other type reads from extend_order_goods instead.
        if (orderModel.order_type == OrderModel.TYPE_GROUP_BUY) {
            GroupBuyModel groupBuyModel = orderModel.groupbuy_info;
            viewHolder.goods_name.setText(groupBuyModel.goods_name);
            viewHolder.spec.setText(String.format(Locale.getDefault(), "规格：%s", groupBuyModel.gc_name));
            viewHolder.goods_price.setText(String.format(Locale.getDefault(), "￥%.2f元", groupBuyModel.goods_price));
            Picasso.with(mContext).load(groupBuyModel.groupbuy_image)
                    .placeholder(R.drawable.default_group_buy)
                    .into(viewHolder.good_image);
        } else {
            // The list must hold at least one good; only the first one is shown, whatever the
            // order contains.
            GoodsModel goodsModel = orderModel.extend_order_goods.get(0);
            viewHolder.goods_name.setText(goodsModel.goods_name);
            viewHolder.spec.setText(String.format(Locale.getDefault(), "规格：%s", goodsModel.gc_name));
            viewHolder.goods_price.setText(String.format(Locale.getDefault(), "￥%.2f元", goodsModel.goods_price));
            Picasso.with(mContext).load(goodsModel.goods_image).
                    placeholder(R.drawable.default_goods).
                    into(viewHolder.good_image);
        }

        // Holders are recycled, so the previous row's button bar is removed before the new one is
        // added; without this, bars would stack up in the container.
        viewHolder.button_container.removeAllViews();
        // Both anonymous listeners capture this row's final orderModel, and a new bar with new
        // listeners replaces the old one on each bind, so taps always act on the order currently
        // shown.
        viewHolder.button_container.addView(
                OrderButtonHelper.getOrderButtonBar(mContext,
                        orderModel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mPayListener != null) {
                                    mPayListener.pay(orderModel);
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the order id and the order's mlocation_x and mlocation_y
                                // values to UIHelper.startActivity when opening
                                // DeliveryInfoActivity.
                                UIHelper.startActivity(mContext, DeliveryInfoActivity.class, orderModel.order_id,
                                        orderModel.mlocation_x,
                                        orderModel.mlocation_y);
                            }
                        },
                        mSuccessCallback));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so the parent's layout params apply while the list, not
        // this call, attaches the row.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_order, parent, false));
    }

    /**
     * Fields are package-private so the binder class in this package can assign them.
     */
    public class ViewHolder extends TheBaseAdapter.ViewHolder {
        @Bind(R.id.order_sn)
        TextView order_sn;
        @Bind(R.id.order_state)
        TextView order_state;
        @Bind(R.id.goods_name)
        TextView goods_name;
        @Bind(R.id.spec)
        TextView spec;
        @Bind(R.id.goods_num)
        TextView goods_num;
        @Bind(R.id.goods_price)
        TextView goods_price;
        @Bind(R.id.delivery_time)
        TextView delivery_time;
        @Bind(R.id.order_price_amount)
        TextView order_price_amount;
        @Bind(R.id.order_type_text)
        TextView order_type_text;
        @Bind(R.id.good_image)
        ImageView good_image;
        @Bind(R.id.button_container)
        FrameLayout button_container;

        /**
         * Binding in the constructor means every annotated field is set before the holder reaches
         * onBindViewHolder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the order whose pay button was tapped; the object that creates the adapter
     * implements it.
     */
    public interface PayListener {
        void pay(OrderModel orderModel);
    }
}
