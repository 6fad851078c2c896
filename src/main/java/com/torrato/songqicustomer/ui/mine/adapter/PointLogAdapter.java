/*
 * Shows a list of PointLogModel points-log entries, using the same item_account_log row as the
 * bill list. The base adapter calls onCreateViewHolder, which inflates a row and wraps it in a
 * ViewHolder that binds its four views. It then calls onBindViewHolder, which fills in the
 * description, the date and a signed whole-number point change for that position.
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
import com.torrato.songqicustomer.model.PointLogModel;
import com.torrato.songqicustomer.ui.util.Utility;

import java.util.ArrayList;
import java.util.Locale;

public class PointLogAdapter extends TheBaseAdapter<PointLogModel, PointLogAdapter.ViewHolder> {


    public PointLogAdapter(Context ctx, ArrayList<PointLogModel> list) {
        super(ctx, list);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, int position) {
        PointLogModel pointLogModel = list.get(position);
        // Only the first entry is marked with the selected circle; all later positions show the
        // default circle.
        if (position == 0) {
            viewHolder.circle_indicator.setImageResource(R.drawable.circle_selected);
        } else {
            viewHolder.circle_indicator.setImageResource(R.drawable.circle_default);
        }
        viewHolder.info.setText(pointLogModel.pl_desc);
        // The date is rendered as year.month.day with dots, as in 2020.01.31.
        viewHolder.date.setText(Utility.formatTime(pointLogModel.pl_addtime, "yyyy.MM.dd"));
        // Positive changes get a plus, so 30 shows as +30; zero shows as 0 and -15 shows as -15.
        // The %d conversion needs pl_points to be an integer type.
        if (pointLogModel.pl_points > 0) {
            viewHolder.amount.setText(String.format(Locale.getDefault(), "+%d", pointLogModel.pl_points));
        } else {
            viewHolder.amount.setText(String.format(Locale.getDefault(), "%d", pointLogModel.pl_points));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated without being attached, and the parent supplies only its layout
        // params.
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
         * The four annotated fields are bound here, once per inflated row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
