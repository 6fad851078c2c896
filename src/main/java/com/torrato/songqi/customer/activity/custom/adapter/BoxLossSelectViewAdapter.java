/*
 * Lists cylinders as tappable rows, each showing a check mark taken from the item's isSelected
 * flag and a title built from its cylinder code. The adapter only reads selection state. A tap is
 * passed to the CylinderSelectListener with that row's item, and a changed isSelected shows only
 * after the owner updates the item and asks the adapter to rebind.
 */
package com.torrato.songqi.customer.activity.custom.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.CylinderSelectListener;
import com.torrato.songqi.customer.model.CylinderInfoStruct;

import java.util.List;

public class BoxLossSelectViewAdapter extends RecyclerView.Adapter<BoxLossSelectViewAdapter.ViewHolder> {

    /**
     * Kept by reference from the constructor, so row counts match the caller's list only while the
     * caller reports its changes to the adapter.
     */
    private final List<CylinderInfoStruct> arrItems;
    private final CylinderSelectListener mListener;

    public BoxLossSelectViewAdapter(List<CylinderInfoStruct> arrItems, CylinderSelectListener listener) {
        this.arrItems = arrItems;
        this.mListener = listener;
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_box_loss_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {
        // Stored on the holder so toString can report the row's cylinder code.
        holder.itemInfo = arrItems.get(position);
        final CylinderInfoStruct info = holder.itemInfo;
        holder.btnCheckBox.setSelected(info.isSelected);
        holder.lblTitle.setText("钢瓶编号 " + info.cylinder_code);
        // A fresh listener is set on every bind so a recycled row reports its current item, not
        // the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // 通知主体该项被点击了
                    mListener.didSelectCylinder(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing on size().
        if(arrItems == null)
            return 0;
        return arrItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView btnCheckBox;
        public final TextView lblTitle;

        public CylinderInfoStruct itemInfo;
        public ViewHolder(@NonNull View view) {
            super(view);
            btnCheckBox = view.findViewById(R.id.btnCheckBox);
            lblTitle = view.findViewById(R.id.lblTitle);
        }

        @Override
        public String toString() {
            return itemInfo.cylinder_code;
        }
    }
}
