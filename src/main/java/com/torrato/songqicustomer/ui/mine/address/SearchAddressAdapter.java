/*
 * Shows Baidu map PoiInfo search results, inflating one item_search_address row per place and
 * filling it with the place's name and address. Unlike the near-address list, every row keeps the
 * same colours, so position is used only to pick the item.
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

public class SearchAddressAdapter extends TheBaseAdapter<PoiInfo, SearchAddressAdapter.ViewHolder> {

    public SearchAddressAdapter(Context ctx, List<PoiInfo> list) {
        super(ctx, list);
    }

    /**
     * implements abstract methods
     */

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position) {
        PoiInfo poiInfo = list.get(position);

        holder.item_address_name_tv.setText(poiInfo.name);
        holder.item_address_detail_tv.setText(poiInfo.address);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The parent is passed only for layout parameters; false leaves attaching the row to the
        // list.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_search_address, parent, false));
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
