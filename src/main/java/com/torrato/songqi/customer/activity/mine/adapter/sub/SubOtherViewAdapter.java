/*
 * Produces grid-style BaseAdapter cells for profile shortcuts such as identity verification,
 * invoices, contracts, delivery addresses and cylinder tools, each an icon and a title chosen by
 * the MenuType at that position. Cells are reused through a ViewHolder kept in the view tag and
 * set to a width from getItemWidth. Only the cylinder-total cell reads profile data, adding
 * cylinder_count under its title when logged in. Every cell forwards taps to the
 * ProfileActionListener with its MenuType.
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
import com.torrato.songqi.customer.utils.Utils;

public class SubOtherViewAdapter extends BaseAdapter {

    private final MenuType[] arrItems;
    private final ProfileActionListener mListener;
    private final Activity activity;
    private int itemWidth = 0;

    public SubOtherViewAdapter(Activity activity, MenuType[] arrItems, ProfileActionListener listener) {
        this.arrItems = arrItems;
        this.mListener = listener;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // arrItems must be non-null; getItem and getItemId return null and 0 for every position.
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_other_cell, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Width is applied to the view's layout params on each call, so reused views also get it.
        convertView.getLayoutParams().width = getItemWidth();
        // Read fresh on each getView; this cell has no balance label, so login state only affects
        // the cylinder-total title.
        final ProfileInfoStruct profileInfo = QZDApplication.getInstance().profileInfo;
        final MenuType menu = arrItems[position];
        if (menu == MenuType.MENU_VERIFICATION) {
            holder.lblTitle.setText("实名认证");
            holder.ivIcon.setImageResource(R.drawable.icon_menu_verfication);
        } else if (menu == MenuType.MENU_MANAGE_TICKET) {
            holder.lblTitle.setText("我的发票");
            holder.ivIcon.setImageResource(R.drawable.icon_menu_invoice);
        } else if (menu == MenuType.MENU_MANAGE_CONTRACT) {
            holder.lblTitle.setText("我的合同");
            holder.ivIcon.setImageResource(R.drawable.icon_menu_contract);
        } else if (menu == MenuType.MENU_MANAGE_ADDRESS) {
            holder.lblTitle.setText("收货地址");
            holder.ivIcon.setImageResource(R.drawable.icon_menu_address);
        } else if (menu == MenuType.MENU_MANAGE_CYLINDER) {
            holder.lblTitle.setText("钢瓶管理");
            holder.ivIcon.setImageResource(R.drawable.icon_menu_manage_box);
        } else if (menu == MenuType.MENU_MANAGE_CHECK) {
            holder.lblTitle.setText("安全管理");
            holder.ivIcon.setImageResource(R.drawable.icon_menu_check_history);
        } else if (menu == MenuType.MENU_CYLINDER_TOTAL) {
            // When logged in, the title gains a second line with the count, e.g. a count of 4
            // shows the label above 4; when logged out it is the label alone.
            if (profileInfo.isLoggedIn()) {
                holder.lblTitle.setText("用气瓶数\n" + profileInfo.cylinder_count);
            } else {
                holder.lblTitle.setText("用气瓶数");
            }
            holder.ivIcon.setImageResource(R.drawable.icon_menu_counter);
        } else if (menu == MenuType.MENU_CYLINDER_USAGE) {
            holder.lblTitle.setText("用气周期");
            holder.ivIcon.setImageResource(R.drawable.icon_menu_cylinder_usage);
        } else if (menu == MenuType.MENU_QUALITY_REPORT) {
            holder.lblTitle.setText("气质报告");
            holder.ivIcon.setImageResource(R.drawable.icon_menu_quality_report);
        }

        // A fresh listener per call keeps a reused view reporting the menu of its current
        // position; a null listener makes taps do nothing.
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

    private int getItemWidth() {
        // Cached after the first computation; a result below 1 leads to recomputing on the next
        // call.
        if (itemWidth < 1) {
            // Takes the Utils screen width, subtracts four times the Utils.getDisplayMetrics
            // value, divides by three and truncates: 1080 and 3.0 give (1080 - 12) / 3 = 356.
            itemWidth = (int) ((Utils.getScreenWidthAsPixel(activity) - Utils.getDisplayMetrics(activity) * 4.0F) / 3.0F);
        }
        return itemWidth;
    }

    public class ViewHolder {
        public final TextView lblTitle;
        public final ImageView ivIcon;

        public ViewHolder(@NonNull View itemView) {
            this.lblTitle = itemView.findViewById(R.id.lblTitle);
            this.ivIcon = itemView.findViewById(R.id.ivIcon);
        }
    }
}
