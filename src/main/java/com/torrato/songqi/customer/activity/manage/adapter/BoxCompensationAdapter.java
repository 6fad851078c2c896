/*
 * Compensation list with one fixed header row above one row per compensation log entry.
 * getItemViewType marks position 0 as the header. onCreateViewHolder and onBindViewHolder branch
 * on that type, and entries are read at position minus one. The header shows the total compensated
 * amount from the application's profile and a button whose taps go to the listener through
 * onClick.
 */
package com.torrato.songqi.customer.activity.manage.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.ManageBoxListener;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.enums.DepositStatusType;
import com.torrato.songqi.customer.model.other.CompensationLogStruct;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;

public class BoxCompensationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * These two constants only need to differ from each other. They are compared in
     * onCreateViewHolder and onBindViewHolder.
     */
    private static int MODE_HEADER = 100;
    private static int MODE_ITEM = 102;

    private final ArrayList<CompensationLogStruct> arrItems;
    private final ManageBoxListener mListener;

    public BoxCompensationAdapter(ArrayList<CompensationLogStruct> arrItems, ManageBoxListener mListener) {
        this.arrItems = arrItems;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == MODE_HEADER) {
            View headerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_box_manage_header, parent, false);
            return new HeaderViewHolder(headerView);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_box_loss_history, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so the header stays on top even with no log entries.
        if (position == 0)
            return MODE_HEADER;
        else
            return MODE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == MODE_HEADER) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // The total comes from the global profile, not from the list, so it does not change
            // when arrItems changes.
            String title = "已赔付金额为" + Utils.formatterNumber.format(QZDApplication.getInstance().profileInfo.cylinder_compensation_money) + "元";
            headerHolder.lblTitle.setText(title);
            headerHolder.btnControl.setText("钢瓶报失并支付赔偿");
            headerHolder.lblHint.setText("钢瓶已实名登记，或将挂钩个人征信，丢失钢瓶赔偿后方才解除实名绑定");
            // The adapter is itself the click listener. Only the header button is registered with
            // it, so every onClick comes from that button.
            headerHolder.btnControl.setOnClickListener(this);
            headerHolder.btnControl.setTag(0);
        } else {
            // Row positions are shifted by one for the header. Position 1 shows arrItems[0], and
            // position n shows arrItems[n-1].
            CompensationLogStruct compensationLogStruct = arrItems.get(position - 1);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // The lblDate label receives the payment-method text from getPayTypeString.
            itemHolder.lblDate.setText(Utils.getPayTypeString(compensationLogStruct.pay_method));
            // The amount is formatted with the shared number formatter and given a yuan suffix.
            itemHolder.lblPrice.setText(Utils.formatterNumber.format(compensationLogStruct.amount) + "元");
            // A logged compensation is a paid one; the log holds no status of its own.
            itemHolder.lblStatus.setText(Utils.getDepositStatusString(DepositStatusType.PAID.getValue()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields one row, so the header is always shown.
        if (arrItems == null) {
            return 1;
        }
        // Five log entries give six rows: the header plus five items.
        return arrItems.size() + 1;
    }

    /**
     * Holds the header's title, hint and button from item_box_manage_header.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView lblTitle;
        public final TextView lblHint;
        public final Button btnControl;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            lblTitle = itemView.findViewById(R.id.lblTitle);
            lblHint = itemView.findViewById(R.id.lblHint);
            btnControl = itemView.findViewById(R.id.btnControl);
        }

    }

    /**
     * Holds the price, date and status labels of one item_box_loss_history row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView lblPrice;
        public final TextView lblDate;
        public final TextView lblStatus;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            lblPrice = itemView.findViewById(R.id.lblPrice);
            lblDate = itemView.findViewById(R.id.lblDate);
            lblStatus = itemView.findViewById(R.id.lblStatus);
        }

    }

    @Override
    public void onClick(View v) {
        // There is no null check, so the adapter must be built with a non-null listener before the
        // header button can be tapped.
        mListener.didControlSelected();
    }

}
