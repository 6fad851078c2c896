/*
 * Lists completed orders for invoice selection, each row with a select marker, the order number,
 * the finish time and the amount. The adapter has no selection logic of its own: a row click only
 * reports the row's position to the ItemSelectListener. The marker shows isSelected as it was read
 * at bind time, so a change made elsewhere appears only after the rows are rebound.
 */
package com.torrato.songqi.customer.activity.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;
import com.torrato.songqi.customer.model.other.InvoiceSelectInfoStruct;
import com.torrato.songqi.customer.utils.Utils;

import java.util.List;

public class InvoiceSelectViewAdapter extends RecyclerView.Adapter<InvoiceSelectViewAdapter.ViewHolder> {

    private final List<InvoiceSelectInfoStruct> arrItems;
    /**
     * This may be null, and in that case row clicks do nothing.
     */
    private final ItemSelectListener mListener;

    public InvoiceSelectViewAdapter(List<InvoiceSelectInfoStruct> items, ItemSelectListener listener) {
        arrItems = items;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.itemInfo = arrItems.get(position);
        final InvoiceSelectInfoStruct itemInfo = holder.itemInfo;

        // The marker's state comes from isSelected on the item at bind time.
        holder.btnSelect.setSelected(itemInfo.isSelected);
        holder.lblOrderNo.setText("已完成订单单号: " + itemInfo.order_number);
        holder.lblTime.setText("交易时间: " + itemInfo.finished_time);
        // The amount goes through the shared Utils.formatterNumber before the unit text is
        // appended, so every row is formatted the same way.
        holder.lblMoney.setText("金额: " + Utils.formatterNumber.format(itemInfo.total_amount) + "元");

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when the row was bound, not the holder's current
                // adapter position.
                if (mListener != null) mListener.didItemSelected(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows. onBindViewHolder is then never called, so it does not need
        // its own null check.
        return arrItems == null ? 0 : arrItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView   btnSelect;
        public final TextView    lblOrderNo;
        public final TextView    lblTime;
        public final TextView    lblMoney;
        public final View        mView;
        /**
         * This is null until the row is first bound, and toString depends on it.
         */
        public InvoiceSelectInfoStruct itemInfo;

        public ViewHolder(@NonNull View view) {
            super(view);
            mView = view;

            btnSelect = view.findViewById(R.id.btnSelect);
            lblOrderNo = view.findViewById(R.id.lblOrderNo);
            lblTime = view.findViewById(R.id.lblTime);
            lblMoney = view.findViewById(R.id.lblMoney);
        }

        @Override
        public String toString() {
            return itemInfo.toString();
        }
    }
}
