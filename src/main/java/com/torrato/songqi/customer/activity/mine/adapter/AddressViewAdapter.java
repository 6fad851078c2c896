/*
 * Backs a RecyclerView list of saved delivery addresses, built from a caller-owned list of
 * AddressInfoStruct records. Each row is inflated from item_address. It shows whether the address
 * is the default, the address text, and the receiver details. Each row exposes three actions:
 * edit, delete and select. These are forwarded to an optional AddressSelectListener along with the
 * record bound to that row. The adapter keeps the list reference it was given, so any later
 * changes to that list appear only after the caller notifies the adapter.
 */
package com.torrato.songqi.customer.activity.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.AddressSelectListener;
import com.torrato.songqi.customer.model.AddressInfoStruct;

import java.util.List;

public class AddressViewAdapter extends RecyclerView.Adapter<AddressViewAdapter.ViewHolder> {

    /**
     * The list passed in by the caller, held without copying; it may be null, which getItemCount
     * treats as an empty list.
     */
    private final List<AddressInfoStruct> arrAddress;
    /**
     * May be null; every click handler checks it before calling, so a null listener simply makes
     * the row actions do nothing.
     */
    private final AddressSelectListener mListener;

    public AddressViewAdapter(List<AddressInfoStruct> items, AddressSelectListener listener) {
        arrAddress = items;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AddressInfoStruct info = arrAddress.get(position);
        // The marker's selected state is driven only by isDefault, so its drawable state must
        // distinguish selected from unselected for the default address to stand out.
        holder.btnActivated.setSelected(info.isDefault);
        holder.lblAddress.setText(info.getShowAddress());
        holder.lblNamePhone.setText(info.getReceiverDetail());
        // Each handler captures the record fetched for this bind, not the position, so the
        // listener receives the struct itself; handlers are reassigned on every bind, so a
        // recycled holder never keeps a stale record.
        holder.btnEdit.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.editAddress(info);
                }
            }
        });
        holder.btnDelete.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.deleteAddress(info);
                }
            }
        });
        holder.itemView.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.didSelectAddress(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with a null list.
        if (null == arrAddress) {
            return 0;
        }
        return arrAddress.size();
    }

    /**
     * Looks up the five row views once per inflated layout so that binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView btnActivated;
        public final ImageButton btnEdit;
        public final ImageButton btnDelete;
        public final TextView lblAddress;
        public final TextView lblNamePhone;

        public ViewHolder(@NonNull View view) {
            super(view);
            btnActivated = view.findViewById(R.id.btnActivated);
            lblAddress = view.findViewById(R.id.lblAddress);
            lblNamePhone = view.findViewById(R.id.lblNamePhone);
            btnEdit = view.findViewById(R.id.btnEdit);
            btnDelete = view.findViewById(R.id.btnDelete);
        }
    }
}
