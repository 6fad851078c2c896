/*
 * Shows a list of gas orders in a RecyclerView, picking one of six row layouts for each row and
 * sending button taps back to an OrderActionListener. getItemViewType gives rows flagged as a
 * stove bundle their own layout, and gives every other row the single mode chosen when the adapter
 * is built. onCreateViewHolder turns that type into a layout and its holder. onBindViewHolder
 * fills the holder's views from the matching OrderItemStruct and stores the row position as each
 * clickable view's tag. onClick reads that tag and the view id, then calls processOrder with one
 * OrderProcessType.
 */
package com.torrato.songqi.customer.activity.home.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.OrderActionListener;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.model.enums.OrderMode;
import com.torrato.songqi.customer.model.enums.OrderProcessType;
import com.torrato.songqi.customer.model.enums.OrderStateType;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;

/**
 * The adapter is also the click listener for every button and row it binds, so all taps go through
 * onClick below.
 */
public class OrderViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    /**
     * The caller's list is kept as given, not copied. Item counts and positions always index into
     * this same list.
     */
    private final ArrayList<OrderItemStruct> arrItems;
    /**
     * Used as the view type for every row that is not a stove bundle, so all such rows share one
     * step layout.
     */
    private final int viewMode;
    private final Activity activity;
    /**
     * Receives every tap as a position plus an action type. The adapter does not act on orders
     * itself.
     */
    private final OrderActionListener mListener;

    /**
     * View-type codes 100 to 105. Each is returned by getItemViewType and matched in both
     * onCreateViewHolder and onBindViewHolder. MODE_GAS_STOVE is never passed in as viewMode;
     * getItemViewType applies it per item.
     */
    private static int MODE_GAS_STOVE = 100;
    public static int MODE_ORDER_VIEW1 = 101;
    public static int MODE_ORDER_VIEW2 = 102;
    public static int MODE_ORDER_VIEW3 = 103;
    public static int MODE_ORDER_VIEW4 = 104;
    public static int MODE_ORDER_VIEW5 = 105;

    /**
     * viewMode is expected to be one of the MODE_ORDER_VIEW constants.
     */
    public OrderViewAdapter (Activity activity, ArrayList<OrderItemStruct> arrItems, OrderActionListener listener, int viewMode) {
        this.activity = activity;
        this.arrItems = arrItems;
        this.mListener = listener;
        this.viewMode = viewMode;
    }

    /**
     * Each view type maps to one layout and its holder class. Inflating with attachToRoot false
     * lets RecyclerView add the row itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == MODE_GAS_STOVE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_kitchen_tool, parent, false);
            return new GasStoveViewHolder(view);
        } else if (viewType == MODE_ORDER_VIEW1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_step1, parent, false);
            return new Step1ViewHolder(view);
        } else if (viewType == MODE_ORDER_VIEW2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_step2, parent, false);
            return new Step2ViewHolder(view);
        } else if (viewType == MODE_ORDER_VIEW3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_step3, parent, false);
            return new Step3ViewHolder(view);
        } else if (viewType == MODE_ORDER_VIEW4) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_step4, parent, false);
            return new Step4ViewHolder(view);
        } else {
            // Reached for MODE_ORDER_VIEW5 and for any view type not matched above, so any other
            // value also gets the step-5 layout.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_step5, parent, false);
            return new Step5ViewHolder(view);
        }
    }

    /**
     * The per-item stove flag takes priority. For example, with viewMode 102, a stove-bundle item
     * returns 100 and every other item returns 102.
     */
    @Override
    public int getItemViewType(int position) {
        OrderItemStruct itemStruct = arrItems.get(position);
        if (itemStruct.isGasStoveMode()) { // 厨具套餐
           return MODE_GAS_STOVE;
        } else {
            return viewMode;
        }
    }

    /**
     * The type is worked out again from the position, and the holder is cast to the class that
     * onCreateViewHolder built for that same type. Every branch sets text on all of its labels,
     * because recycled holders would otherwise still show the last order bound to them.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        OrderItemStruct itemStruct = arrItems.get(position);
        if (itemViewType == MODE_GAS_STOVE) {
            GasStoveViewHolder viewHolder = (GasStoveViewHolder)holder;
            viewHolder.lblOrderNo.setText(String.format("订单编号: %s", itemStruct.order_number));
            // productId 4 is labelled single-burner, and any other product id is labelled
            // double-burner.
            viewHolder.lblTitle.setText(String.format("灶具: %s",
                    itemStruct.productId == 4 ? "单灶" : "双灶"));
            viewHolder.lblOrderDate.setText(String.format("充值赠送时间: %s",
                    itemStruct.payment_time));
            viewHolder.ivGaxBox.setImageResource(Utils.getCylinderImage(itemStruct.productId));

            //设置按钮
            viewHolder.btnCheckDeliver.setVisibility(View.INVISIBLE);
            viewHolder.btnAcceptGas.setVisibility(View.INVISIBLE);
            viewHolder.btnLeaveFeedback.setVisibility(View.INVISIBLE);
            // All three buttons were just hidden, so a recycled row never keeps buttons from its
            // last order. DELIVER_ACCEPT then shows the accept and courier-location buttons,
            // RECEIVED_PRODUCT shows feedback, and any other state shows none.
            if (itemStruct.order_state == OrderStateType.DELIVER_ACCEPT.getValue()) {
                viewHolder.btnAcceptGas.setVisibility(View.VISIBLE);
                viewHolder.btnCheckDeliver.setVisibility(View.VISIBLE);
            } else if (itemStruct.order_state == OrderStateType.RECEIVED_PRODUCT.getValue()) {
                viewHolder.btnLeaveFeedback.setVisibility(View.VISIBLE);
            }
            // Listeners and tags are set even on hidden buttons, so the tag always matches the
            // position of this bind.
            viewHolder.btnCheckDeliver.setOnClickListener(this);
            viewHolder.btnAcceptGas.setOnClickListener(this);
            viewHolder.btnLeaveFeedback.setOnClickListener(this);
            viewHolder.btnCheckDeliver.setTag(position);
            viewHolder.btnAcceptGas.setTag(position);
            viewHolder.btnLeaveFeedback.setTag(position);
        } else if (itemViewType == MODE_ORDER_VIEW1) {
            Step1ViewHolder viewHolder = (Step1ViewHolder)holder;
            viewHolder.lblOrderNo.setText(String.format("订单编号: %s", itemStruct.order_number));
            // Weight goes through the shared number formatter before the kg suffix is added. Steps
            // 2 to 4 build the title, spec, date, price, image and count the same way.
            viewHolder.lblTitle.setText(String.format("%skg瓶装气", Utils.formatterNumber.format(itemStruct.weight)));
            viewHolder.lblKind.setText(String.format("规格: %s", Utils.getCylinderType(itemStruct.productId)));
            viewHolder.lblOrderDate.setText(String.format("下单时间: %s", itemStruct.payment_time));
            viewHolder.lblPrice.setText(String.format("价格: %s", Utils.formatterNumber.format(itemStruct.total_amount)));
            viewHolder.ivGaxBox.setImageResource(Utils.getCylinderImage(itemStruct.productId));
            // For example, product_num 3 gives "x3瓶".
            viewHolder.lblCount.setText("x" + itemStruct.product_num + "瓶");
            //设置按钮
            viewHolder.btnCancel.setTag(position);
            viewHolder.btnCancel.setOnClickListener(this);
            viewHolder.btnForceReplace.setTag(position);
            viewHolder.btnForceReplace.setOnClickListener(this);

            String hintTxt;
            // In the three selection modes a courier is being assigned, so the courier name and
            // phone are shown. Any other mode shows the grabbing-order hint and hides the courier
            // block with GONE, which also removes its space from the row.
            if (itemStruct.order_mode == OrderMode.SELECT_BY_CUSTOMER.getValue()
                    || itemStruct.order_mode == OrderMode.SELECT_BY_ADMIN.getValue()
                    || itemStruct.order_mode == OrderMode.SELECT_BY_SYSTEM.getValue()) {
                hintTxt = "<small>订单正在</small>" +
                        "<font color='#ff7700'>分配中</font>，" +
                        "<small>请等待配送员接单</small>";
                viewHolder.viewDeliverInfo.setVisibility(View.VISIBLE);
                viewHolder.lblDeliverName.setText(String.format("配送员:%s", itemStruct.deliver_name));
                viewHolder.lblDeliverPhone.setText(itemStruct.deliver_phone);
            } else {
                hintTxt = "<small>订单正在</small>" +
                        "<font color='#ff7700'>抢单中</font>，" +
                        "<small>请耐心等待</small>";
                viewHolder.viewDeliverInfo.setVisibility(View.GONE);
            }
            // The force-replace button copies the courier block's visibility, so it appears only
            // when that block is visible.
            viewHolder.btnForceReplace.setVisibility(viewHolder.viewDeliverInfo.getVisibility());
            // The hint is built as HTML with small and colored font tags. Html.fromHtml turns it
            // into styled text for the label.
            viewHolder.lblOrderHint.setText(Html.fromHtml(hintTxt));
        } else if (itemViewType == MODE_ORDER_VIEW2) {
            Step2ViewHolder viewHolder = (Step2ViewHolder) holder;
            viewHolder.lblOrderNo.setText(String.format("订单编号: %s", itemStruct.order_number));
            viewHolder.lblTitle.setText(String.format("%skg瓶装气", Utils.formatterNumber.format(itemStruct.weight)));
            viewHolder.lblKind.setText(String.format("规格: %s", Utils.getCylinderType(itemStruct.productId)));
            viewHolder.lblOrderDate.setText(String.format("下单时间: %s", itemStruct.payment_time));
            viewHolder.lblPrice.setText(String.format("价格: %s", Utils.formatterNumber.format(itemStruct.total_amount)));
            viewHolder.ivGaxBox.setImageResource(Utils.getCylinderImage(itemStruct.productId));
            viewHolder.lblCount.setText("x" + itemStruct.product_num + "瓶");
            //设置按钮
            viewHolder.lblOrderType.setText(itemStruct.order_type == 0 ? "外送" : "自提");
            // The two checks compare against different values. order_type 0 shows only the courier
            // button, 1 shows only the store button, and any other value, such as 2, shows both
            // while the label reads pick-up.
            viewHolder.btnCheckStore.setVisibility(itemStruct.order_type == 0 ? View.INVISIBLE : View.VISIBLE);
            viewHolder.btnCheckDeliver.setVisibility(itemStruct.order_type == 1 ? View.INVISIBLE : View.VISIBLE);

            // Cancel and accept keep whatever visibility their layout gives them. Only their
            // listeners and tags are set here.
            viewHolder.btnCancel.setOnClickListener(this);
            viewHolder.btnCheckDeliver.setOnClickListener(this);
            viewHolder.btnCheckStore.setOnClickListener(this);
            viewHolder.btnAcceptGas.setOnClickListener(this);
            viewHolder.btnCancel.setTag(position);
            viewHolder.btnCheckDeliver.setTag(position);
            viewHolder.btnCheckStore.setTag(position);
            viewHolder.btnAcceptGas.setTag(position);
        } else if (itemViewType == MODE_ORDER_VIEW3) {
            Step3ViewHolder viewHolder = (Step3ViewHolder)holder;
            viewHolder.lblOrderNo.setText(String.format("订单编号: %s", itemStruct.order_number));
            viewHolder.lblTitle.setText(String.format("%skg瓶装气", Utils.formatterNumber.format(itemStruct.weight)));
            viewHolder.lblKind.setText(String.format("规格: %s", Utils.getCylinderType(itemStruct.productId)));
            viewHolder.lblOrderDate.setText(String.format("下单时间: %s", itemStruct.payment_time));
            viewHolder.lblPrice.setText(String.format("价格: %s", Utils.formatterNumber.format(itemStruct.total_amount)));
            viewHolder.ivGaxBox.setImageResource(Utils.getCylinderImage(itemStruct.productId));
            viewHolder.lblCount.setText("x" + itemStruct.product_num + "瓶");
            //设置按钮
            viewHolder.btnLeaveReview.setOnClickListener(this);
            viewHolder.btnLeaveReview.setTag(position);
        } else if (itemViewType == MODE_ORDER_VIEW4) {
            Step4ViewHolder viewHolder = (Step4ViewHolder)holder;
            viewHolder.lblOrderNo.setText(String.format("订单编号: %s", itemStruct.order_number));
            viewHolder.lblTitle.setText(String.format("%skg瓶装气", Utils.formatterNumber.format(itemStruct.weight)));
            viewHolder.lblKind.setText(String.format("规格: %s", Utils.getCylinderType(itemStruct.productId)));
            viewHolder.lblOrderDate.setText(String.format("下单时间: %s", itemStruct.payment_time));
            viewHolder.lblPrice.setText(String.format("价格: %s", Utils.formatterNumber.format(itemStruct.total_amount)));
            viewHolder.ivGaxBox.setImageResource(Utils.getCylinderImage(itemStruct.productId));
            viewHolder.lblCount.setText("x" + itemStruct.product_num + "瓶");
            // The invoice button is shown only while invoice_flag is zero or below. It is enabled
            // for complaints only while complaint_flag is below 1, so once a complaint is recorded
            // the button stays visible but cannot be tapped.
            viewHolder.btnTicket.setVisibility(itemStruct.invoice_flag > 0 ? View.INVISIBLE : View.VISIBLE);
            viewHolder.btnIssue.setEnabled(itemStruct.complaint_flag < 1);
            //设置按钮
            viewHolder.btnCylinders.setOnClickListener(this);
            viewHolder.btnContract.setOnClickListener(this);
            viewHolder.btnIssue.setOnClickListener(this);
            viewHolder.btnTicket.setOnClickListener(this);
            viewHolder.btnContract.setTag(position);
            viewHolder.btnIssue.setTag(position);
            viewHolder.btnTicket.setTag(position);
            viewHolder.btnCylinders.setTag(position);
            // Product ids above 3 hide the cylinder, invoice and contract buttons, overriding the
            // invoice rule above. Ids of 3 or less show cylinders and contract but leave the
            // invoice button as invoice_flag set it. For example, productId 2 with invoice_flag 1
            // shows cylinders and contract but no invoice button.
            if (itemStruct.productId > 3) {
                viewHolder.btnCylinders.setVisibility(View.INVISIBLE);
                viewHolder.btnTicket.setVisibility(View.INVISIBLE);
                viewHolder.btnContract.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.btnCylinders.setVisibility(View.VISIBLE);
                viewHolder.btnContract.setVisibility(View.VISIBLE);
            }
        } else if (itemViewType == MODE_ORDER_VIEW5) {
            //取消订单
            Step5ViewHolder viewHolder = (Step5ViewHolder)holder;
            // Step 5 shows a cancelled order. finished_time is labelled as the cancel time, and
            // the refund method text is fixed.
            viewHolder.lblOrderNo.setText(String.format("订单编号: %s", itemStruct.order_number));
            viewHolder.lblOrderTime.setText(String.format("订单时间: %s", itemStruct.payment_time));
            viewHolder.lblCancelTime.setText(String.format("订单取消时间: %s", itemStruct.finished_time));
            viewHolder.lblRefundAmount.setText(String.format("退款金额: %s", Utils.formatterNumber.format(itemStruct.refund_amount)));
            viewHolder.lblRefundMode.setText("退款方式: 付款账户");
            viewHolder.ivGaxBox.setImageResource(Utils.getCylinderImage(itemStruct.productId));
        }
        //设置每一项的需要监听的事件
        holder.itemView.setTag(position);
        // The row itself shares the adapter's listener. Its id matches none of the button cases,
        // so a tap on the row reaches the default branch in onClick.
        holder.itemView.setOnClickListener(this);
    }

    /**
     * Each button and each row carries the integer position from its last bind, so the listener
     * gets that index into arrItems.
     */
    @Override
    public void onClick(View v) {
        int position = (int)v.getTag();
        // The view id picks the action. Feedback from the stove layout and review from step 3 both
        // map to ORDER_REVIEW.
        switch (v.getId()) {
            case R.id.btnForceReplace:
                mListener.processOrder(position, OrderProcessType.ORDER_REPLACE_DELIVER);
                break;
            case R.id.btnCancel:
                mListener.processOrder(position, OrderProcessType.ORDER_CANCEL);
                break;
            case R.id.btnCheckStore:
                mListener.processOrder(position, OrderProcessType.ORDER_STATION_LOCATION);
                break;
            case R.id.btnCheckDeliver:
                mListener.processOrder(position, OrderProcessType.ORDER_DELIVER_LOCATION);
                break;
            case R.id.btnAcceptGas:
                mListener.processOrder(position, OrderProcessType.ORDER_ACCEPT_PRODUCT);
                break;
            case R.id.btnLeaveFeedback:
            case R.id.btnLeaveReview:
                mListener.processOrder(position, OrderProcessType.ORDER_REVIEW);
                break;
            case R.id.btnContract:
                mListener.processOrder(position, OrderProcessType.ORDER_CONTRACT);
                break;
            case R.id.btnTicket:
                mListener.processOrder(position, OrderProcessType.ORDER_INVOICE);
                break;
            case R.id.btnIssue:
                mListener.processOrder(position, OrderProcessType.ORDER_COMPLIANT);
                break;
            case R.id.btnCylinders:
                mListener.processOrder(position, OrderProcessType.ORDER_CYLINDERS);
                break;
            // Row taps, and any id not listed above, open the order detail.
            default:
                mListener.processOrder(position, OrderProcessType.ORDER_DETAIL);
                break;
        }
    }

    /**
     * An empty list gives zero rows, so no binding or click handling happens.
     */
    @Override
    public int getItemCount() {
        return arrItems.size();
    }

    /**
     * Holder for stove-bundle rows. It caches the views of item_order_kitchen_tool once per
     * inflated row, so rebinding does not search the layout again.
     */
    public class GasStoveViewHolder extends RecyclerView.ViewHolder {
        public final TextView  lblOrderNo;
        public final TextView  lblTitle;
        public final TextView  lblOrderDate;
        public final ImageView ivGaxBox;
        public final Button    btnCheckDeliver;
        public final Button    btnAcceptGas;
        public final Button    btnLeaveFeedback;

        public GasStoveViewHolder (@NonNull View itemView) {
            super(itemView);
            lblOrderNo = itemView.findViewById(R.id.lblOrderNo);
            lblTitle = itemView.findViewById(R.id.lblTitle);
            lblOrderDate = itemView.findViewById(R.id.lblOrderDate);
            ivGaxBox = itemView.findViewById(R.id.ivGaxBox);
            btnCheckDeliver = itemView.findViewById(R.id.btnCheckDeliver);
            btnAcceptGas = itemView.findViewById(R.id.btnAcceptGas);
            btnLeaveFeedback = itemView.findViewById(R.id.btnLeaveFeedback);
        }
    }

    /* 各种订单状态使用的view */
    public class Step1ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for step-1 rows: cancel, force-replace, and a courier block that is shown or
         * hidden as one view.
         */
        public final Button     btnCancel;
        public final TextView   lblOrderNo;
        public final TextView   lblTitle;
        public final TextView   lblKind;
        public final TextView   lblOrderDate;
        public final TextView   lblPrice;
        public final TextView   lblCount;
        public final ImageView  ivGaxBox;
        public final TextView   lblOrderHint;
        public final View       viewDeliverInfo;
        public final TextView   lblDeliverName;
        public final TextView   lblDeliverPhone;
        public final Button     btnForceReplace;

        public Step1ViewHolder (@NonNull View itemView) {
            super(itemView);
            btnCancel = itemView.findViewById(R.id.btnCancel);
            lblOrderNo = itemView.findViewById(R.id.lblOrderNo);
            lblTitle = itemView.findViewById(R.id.lblTitle);
            lblKind = itemView.findViewById(R.id.lblKind);
            lblOrderDate = itemView.findViewById(R.id.lblOrderDate);
            lblPrice = itemView.findViewById(R.id.lblPrice);
            lblCount = itemView.findViewById(R.id.lblCount);
            ivGaxBox = itemView.findViewById(R.id.ivGaxBox);
            lblOrderHint = itemView.findViewById(R.id.lblOrderHint);
            viewDeliverInfo = itemView.findViewById(R.id.viewDeliverInfo);
            lblDeliverName = itemView.findViewById(R.id.lblDeliverName);
            lblDeliverPhone = itemView.findViewById(R.id.lblDeliverPhone);
            btnForceReplace = itemView.findViewById(R.id.btnForceReplace);
        }
    }

    /**
     * Holder for step-2 rows. The layout carries both the courier-location and store-location
     * buttons, and order_type picks which one shows.
     */
    public class Step2ViewHolder extends RecyclerView.ViewHolder {
        public final Button     btnCancel;
        public final TextView   lblOrderNo;
        public final TextView   lblTitle;
        public final TextView   lblKind;
        public final TextView   lblOrderDate;
        public final TextView   lblPrice;
        public final TextView   lblCount;
        public final TextView   lblOrderType;
        public final ImageView  ivGaxBox;
        public final Button     btnCheckDeliver;
        public final Button     btnCheckStore;
        public final Button     btnAcceptGas;

        public Step2ViewHolder (@NonNull View itemView) {
            super(itemView);
            btnCancel = itemView.findViewById(R.id.btnCancel);
            lblOrderNo = itemView.findViewById(R.id.lblOrderNo);
            lblTitle = itemView.findViewById(R.id.lblTitle);
            lblKind = itemView.findViewById(R.id.lblKind);
            lblOrderDate = itemView.findViewById(R.id.lblOrderDate);
            lblPrice = itemView.findViewById(R.id.lblPrice);
            lblCount = itemView.findViewById(R.id.lblCount);
            lblOrderType = itemView.findViewById(R.id.lblOrderType);
            ivGaxBox = itemView.findViewById(R.id.ivGaxBox);
            btnCheckDeliver = itemView.findViewById(R.id.btnCheckDeliver);
            btnCheckStore = itemView.findViewById(R.id.btnCheckStore);
            btnAcceptGas = itemView.findViewById(R.id.btnAcceptGas);
        }
    }

    /**
     * Holder for step-3 rows, whose only action button is the review button.
     */
    public class Step3ViewHolder extends RecyclerView.ViewHolder {
        public final Button    btnLeaveReview;
        public final TextView   lblOrderNo;
        public final TextView   lblTitle;
        public final TextView   lblKind;
        public final TextView   lblOrderDate;
        public final TextView   lblPrice;
        public final TextView   lblCount;
        public final ImageView ivGaxBox;

        public Step3ViewHolder (@NonNull View itemView) {
            super(itemView);
            btnLeaveReview = itemView.findViewById(R.id.btnLeaveReview);
            lblOrderNo = itemView.findViewById(R.id.lblOrderNo);
            lblTitle = itemView.findViewById(R.id.lblTitle);
            lblKind = itemView.findViewById(R.id.lblKind);
            lblOrderDate = itemView.findViewById(R.id.lblOrderDate);
            lblPrice = itemView.findViewById(R.id.lblPrice);
            lblCount = itemView.findViewById(R.id.lblCount);
            ivGaxBox = itemView.findViewById(R.id.ivGaxBox);
        }
    }

    /**
     * Holder for step-4 rows, with the contract, invoice, complaint and cylinder buttons whose
     * visibility depends on the product id and the flags.
     */
    public class Step4ViewHolder extends RecyclerView.ViewHolder {
        public final Button     btnContract;
        public final TextView   lblOrderNo;
        public final TextView   lblTitle;
        public final TextView   lblKind;
        public final TextView   lblOrderDate;
        public final TextView   lblPrice;
        public final TextView   lblCount;
        public final ImageView ivGaxBox;
        public final Button    btnTicket;
        public final Button    btnIssue;
        public final Button    btnCylinders;

        public Step4ViewHolder (@NonNull View itemView) {
            super(itemView);
            btnContract = itemView.findViewById(R.id.btnContract);
            lblOrderNo = itemView.findViewById(R.id.lblOrderNo);
            lblTitle = itemView.findViewById(R.id.lblTitle);
            lblKind = itemView.findViewById(R.id.lblKind);
            lblOrderDate = itemView.findViewById(R.id.lblOrderDate);
            lblPrice = itemView.findViewById(R.id.lblPrice);
            lblCount = itemView.findViewById(R.id.lblCount);
            ivGaxBox = itemView.findViewById(R.id.ivGaxBox);
            btnTicket = itemView.findViewById(R.id.btnTicket);
            btnIssue = itemView.findViewById(R.id.btnIssue);
            btnCylinders = itemView.findViewById(R.id.btnCylinders);
        }
    }

    /**
     * Holder for step-5 cancelled-order rows. It has no buttons, so the row tap is its only
     * action.
     */
    public class Step5ViewHolder extends RecyclerView.ViewHolder {
        public final TextView   lblOrderNo;
        public final TextView   lblOrderTime;
        public final TextView   lblCancelTime;
        public final TextView   lblRefundAmount;
        public final TextView   lblRefundMode;
        public final ImageView  ivGaxBox;

        public Step5ViewHolder (@NonNull View itemView) {
            super(itemView);
            lblOrderNo = itemView.findViewById(R.id.lblOrderNo);
            lblOrderTime = itemView.findViewById(R.id.lblOrderTime);
            lblCancelTime = itemView.findViewById(R.id.lblCancelTime);
            lblRefundAmount = itemView.findViewById(R.id.lblRefundAmount);
            lblRefundMode = itemView.findViewById(R.id.lblRefundMode);
            ivGaxBox = itemView.findViewById(R.id.ivGaxBox);
        }
    }
}
