/*
 * Shows charge-reward offers as a single-choice list. Each row's check mark mirrors the offer's
 * isSelected flag, and the wording depends on the offer type. Tapping a row makes that offer the
 * only selected one in the shared list and redraws every row, so the caller reads the choice back
 * from the same objects it passed in.
 */
package com.torrato.songqi.customer.activity.custom.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.model.enums.ChargeRewardType;
import com.torrato.songqi.customer.model.inside.ChargeModeStruct;

import java.util.List;

public class ChargeRewardViewAdapter extends RecyclerView.Adapter<ChargeRewardViewAdapter.ViewHolder> {

    private final List<ChargeModeStruct> arrItems;

    public ChargeRewardViewAdapter(List<ChargeModeStruct> arrItems) {
        this.arrItems = arrItems;
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_charge_reward, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, final int position) {
        holder.itemInfo = arrItems.get(position);
        ChargeModeStruct info = holder.itemInfo;
        holder.btnCheckBox.setSelected(info.isSelected);

        // Money rewards use both text lines. For example, chargeAmount 500, rewardAmount 120 and
        // value 12 give a title offering 120 on a charge of 500, and a detail line paying the 120
        // out evenly over 12 months.
        if (info.type == ChargeRewardType.MONEY.getValue()) {
            holder.lblDetail.setVisibility(View.VISIBLE);
            holder.lblTitle.setText("充值" + info.chargeAmount + "元赠送" + info.rewardAmount + "元");
            holder.lblDetail.setText(info.rewardAmount + "元平均分" + info.value + "个月到账");
        } else {
            // Hidden explicitly because a recycled row may have shown it. Here value 0 picks the
            // first mode name and any other value picks the second.
            holder.lblDetail.setVisibility(View.GONE);
            String modeName = info.value == 0 ? "单灶" : "双灶";
            holder.lblTitle.setText("充值" + info.chargeAmount + "元赠送" + modeName + "一台");
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One pass clears every other flag and sets this one, so at most one offer stays
                // selected; position is the one captured when this row was bound.
                for (int i = 0; i < arrItems.size(); i++) {
                    ChargeModeStruct info = arrItems.get(i);
                    info.isSelected = i == position;
                }
                // A full refresh is used because the previously selected row, wherever it is, also
                // needs its check mark cleared.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if(arrItems == null)
            return 0;
        return arrItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView btnCheckBox;
        public final TextView lblTitle;
        public final TextView lblDetail;

        public ChargeModeStruct itemInfo;
        public ViewHolder(@NonNull View view) {
            super(view);
            mView = view;
            btnCheckBox = view.findViewById(R.id.btnCheckBox);
            lblTitle = view.findViewById(R.id.lblTitle);
            lblDetail = view.findViewById(R.id.lblDetail);
        }

        @Override
        public String toString() {
            return String.valueOf(itemInfo.rewardAmount);
        }
    }
}
