/*
 * Lists recharge history entries from a caller-owned list of ChargeHistoryInfoStruct records. Each
 * row shows the pay time, the formatted charge amount and a reward cell. For money rewards, the
 * reward cell shows the reward amount in the orange app color. For any other reward type, it shows
 * one of two fixed labels in the normal text color, picked by tool_kind. Row taps are reported to
 * an optional ItemSelectListener by position.
 */
package com.torrato.songqi.customer.activity.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.enums.ChargeRewardType;
import com.torrato.songqi.customer.model.other.ChargeHistoryInfoStruct;
import com.torrato.songqi.customer.utils.Utils;

import java.util.List;

public class ChargeHistoryViewAdapter extends RecyclerView.Adapter<ChargeHistoryViewAdapter.ViewHolder> {

    /**
     * Caller-owned list, not copied; null is allowed and counts as zero rows.
     */
    private final List<ChargeHistoryInfoStruct> arrItems;
    private final ItemSelectListener mListener;

    public ChargeHistoryViewAdapter(List<ChargeHistoryInfoStruct> items, ItemSelectListener listener) {
        arrItems = items;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_charge_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ChargeHistoryInfoStruct struct = arrItems.get(position);
        holder.lblDate.setText(struct.pay_time);
        // Uses the shared Utils.formatterNumber, so the charge and reward amounts follow the same
        // number format as other screens.
        holder.lblChargeAmount.setText(Utils.formatterNumber.format(struct.charge_amount));

        // Only a type equal to ChargeRewardType.MONEY's value shows an amount; every other type
        // value falls to the else branch.
        if(struct.type == ChargeRewardType.MONEY.getValue()) {
            // The color is set on both branches because holders are recycled; without it, a row
            // reused from the other branch would keep the wrong color.
            holder.lblPrice.setTextColor(ContextCompat.getColor(QZDApplication.getInstance(), R.color.appOrangeColor));
            holder.lblPrice.setText(Utils.formatterNumber.format(struct.reward_amount));
        }else{
            holder.lblPrice.setTextColor(ContextCompat.getColor(QZDApplication.getInstance(), R.color.appTextColor));
            // tool_kind 0 selects the first label, and any other value, not just 1, selects the
            // second.
            holder.lblPrice.setText(struct.tool_kind == 0 ? "单灶" : "双灶");
        }

        holder.itemView.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Passes the position captured when this row was bound, not the holder's
                    // current adapter position.
                    mListener.didItemSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so binding never indexes into null.
        if (arrItems == null) {
            return 0;
        }
        return arrItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView lblDate;
        public final TextView lblPrice;
        public final TextView lblChargeAmount;

        public ViewHolder(View view) {
            super(view);
            lblDate = view.findViewById(R.id.lblDate);
            lblPrice = view.findViewById(R.id.lblPrice);
            lblChargeAmount = view.findViewById(R.id.lblChargeAmount);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
