/*
 * Shows an order's log entries as item_order_log rows, each with a message, a formatted time and a
 * circle indicator. The row at position 0 gets the circle_selected image. Every other row gets
 * back the drawable its layout started with, which each ViewHolder saves when it is created.
 */
package com.torrato.songqicustomer.ui.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.adapter.TheBaseAdapter;
import com.torrato.songqicustomer.model.OrderLogModel;
import com.torrato.songqicustomer.ui.util.Utility;

import java.util.ArrayList;

public class OrderLogAdapter extends TheBaseAdapter<OrderLogModel, OrderLogAdapter.ViewHolder> {
    public OrderLogAdapter(Context ctx, ArrayList<OrderLogModel> list) {
        super(ctx, list);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final OrderLogModel orderLogModel = list.get(position);
        // A recycled holder may have shown position 0 before, so the else branch must restore the
        // saved default rather than leave the selected circle in place.
        if (position == 0) {
            viewHolder.circle_indicator.setImageResource(R.drawable.circle_selected);
        } else {
            viewHolder.circle_indicator.setImageDrawable(viewHolder.defaultIndicator);
        }
        viewHolder.info.setText(orderLogModel.log_msg);
        // log_time is passed in seconds; formatTime multiplies it by 1000 before formatting it
        // with the yyyy.MM.dd HH:mm pattern.
        viewHolder.date.setText(Utility.formatTime(orderLogModel.log_time,"yyyy.MM.dd HH:mm"));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_order_log, parent, false));
    }

    public class ViewHolder extends TheBaseAdapter.ViewHolder {
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.info)
        TextView info;
        @Bind(R.id.circle_indicator)
        ImageView circle_indicator;
        Drawable defaultIndicator;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read right after binding, before any bind has replaced the image, so it captures the
            // indicator drawable from the layout itself.
            defaultIndicator = circle_indicator.getDrawable();
        }
    }
}
