/*
 * Shows a list of Baidu map PoiInfo places, one item_near_address row per place, with its name and
 * address. TheBaseAdapter calls onCreateViewHolder to inflate a row and onBindViewHolder to fill
 * it from the item at that position. The first row is drawn in the primary colour and every other
 * row in the primary text colour, which sets the first place apart from the rest.
 */
package com.torrato.songqicustomer.ui.mine.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.adapter.TheBaseAdapter;

import java.util.List;

public class NearAddressAdapter extends TheBaseAdapter<PoiInfo, NearAddressAdapter.ViewHolder> {

    public NearAddressAdapter(Context ctx, List<PoiInfo> list) {
        super(ctx, list);
    }

    /**
     * implements abstract methods
     */

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position) {
        PoiInfo poiInfo = list.get(position);
        // Both branches set the colour, so a holder that once showed position 0 loses the
        // highlight when it is bound to another position.
        if (position == 0) {
            holder.item_address_name_tv.setTextColor(mContext.getResources().getColor(R.color.primary_color));
            holder.item_address_detail_tv.setTextColor(mContext.getResources().getColor(R.color.primary_color));

        } else {

            holder.item_address_name_tv.setTextColor(mContext.getResources().getColor(R.color.primary_text));
            holder.item_address_detail_tv.setTextColor(mContext.getResources().getColor(R.color.primary_text));
        }
        holder.item_address_name_tv.setText(poiInfo.name);
        holder.item_address_detail_tv.setText(poiInfo.address);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The parent is passed only for layout parameters; false leaves attaching the row to the
        // list.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_near_address, parent, false));
    }

    class ViewHolder extends TheBaseAdapter.ViewHolder {
        @Bind(R.id.item_address_name_tv)
        TextView item_address_name_tv;
        @Bind(R.id.item_address_detail_tv)
        TextView item_address_detail_tv;

        public ViewHolder(View itemtView) {
            super(itemtView);
            // Binding in the constructor fills both TextViews before onBindViewHolder uses them.
            ButterKnife.bind(this, itemtView);
        }
    }
}
