/*
 * Lists reward payout history under a header row. Row 0 always shows two fixed column labels. Each
 * later row shows one record's sent time and its unit amount formatted through
 * Utils.formatterNumber, so there is always one more row than there are records.
 */
package com.torrato.songqi.customer.activity.custom.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.model.other.RewardReachHistoryStruct;
import com.torrato.songqi.customer.utils.Utils;

import java.util.List;

public class RewardReachViewAdapter extends RecyclerView.Adapter<RewardReachViewAdapter.ViewHolder> {

    private final List<RewardReachHistoryStruct> arrItems;

    public RewardReachViewAdapter(List<RewardReachHistoryStruct> arrItems) {
        this.arrItems = arrItems;
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reward_reach, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, final int position) {
        // Header row: it returns before itemInfo is set, so the labels never depend on the data.
        if (position == 0) {
            holder.lblTime.setText("到账时间");
            holder.lblPrice.setText("到账金额");
            return;
        }

        // Rows are shifted by one for the header. With three records there are four rows, and row
        // 2 shows the record at index 1.
        holder.itemInfo = arrItems.get(position - 1);
        RewardReachHistoryStruct info = holder.itemInfo;

        holder.lblTime.setText(info.sent_time);
        holder.lblPrice.setText(Utils.formatterNumber.format(info.unit_amount));
    }

    @Override
    public int getItemCount() {
        // A null list still shows the header on its own.
        if(arrItems == null)
            return 1;
        return arrItems.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView lblPrice;
        public final TextView lblTime;

        public RewardReachHistoryStruct itemInfo;
        public ViewHolder(@NonNull View view) {
            super(view);
            mView = view;
            lblPrice = view.findViewById(R.id.lblPrice);
            lblTime = view.findViewById(R.id.lblTime);
        }

        @Override
        public String toString() {
            return itemInfo.sent_time;
        }
    }
}
