/*
 * Builds fixed-width BaseAdapter cells for order menu entries, each showing an icon, a label and
 * the matching order count from the shared profileInfo, such as orders awaiting shipment or
 * awaiting review. getView inflates a cell only when no reusable view is passed in, caching its
 * ViewHolder in the view's tag, then fills it from the MenuType at that position. The count is
 * hidden when the profile is not logged in, and tapping a cell reports its MenuType to the
 * ProfileActionListener.
 */
package com.torrato.songqi.customer.activity.mine.adapter.sub;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.ProfileActionListener;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.ProfileInfoStruct;
import com.torrato.songqi.customer.model.enums.MenuType;

public class SubOrderViewAdapter extends BaseAdapter {

    private final MenuType[] arrItems;
    private final ProfileActionListener mListener;
    private final Activity activity;
    private int itemWidth = 0;

    public SubOrderViewAdapter(Activity activity, MenuType[] arrItems, ProfileActionListener listener) {
        this.arrItems = arrItems;
        this.mListener = listener;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Requires a non-null arrItems; getItem and getItemId below give null and 0 for every
        // position, so rows are identified only by position.
        return arrItems.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_header_cell, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every cell gets the same width from getItemWidth, whatever its content.
        convertView.getLayoutParams().width = getItemWidth();
        ProfileInfoStruct profileInfo = QZDApplication.getInstance().profileInfo;
        final MenuType menu = arrItems[position];
        // Each branch sets title, count and icon, overwriting what a reused view held; a MenuType
        // outside these five leaves the reused view's earlier content in place.
        if (menu == MenuType.MENU_ORDER_POSTED) {
            holder.lblTitle.setText("待发货订单");
            holder.lblBalance.setText(String.valueOf(profileInfo.order_no_accept_num));
            holder.ivIcon.setImageResource(R.drawable.icon_menu_order_post);
        } else if (menu == MenuType.MENU_ORDER_WATIING) {
            holder.lblTitle.setText("待收货订单");
            holder.lblBalance.setText(String.valueOf(profileInfo.order_waiting_num));
            holder.ivIcon.setImageResource(R.drawable.icon_menu_order_waiting);
        } else if (menu == MenuType.MENU_ORDER_FEEDBACK) {
            holder.lblTitle.setText("待评价订单");
            holder.lblBalance.setText(String.valueOf(profileInfo.order_review_num));
            holder.ivIcon.setImageResource(R.drawable.icon_menu_order_review);
        } else if (menu == MenuType.MENU_ORDER_FINISHED) {
            holder.lblTitle.setText("已完成订单");
            holder.lblBalance.setText(String.valueOf(profileInfo.order_complete_num));
            holder.ivIcon.setImageResource(R.drawable.icon_menu_order_complete);
        } else if (menu == MenuType.MENU_ORDER_CANCELED) {
            holder.lblTitle.setText("已取消订单");
            holder.lblBalance.setText(String.valueOf(profileInfo.order_cancel_num));
            holder.ivIcon.setImageResource(R.drawable.icon_menu_order_cancel);
        }

        // Visibility is set in both branches so a reused cell does not keep the previous state.
        if (profileInfo.isLoggedIn()) {
            holder.lblBalance.setVisibility(View.VISIBLE);
        } else {
            holder.lblBalance.setVisibility(View.GONE);
        }
        // The listener is replaced on each call so that it captures this position's final menu.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.didSelectMenu(menu);
                }
            }
        });
        return convertView;
    }

    public int getItemWidth() {
        // getDimension returns pixels for the current display; the cast drops the fraction, and
        // the value is cached after the first call unless it comes out below 1.
        if (itemWidth < 1) {
            itemWidth = (int) activity.getResources().getDimension(R.dimen.width_setting_order_item);
        }
        return itemWidth;
    }

    public class ViewHolder {
        public final TextView lblTitle;
        public final TextView lblBalance;
        public final ImageView ivIcon;

        public ViewHolder(@NonNull View itemView) {
            this.lblTitle = itemView.findViewById(R.id.lblTitle);
            this.lblBalance = itemView.findViewById(R.id.lblBalance);
            this.ivIcon = itemView.findViewById(R.id.ivIcon);
        }
    }
}
