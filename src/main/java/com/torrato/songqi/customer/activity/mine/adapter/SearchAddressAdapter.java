/*
 * Lists AMap search results (PoiItem), each row showing the place title and its snippet. A tap is
 * reported to the listener as the row's index, and the caller looks the item up in its own list.
 */
package com.torrato.songqi.customer.activity.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;

import java.util.List;

public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.ViewHolder> {
    private final List<PoiItem> arrItems;
    private final ItemSelectListener mListener;

    public SearchAddressAdapter(List<PoiItem> items, ItemSelectListener listener) {
        this.arrItems = items;
        this.mListener = listener;
    }

    @Override
    public
    @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        PoiItem item = arrItems.get(position);

        holder.lblAddress.setText(item.getTitle());
        holder.lblDetail.setText(item.getSnippet());

        // The click handler is replaced on each bind and captures the position from that bind, so
        // the reported index is the one the row had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing instead of throwing.
                if (mListener != null)
                    mListener.didItemSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (arrItems == null) ? 0 : arrItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView lblAddress;
        public final TextView lblDetail;

        public ViewHolder(@NonNull View view) {
            super(view);
            lblAddress = view.findViewById(R.id.lblAddress);
            lblDetail = view.findViewById(R.id.lblDetail);
        }
    }
}
