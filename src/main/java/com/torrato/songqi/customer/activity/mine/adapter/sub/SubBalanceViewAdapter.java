/*
 * Feeds a RecyclerView with one row per MenuType in the given array, showing the user's balance,
 * points, coupon count and referral count read from the application-wide profileInfo, with
 * MENU_SEPARATOR entries drawn as bare divider rows. getItemViewType passes each entry's
 * getValue() to onCreateViewHolder, which picks the separator layout for that value and the
 * header-cell layout for every other value. onBindViewHolder then fills only the item rows. Taps
 * are forwarded to the ProfileActionListener as the bound MenuType.
 */
package com.torrato.songqi.customer.activity.mine.adapter.sub;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.ProfileActionListener;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.ProfileInfoStruct;
import com.torrato.songqi.customer.model.enums.MenuType;
import com.torrato.songqi.customer.utils.Utils;

public class SubBalanceViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Menu entries in display order; may be null, which getItemCount treats as an empty list.
     */
    private final MenuType[] arrItems;
    private final ProfileActionListener mListener;

    public SubBalanceViewAdapter(MenuType[] arrItems, ProfileActionListener listener) {
        this.arrItems = arrItems;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the separator value gets its own layout; every other value, including ones
        // onBindViewHolder does not handle, gets an ItemViewHolder.
        if (viewType == MenuType.MENU_SEPARATOR.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vertical_seperator_cell, parent, false);
            return new SeparatorViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_header_cell, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        MenuType type = arrItems[position];
        return type.getValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MenuType menu = arrItems[position];
        // Returning here keeps the ItemViewHolder cast below from failing, since separator
        // positions were created with a SeparatorViewHolder.
        if (menu == MenuType.MENU_SEPARATOR) return;
        // Profile values are read at bind time, so the numbers shown only change when the adapter
        // rebinds the row.
        ProfileInfoStruct profileInfo = QZDApplication.getInstance().profileInfo;
        ItemViewHolder holder1 = (ItemViewHolder) holder;
        if (menu == MenuType.MENU_BALANCE) {
            holder1.lblBalance.setText(Utils.formatterNumber.format(profileInfo.balance_available));
            holder1.lblTitle.setText("余额/充值");
            holder1.ivIcon.setImageResource(R.drawable.icon_menu_balance);
        } else if (menu == MenuType.MENU_MARK) {
            holder1.lblBalance.setText(String.valueOf(profileInfo.points));
            holder1.lblTitle.setText("积分");
            holder1.ivIcon.setImageResource(R.drawable.icon_menu_mark);
        } else if (menu == MenuType.MENU_COUPON) {
            holder1.lblBalance.setText(profileInfo.coupon_num + "张");
            holder1.lblTitle.setText("优惠卷");
            holder1.ivIcon.setImageResource(R.drawable.icon_menu_coupon);
        } else if (menu == MenuType.MENU_REFERENCE) {
            holder1.lblBalance.setText(profileInfo.recomm_num + "人");
            holder1.lblTitle.setText("推荐记录");
            holder1.ivIcon.setImageResource(R.drawable.icon_menu_reference);
        }
        // Both branches set visibility because holders are reused; logged-out users see the title
        // and icon but no figure.
        if (profileInfo.isLoggedIn()) {
            holder1.lblBalance.setVisibility(View.VISIBLE);
        } else {
            holder1.lblBalance.setVisibility(View.GONE);
        }

        // A new listener per bind captures this position's menu, so a reused holder reports its
        // current entry rather than an earlier one; a null listener makes taps do nothing.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.didSelectMenu(menu);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (arrItems == null) ? 0 : arrItems.length;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivIcon;
        public final TextView lblTitle;
        public final TextView lblBalance;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.ivIcon = itemView.findViewById(R.id.ivIcon);
            this.lblTitle = itemView.findViewById(R.id.lblTitle);
            this.lblBalance = itemView.findViewById(R.id.lblBalance);
        }
    }

    public class SeparatorViewHolder extends RecyclerView.ViewHolder {
        public SeparatorViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
