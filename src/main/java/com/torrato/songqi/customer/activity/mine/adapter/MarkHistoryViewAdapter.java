/*
 * Lists point-change history entries from a caller-owned list of MarkHistoryStruct records. Each
 * row shows the description, the time and the signed point change. Positive changes get an
 * explicit plus sign, and negative values already carry their minus sign.
 */
package com.torrato.songqi.customer.activity.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;
import com.torrato.songqi.customer.model.MarkHistoryStruct;

import java.util.List;

public class MarkHistoryViewAdapter extends RecyclerView.Adapter<MarkHistoryViewAdapter.ViewHolder> {

    /**
     * Held as given; a null list is treated as empty.
     */
    private final List<MarkHistoryStruct> arrItems;
    private final ItemSelectListener mListener;

    public MarkHistoryViewAdapter(List<MarkHistoryStruct> items, ItemSelectListener listener) {
        arrItems = items;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mark_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MarkHistoryStruct struct =  arrItems.get(position);
        // The desc field goes into lblTitle and the time field into lblDesc.
        holder.lblTitle.setText(struct.desc);
        holder.lblDesc.setText(struct.time);
        // Example: mark 5 becomes "+5", -3 becomes "-3" through String.valueOf, and 0 becomes "0"
        // with no sign.
        holder.lblMark.setText(struct.mark > 0? "+"+struct.mark : String.valueOf(struct.mark));
    }

    @Override
    public int getItemCount() {
        // Null yields zero rows, so binding never indexes a null list.
        if (arrItems == null) {
            return 0;
        }
        return arrItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView lblMark;
        public final TextView lblDesc;
        public final TextView lblTitle;
        /**
         * Looked up with the other views; binding sets nothing on it.
         */
        public final Button btnCenterMark;

        public ViewHolder(@NonNull View view) {
            super(view);
            lblMark = view.findViewById(R.id.lblMark);
            lblDesc = view.findViewById(R.id.lblDesc);
            lblTitle = view.findViewById(R.id.lblTitle);
            btnCenterMark = view.findViewById(R.id.btnCenterMark);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
