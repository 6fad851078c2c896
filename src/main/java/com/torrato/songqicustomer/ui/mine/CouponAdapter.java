/*
 * Renders each VoucherModel as an item_coupon row that shows its price and its validity window.
 * The base adapter supplies the list and the inflater. onCreateViewHolder inflates a row into a
 * ViewHolder whose views ButterKnife binds, and onBindViewHolder fills that holder for one
 * position. Both dates go through formatTime as "yyyy.MM.dd".
 */
package com.torrato.songqicustomer.ui.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.adapter.TheBaseAdapter;
import com.torrato.songqicustomer.model.VoucherModel;
import com.torrato.songqicustomer.ui.util.Utility;

import java.util.ArrayList;
import java.util.Locale;

public class CouponAdapter extends TheBaseAdapter<VoucherModel, CouponAdapter.ViewHolder> {

    public CouponAdapter(Context ctx, ArrayList<VoucherModel> list) {
        super(ctx, list);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, int position) {
        VoucherModel voucherModel = list.get(position);
        viewHolder.coupon_price.setText(String.valueOf(voucherModel.voucher_price));
        // Puts the start and end dates after the validity-period label, joined by a hyphen; both
        // timestamps go through formatTime.
        viewHolder.usable_date.setText(String.format(Locale.getDefault(), "使用期限：%s-%s", formatTime(voucherModel.voucher_start_date), formatTime(voucherModel.voucher_end_date)));
    }

    private String formatTime(long time) {
        return Utility.formatTime(time, "yyyy.MM.dd");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false lets the row's layout params resolve against the
        // list without the row being added to it here.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_coupon, parent, false));
    }

    public class ViewHolder extends TheBaseAdapter.ViewHolder {

        @Bind(R.id.usable_date)
        TextView usable_date;
        @Bind(R.id.coupon_price)
        TextView coupon_price;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
