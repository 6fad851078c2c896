/*
 * Shows a list of cylinders, one row per CylinderInfoStruct with its fill state, code, last
 * operation date and type, and reports a tapped row's position to an ItemSelectListener. Each
 * row's root view stores its position as a tag and shares this adapter as click listener, so
 * onClick reads the tag back.
 */
package com.torrato.songqi.customer.activity.manage.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;
import com.torrato.songqi.customer.model.CylinderInfoStruct;
import com.torrato.songqi.customer.utils.Utils;

import java.util.List;

public class BoxInfoViewAdapter extends RecyclerView.Adapter<BoxInfoViewAdapter.ViewHolder> implements View.OnClickListener {
    private final List<CylinderInfoStruct> arrItems;
    private final ItemSelectListener listener;

    public BoxInfoViewAdapter(List<CylinderInfoStruct> items, ItemSelectListener listener) {
        this.arrItems = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CylinderInfoStruct item = arrItems.get(position);

        String status;
        // Only is_empty equal to 1 is labeled empty; any other value is shown as full.
        if (item.is_empty == 1) {
            status = "空瓶";
        } else {
            status = "满瓶";
        }
        holder.lblStatus.setText("状态: " + status);
        holder.lblNumber.setText("钢瓶编号: " + item.cylinder_code);
        holder.lblTime.setText("接受时间: " + item.final_operation_date);
        holder.lblModel.setText("钢瓶类型: " + Utils.getCylinderType(item.type));
        // Reset on every bind, so a recycled row reports its current position rather than the one
        // it had before.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (arrItems == null) return 0;
        return arrItems.size();
    }

    @Override
    public void onClick(View view) {
        // The position equals the list index here because this adapter has no header row.
        listener.didItemSelected((int) view.getTag());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivImage;
        public final TextView lblStatus;
        public final TextView lblNumber;
        public final TextView lblTime;
        public final TextView lblModel;

        public ViewHolder(@NonNull View view) {
            super(view);
            lblStatus = (TextView) view.findViewById(R.id.lblStatus);
            lblNumber = (TextView) view.findViewById(R.id.lblNumber);
            lblTime = (TextView) view.findViewById(R.id.lblTime);
            lblModel = (TextView) view.findViewById(R.id.lblModel);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);

            // Lets the user select and copy the cylinder code.
            lblNumber.setTextIsSelectable(true);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
