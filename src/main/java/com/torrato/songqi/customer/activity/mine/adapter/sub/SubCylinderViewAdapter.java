/*
 * Supplies a BaseAdapter row for each MenuType in the array, each showing a cylinder-count label
 * and a value taken from the shared profileInfo, with every row set to a third of the screen width
 * less margins. Rows are inflated once and reused through a ViewHolder stored in the view's tag.
 * Unlike the other adapters here, it attaches no click handling to its rows.
 */
package com.torrato.songqi.customer.activity.mine.adapter.sub;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.ProfileActionListener;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.ProfileInfoStruct;
import com.torrato.songqi.customer.model.enums.MenuType;

public class SubCylinderViewAdapter extends BaseAdapter {

    private final MenuType[] arrItems;
    private final ProfileActionListener mListener;
    private final Activity activity;
    private int itemWidth = 0;

    public SubCylinderViewAdapter(Activity activity, MenuType[] arrItems, ProfileActionListener listener) {
        this.arrItems = arrItems;
        this.mListener = listener;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // arrItems must be non-null; there is no empty fallback here.
        return arrItems.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object or distinct id, so callers work by position.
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_header_no_icon, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Width is reapplied on every call, including for reused views.
        convertView.getLayoutParams().width = getItemWidth();
        ProfileInfoStruct profileInfo = QZDApplication.getInstance().profileInfo;
        MenuType menu = arrItems[position];
        if (menu == MenuType.MENU_BOX_AVAIABLE) {
            holder.lblTitle.setText("能使用数");
            holder.lblBalance.setText(String.valueOf(profileInfo.getUsableCylinderNumber()));
        } else if (menu == MenuType.MENU_BOX_USED) {
            holder.lblTitle.setText("已使用数");
            holder.lblBalance.setText(String.valueOf(profileInfo.cur_cylinder_number));
        } else if (menu == MenuType.MENU_BOX_USABLE) {
            holder.lblTitle.setText("还能使用数");
            // Remaining count is usable minus used, e.g. 5 usable and 2 used shows 3; nothing
            // clamps it, so more used than usable shows a negative number.
            holder.lblBalance.setText(String.valueOf(profileInfo.getUsableCylinderNumber() - profileInfo.cur_cylinder_number));
        }
        if (profileInfo.isLoggedIn()) {
            holder.lblBalance.setVisibility(View.VISIBLE);
        } else {
            holder.lblBalance.setVisibility(View.GONE);
        }
        return convertView;
    }

    private int getItemWidth() {
        // Computed once and cached; a result below 1 counts as not yet computed, and a later
        // change of screen width is not picked up.
        if (itemWidth < 1) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Subtracts four margin_base widths from the screen width and splits the rest three
            // ways, truncating: 1080 px with a 12 px margin gives (1080 - 48) / 3 = 344.
            itemWidth = (int) ((metrics.widthPixels - 4 * activity.getResources().getDimension(R.dimen.margin_base)) / 3);
        }
        return itemWidth;
    }


    public class ViewHolder {
        public final TextView lblTitle;
        public final TextView lblBalance;

        public ViewHolder(@NonNull View itemView) {
            this.lblTitle = itemView.findViewById(R.id.lblTitle);
            this.lblBalance = itemView.findViewById(R.id.lblBalance);
        }
    }
}
