/*
 * Shows a list of complaint options, each row with a check button and a title, where a click makes
 * one option the only selected one. The selection is kept in each item's isSelected flag inside
 * the list passed in, so the caller reads the choice back from that same list. The constructor
 * preselects the first item, and each row click moves the mark and redraws every row.
 */
package com.torrato.songqi.customer.activity.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.model.ComplaintStruct;

import java.util.List;

public class DissatisfySelectViewAdapter extends RecyclerView.Adapter<DissatisfySelectViewAdapter.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy, so flags written here are visible to whoever
     * holds it.
     */
    private final List<ComplaintStruct> arrItems;

    public DissatisfySelectViewAdapter(List<ComplaintStruct> items) {
        arrItems = items;

        // Only item 0 is set here, and the flags of the other items stay as they arrive. An empty
        // or null list is skipped, and getItemCount then reports zero rows.
        if (arrItems != null && arrItems.size() > 0) {
            arrItems.get(0).isSelected = true;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dissatisfy_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.itemInfo = arrItems.get(position);
        final ComplaintStruct itemInfo = holder.itemInfo;

        // The check button's look follows its selected state, which is read fresh from the flag on
        // every bind.
        holder.btnCheckBox.setSelected(itemInfo.isSelected);
        holder.lblTitle.setText(itemInfo.name);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was bound. Clicking row 2 of four
                // leaves the flags as false, false, true, false.
                for (int i = 0; i < arrItems.size(); ++i) {
                    arrItems.get(i).isSelected = i == position;
                }
                // Any row's flag may have changed, so all rows are rebound rather than only the
                // clicked one.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrItems == null ? 0 : arrItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageButton    btnCheckBox;
        public final TextView       lblTitle;
        public final View           mView;
        /**
         * This is set only in onBindViewHolder, so it is null before the first bind, and toString
         * depends on it.
         */
        public ComplaintStruct itemInfo;

        public ViewHolder(@NonNull View view) {
            super(view);
            mView = view;

            btnCheckBox = view.findViewById(R.id.btnCheckBox);
            lblTitle = view.findViewById(R.id.lblTitle);
        }

        @Override
        public String toString() {
            return itemInfo.toString();
        }
    }
}
