/*
 * Shows one order's details as a RecyclerView list built from a single OrderItemStruct, with no
 * backing list. getItemCount fixes the row count, getItemViewType maps each position to a header,
 * detail-cell or bottom type, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills each row from the shared order and, for the bottom row, wires the cancel
 * button to the OrderActionListener. In gas-stove mode only the header row exists; otherwise there
 * are seven rows, with the header at 0, detail cells at 1 through 5 and the bottom at 6.
 */
package com.torrato.songqi.customer.activity.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.OrderActionListener;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.model.enums.OrderProcessType;
import com.torrato.songqi.customer.model.enums.OrderStateType;
import com.torrato.songqi.customer.utils.Utils;

public class OrderDetailViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder. They only need to be distinct from one another.
     */
    private static int MODE_HEADER = 100;
    private static int MODE_BOTTOM = 101;
    private static int MODE_ITEM = 102;
    /**
     * The single order every row reads from; it is set once, so showing a different order needs a
     * new adapter.
     */
    private final OrderItemStruct orderInfo;
    /**
     * May be null; the cancel click checks it before calling.
     */
    private final OrderActionListener mListener;

    public OrderDetailViewAdapter(OrderItemStruct orderInfo,OrderActionListener mListener) {
        this.orderInfo = orderInfo;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Any type other than header or bottom falls through to the detail-cell layout.
        if (viewType == MODE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_header, parent, false);
            viewHolder = new HeaderViewHolder(view);

        } else if (viewType == MODE_BOTTOM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_bottom, parent, false);
            viewHolder = new BottomViewHolder(view);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_cell, parent, false);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        int modes;
        // Position 6 is the bottom row only because getItemCount returns 7 in the non-stove case;
        // changing the count means moving this index too.
        if (position == 0) {
            modes = MODE_HEADER;
        } else if (position == 6) {
            modes = MODE_BOTTOM;
        } else {
            modes = MODE_ITEM;
        }
        return modes;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder, so it always
        // matches what getItemViewType gave onCreateViewHolder for this position.
        int mode = getItemViewType(position);
        OrderItemStruct item = orderInfo;
        if (mode == MODE_HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.lblOrderNo.setText("订单编号: " + item.order_number);
            headerViewHolder.lblName.setText(item.receiver_name);
            headerViewHolder.lblPhone.setText(item.receiver_phone);
            headerViewHolder.lblAddress.setText(item.receiver_info);
            headerViewHolder.lblProductTitle.setText("商品信息");
            if (item.isGasStoveMode()) {
                headerViewHolder.lblProductName.setText("灶具");
            } else {
                String weight = Utils.formatterNumber.format(item.weight);
                headerViewHolder.lblProductName.setText(weight + "kg瓶装气");
            }
            headerViewHolder.lblDeliverType.setText(item.order_type == 0 ? "外送" : "自提");
            // Price and time are cleared first because the stove branch below never sets the
            // price, so a recycled header would otherwise keep an old value.
            headerViewHolder.lblPricePer.setText("");
            headerViewHolder.lblTime.setText("");
            // The product image comes from Utils.getCylinderImage using the product id, in both
            // stove and cylinder modes.
            headerViewHolder.ivImage.setImageResource(Utils.getCylinderImage(item.productId));

            if (item.isGasStoveMode()) {
                // Product id 4 picks one model label and any other id picks the second.
                headerViewHolder.lblProductModel.setText("规格: " + (item.productId == 4 ? "单灶" : "双灶"));
                headerViewHolder.lblNumber.setText("数量：" + item.product_num + "个");
                // Sum visibility is set in both branches, so a recycled header is returned to the
                // right state whichever mode bound it last.
                headerViewHolder.lblSumTitle.setVisibility(View.INVISIBLE);
                headerViewHolder.lblSum.setVisibility(View.INVISIBLE);
                headerViewHolder.lblTime.setText("下单时间: " + item.payment_time);
            } else {
                headerViewHolder.lblProductModel.setText("规格: " + Utils.getCylinderType(item.productId));
                headerViewHolder.lblNumber.setText("数量：" + item.product_num + "瓶");
                // The unit price is derived by dividing the order amount by the quantity, so an
                // amount of 90 for 2 items shows 45.
                double price = item.order_amount / item.product_num;
                headerViewHolder.lblPricePer.setText(Utils.formatterNumber.format(price) + "元");
                // Mode 0 shows the immediate-delivery label; any other mode shows the reserved
                // label followed by reserve_time.
                if (item.order_explain_mode == 0) {
                    headerViewHolder.lblTime.setText("立即送气");
                } else {
                    headerViewHolder.lblTime.setText("预约送气 : " + item.reserve_time);
                }
                headerViewHolder.lblSumTitle.setVisibility(View.VISIBLE);
                headerViewHolder.lblSum.setVisibility(View.VISIBLE);
                headerViewHolder.lblSumTitle.setText("小计：");
                headerViewHolder.lblSum.setText(Utils.formatterNumber.format(item.order_amount) + "元");
            }

        } else if (mode == MODE_BOTTOM) {
            BottomViewHolder bottomViewHolder = (BottomViewHolder) holder;
            // The listener sends index 0 with ORDER_CANCEL, because this adapter holds only one
            // order.
            bottomViewHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        //取消订单
                        mListener.processOrder(0, OrderProcessType.ORDER_CANCEL);
                    }
                }
            });
            // The cancel button is hidden once the order is received, finished or already
            // cancelled.
            if (orderInfo.order_state == OrderStateType.RECEIVED_PRODUCT.getValue() ||
                    orderInfo.order_state == OrderStateType.FINISHED.getValue() ||
                    orderInfo.order_state == OrderStateType.CANCEL.getValue()){
                bottomViewHolder.btnCancel.setVisibility(View.INVISIBLE);
            }
            // The bottom row shows total_amount, while the header subtotal uses order_amount.
            bottomViewHolder.lblTotal.setText(Utils.formatterNumber.format(item.total_amount) + "元");
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Detail cells take their content from the fixed position. Positions 1 to 4 have their
            // own rows, and the default case covers position 5, the last cell before the bottom.
            switch (position) {
                case 1:
                    itemViewHolder.lblTitle.setText("支付方式");
                    // A positive charge_amount shows the payment type named by
                    // Utils.getPaymentMethodString; zero or less shows the balance label.
                    if (orderInfo.charge_amount > 0) {
                        itemViewHolder.lblDetail.setText(Utils.getPaymentMethodString(this.orderInfo.payment_type));
                    } else {
                        itemViewHolder.lblDetail.setText("余额");
                    }
                    break;
                case 2:
                    itemViewHolder.lblTitle.setText("优惠卷");
                    itemViewHolder.lblDetail.setText(Utils.formatterNumber.format(orderInfo.voucher_amount));
                    break;
                case 3:
                    itemViewHolder.lblTitle.setText("积分");
                    itemViewHolder.lblDetail.setText(Utils.formatterNumber.format(orderInfo.points_amount));
                    break;
                case 4:
                    itemViewHolder.lblTitle.setText("楼层费");
                    // The floor fee is printed with String.valueOf rather than formatterNumber,
                    // unlike the other amounts.
                    itemViewHolder.lblDetail.setText(String.valueOf(orderInfo.floor_allowance));
                    break;
                default:
                    itemViewHolder.lblTitle.setText("下单时间");
                    itemViewHolder.lblDetail.setText(orderInfo.payment_time);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Stove orders show only the header row, so the detail cells and the bottom row with its
        // cancel button never appear.
        if (orderInfo.isGasStoveMode()) return 1;
        else return 7;
    }

    /**
     * Holds the header's views, looked up once per inflated view so binding does not call
     * findViewById again.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView lblOrderNo;
        public final TextView lblName;
        public final TextView lblPhone;
        public final TextView lblAddress;
        public final TextView lblProductTitle;
        public final TextView lblDeliverType;
        public final ImageView ivImage;
        public final TextView lblProductName;
        public final TextView lblProductModel;
        public final TextView lblPricePer;
        public final TextView lblNumber;
        public final TextView lblTime;
        public final TextView lblSum;
        public final TextView lblSumTitle;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            lblOrderNo = itemView.findViewById(R.id.lblOrderNo);
            lblName = itemView.findViewById(R.id.lblName);
            lblPhone = itemView.findViewById(R.id.lblPhone);
            lblAddress = itemView.findViewById(R.id.lblAddress);
            lblProductTitle = itemView.findViewById(R.id.lblProductTitle);
            lblDeliverType = itemView.findViewById(R.id.lblDeliverType);
            ivImage = itemView.findViewById(R.id.ivImage);
            lblProductName = itemView.findViewById(R.id.lblProductName);
            lblProductModel = itemView.findViewById(R.id.lblProductModel);
            lblPricePer = itemView.findViewById(R.id.lblPricePer);
            lblNumber = itemView.findViewById(R.id.lblNumber);
            lblTime = itemView.findViewById(R.id.lblTime);
            lblSum = itemView.findViewById(R.id.lblSum);
            lblSumTitle = itemView.findViewById(R.id.lblSumTitle);

        }
    }

    /**
     * Holds the title and detail text of one detail cell, reused for rows 1 to 5.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView lblTitle;
        public final TextView lblDetail;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            lblTitle = itemView.findViewById(R.id.lblTitle);
            lblDetail = itemView.findViewById(R.id.lblDetail);
        }
    }

    /**
     * Holds the cancel button and the total label of the bottom row.
     */
    public class BottomViewHolder extends RecyclerView.ViewHolder {
        public final Button btnCancel;
        public final TextView lblTotal;

        public BottomViewHolder(@NonNull View itemView) {
            super(itemView);
            btnCancel = (Button) itemView.findViewById(R.id.btnCancel);
            lblTotal = itemView.findViewById(R.id.lblTotal);
        }
    }
}
