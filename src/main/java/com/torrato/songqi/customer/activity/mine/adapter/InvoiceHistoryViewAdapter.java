/*
 * Lists invoice history records from a caller-owned list of InvoiceHistoryInfoStruct entries. Each
 * row shows the order number, the finish time, the invoice time, the formatted invoice amount and
 * the receiving email, each behind a fixed prefix. No click handling is registered when rows are
 * bound.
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
import com.torrato.songqi.customer.model.other.InvoiceHistoryInfoStruct;
import com.torrato.songqi.customer.utils.Utils;

import java.util.List;

public class InvoiceHistoryViewAdapter extends RecyclerView.Adapter<InvoiceHistoryViewAdapter.ViewHolder> {

    /**
     * Held as given, without copying; null counts as zero rows.
     */
    private final List<InvoiceHistoryInfoStruct> arrItems;
    private final ItemSelectListener mListener;

    public InvoiceHistoryViewAdapter(List<InvoiceHistoryInfoStruct> items, ItemSelectListener listener) {
        arrItems = items;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_invoice_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every field is concatenated after a fixed prefix, so null values appear as the text
        // "null".
        InvoiceHistoryInfoStruct struct = arrItems.get(position);
        holder.lblOrderNumber.setText("订单编号: " + struct.order_number);
        holder.lblOrderCompleteTime.setText("接瓶时间: " + struct.finished_time);
        holder.lblInvoiceTime.setText("开票时间: " + struct.invoice_time);
        // The total goes through the shared Utils.formatterNumber before the currency unit is
        // appended, so it matches the amount format used on other screens.
        holder.lblAmout.setText("开票金额: " + Utils.formatterNumber.format(struct.total_amount) + "元");
        holder.lblMail.setText("发票接收邮箱: " + struct.receiver_email);
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing in size().
        if (arrItems == null) {
            return 0;
        }
        return arrItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Keeps the row root view alongside the five labels looked up once at inflation.
         */
        public final View mView;
        public final TextView lblOrderNumber;
        public final TextView lblOrderCompleteTime;
        public final TextView lblInvoiceTime;
        public final TextView lblAmout;
        public final TextView lblMail;

        public ViewHolder(@NonNull View view) {
            super(view);
            mView = view;
            lblOrderNumber = view.findViewById(R.id.lblOrderNumber);
            lblOrderCompleteTime = view.findViewById(R.id.lblOrderCompleteTime);
            lblInvoiceTime = view.findViewById(R.id.lblInvoiceTime);
            lblAmout = view.findViewById(R.id.lblAmout);
            lblMail = view.findViewById(R.id.lblMail);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
