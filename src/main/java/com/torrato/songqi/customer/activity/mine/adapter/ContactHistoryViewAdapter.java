/*
 * Lists contract history entries from a caller-owned list of ContractHistoryInfoStruct records.
 * Each row shows the order number and the contract date, each behind a fixed prefix. Tapping a row
 * reports its bound position to an optional ItemSelectListener.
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
import com.torrato.songqi.customer.model.other.ContractHistoryInfoStruct;

import java.util.List;

public class ContactHistoryViewAdapter extends RecyclerView.Adapter<ContactHistoryViewAdapter.ViewHolder> {

    /**
     * Held as given, not copied; a null list counts as zero rows.
     */
    private final List<ContractHistoryInfoStruct> arrItems;
    private final ItemSelectListener mListener;

    public ContactHistoryViewAdapter(List<ContractHistoryInfoStruct> items, ItemSelectListener listener) {
        arrItems = items;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ContractHistoryInfoStruct struct = arrItems.get(position);
        // Both labels are plain prefix-plus-value concatenations, so a null field shows as "null".
        holder.lblOrderNum.setText("订单编号:" + struct.order_number);
        holder.lblTime.setText("接瓶时间:" + struct.contract_date);

        // mView is the same view passed to the holder's super constructor, so this listener covers
        // the whole row.
        holder.mView.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The position was captured at bind time; the listener is skipped when none
                    // was supplied.
                    mListener.didItemSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null is treated as empty instead of throwing.
        if (arrItems == null) {
            return 0;
        }
        return arrItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TextView lblOrderNum;
        public final TextView lblTime;

        public ViewHolder(@NonNull View view) {
            super(view);
            mView = view;
            lblOrderNum = view.findViewById(R.id.lblOrderNum);
            lblTime = view.findViewById(R.id.lblTime);
        }

        @NonNull
        @Override
        public String toString() {
            // Returns the order number label text as currently bound, which makes holders
            // identifiable in logs and debugging output.
            return lblOrderNum.getText().toString();
        }
    }
}
