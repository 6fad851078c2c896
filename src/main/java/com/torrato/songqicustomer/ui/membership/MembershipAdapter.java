/*
 * Shows `RechargePriceModel` items as recharge offer rows, each with an amount line and a return
 * amount. Rows are inflated from `item_recharge` and filled on bind through the holder's bound
 * text views.
 */
package com.torrato.songqicustomer.ui.membership;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.adapter.TheBaseAdapter;
import com.torrato.songqicustomer.model.RechargePriceModel;

import java.util.ArrayList;
import java.util.Locale;

public class MembershipAdapter extends TheBaseAdapter<RechargePriceModel , MembershipAdapter.ViewHolder> {

    public MembershipAdapter(Context ctx, ArrayList list) {
        super(ctx, list);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, int position) {
        RechargePriceModel rechargePriceModel = list.get(position);
        // The amount gets two decimals inside a fixed Chinese label, so 100 shows as 充值100.00元.
        // `Locale.getDefault` picks the decimal separator, which is a comma in some locales.
        viewHolder.recharge_price.setText(String.format(Locale.getDefault(),"充值%.2f元", Double.valueOf(rechargePriceModel.recharge_price)));
        // The return value is rounded to a whole number, so 12.6 shows as 13 and 12.4 shows as 12.
        viewHolder.return_price.setText(String.format(Locale.getDefault(),"%.0f", Double.valueOf(rechargePriceModel.return_price)));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_recharge , parent ,false));
    }

    public class ViewHolder extends TheBaseAdapter.ViewHolder {

        @Bind(R.id.recharge_price)
        TextView recharge_price;
        @Bind(R.id.return_price)
        TextView return_price;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this ,itemView);
        }
    }
}
