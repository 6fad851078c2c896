/*
 * RecyclerView adapter that shows one text row per area, using the area's name. It reports a
 * tapped row's position to the listener. A null list counts as empty and a null listener ignores
 * taps.
 */
package com.torrato.songqi.customer.activity.manage.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;
import com.torrato.songqi.customer.model.AreaInfoStruct;

import java.util.List;

public class AreaSelectViewAdapter extends RecyclerView.Adapter<AreaSelectViewAdapter.ViewHolder> {

    /**
     * Used as given, not copied. If the caller changes it, it must then notify the adapter.
     */
    private final List<AreaInfoStruct> arrItems;
    private final ItemSelectListener mListener;

    public AreaSelectViewAdapter(List<AreaInfoStruct> arrItems, ItemSelectListener listener) {
        this.arrItems = arrItems;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public AreaSelectViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_general_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        AreaInfoStruct areaInfoStruct = arrItems.get(position);
        holder.lblTitle.setText(areaInfoStruct.name);
        // The listener receives the position captured when the row was bound, not the row's
        // current adapter position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; taps then do nothing.
                if (null != mListener) {
                    mListener.didItemSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        if (arrItems == null) {
            return 0;
        }
        return arrItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView lblTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lblTitle = itemView.findViewById(R.id.lblTitle);
        }

    }

}
