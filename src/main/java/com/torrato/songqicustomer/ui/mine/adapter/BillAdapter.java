/*
 * Shows a list of BillModel account-log entries as rows of item_account_log. The base adapter
 * calls onCreateViewHolder to inflate a row and wrap it in a ViewHolder, whose constructor binds
 * the four views. It then calls onBindViewHolder, which fills those views from the entry at that
 * position in list.
 */
package com.torrato.songqicustomer.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.adapter.TheBaseAdapter;
import com.torrato.songqicustomer.model.BillModel;
import com.torrato.songqicustomer.ui.util.Utility;

import java.util.ArrayList;
import java.util.Locale;

public class BillAdapter extends TheBaseAdapter<BillModel, BillAdapter.ViewHolder> {


    public BillAdapter(Context ctx, ArrayList<BillModel> list) {
        super(ctx, list);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, int position) {
        BillModel billModel = list.get(position);
        // Only the row at position 0 gets the selected circle. Every other position gets the
        // default image, so the first entry stands out.
        if (position == 0) {
            viewHolder.circle_indicator.setImageResource(R.drawable.circle_selected);
        } else {
            viewHolder.circle_indicator.setImageResource(R.drawable.circle_default);
        }
        viewHolder.info.setText(billModel.lg_desc);
        // The date is shown with dots, as in 2020.01.31; how lg_add_time is read is left to
        // Utility.formatTime.
        viewHolder.date.setText(Utility.formatTime(billModel.lg_add_time, "yyyy.MM.dd"));
        // Positive amounts get an explicit plus sign, so 10.2 shows as +10.20. Zero shows as 0.00,
        // and a negative such as -5 shows as -5.00, with the minus coming from the number itself.
        // The decimal separator follows the device locale.
        if (billModel.lg_av_amount > 0) {
            viewHolder.amount.setText(String.format(Locale.getDefault(),"+%.2f", billModel.lg_av_amount));
        } else {
            viewHolder.amount.setText(String.format(Locale.getDefault(),"%.2f", billModel.lg_av_amount));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false so the parent supplies layout params without the row being added
        // to it here.
        ViewHolder holder = new ViewHolder(mLayoutInflater.inflate(
                R.layout.item_account_log, parent,
                false));
        return holder;
    }

    public class ViewHolder extends TheBaseAdapter.ViewHolder {

        /**
         * 交易内容
         */
        @Bind(R.id.info)
        TextView info;
        /**
         * 左侧小圆圈指示器
         */
        @Bind(R.id.circle_indicator)
        ImageView circle_indicator;
        /**
         * 交易日期
         */
        @Bind(R.id.date)
        TextView date;
        /**
         * 交易金额：+10.20
         */
        @Bind(R.id.amount)
        TextView amount;

        /**
         * Binding in the constructor fills the four fields once per inflated row, before any
         * onBindViewHolder call uses them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
