/*
 * Inflates one plain text row per title and passes the tapped row's position to the listener. The
 * row count is read from the list on every call, so it follows whatever the list holds at that
 * moment.
 */
package com.torrato.songqi.customer.activity.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;

import java.util.List;

/**
 * One menu row per title and reports taps by position. It keeps the caller's list, so callers
 * refill that list and notify.
 */
public class GeneralMenuViewAdapter extends RecyclerView.Adapter<GeneralMenuViewAdapter.ViewHolder> {

    /**
     * The caller's own list object, not a copy; its changes show once the adapter is notified.
     */
    private final List<String> arrTitles;
    /**
     * Not checked for null; with a null listener the first tap throws.
     */
    private final ItemSelectListener mListener;

    public GeneralMenuViewAdapter(List<String> arrTitles, ItemSelectListener listener) {
        this.arrTitles = arrTitles;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public GeneralMenuViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_general_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.lblTitle.setText(arrTitles.get(position));
        // The position is fixed when the row is bound, so a tap reports the index from the latest
        // bind of that row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.didItemSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrTitles.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView lblTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout must contain lblTitle; otherwise setText in onBindViewHolder fails
            // on null.
            lblTitle = itemView.findViewById(R.id.lblTitle);
        }
    }
}
