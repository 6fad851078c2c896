/*
 * Builds a fixed five-row settings list: avatar at position 0, a separator at 1, two text rows at
 * 2 and 3, and a logout button at 4. getItemViewType maps positions to modes, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills in text and routes clicks to the
 * adapter itself. onClick turns each tap into an index for the listener: 0 for the avatar, 1 and 2
 * for the text rows, and 3 for logout.
 */
package com.torrato.songqi.customer.activity.mine.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.service.core.APIManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Mode codes 100 to 103 double as RecyclerView view types; MODE_GENERAL is the fallback for
     * any position not named in getItemViewType.
     */
    private static int MODE_AVATAR = 100;
    public static int MODE_SEPERATOR = MODE_AVATAR + 1;
    public static int MODE_GENERAL = MODE_AVATAR + 2;
    public static int MODE_LOGOUT = MODE_AVATAR + 3;

    private final Activity activity;
    private final int menuCount;
    private final ItemSelectListener mListener;

    public SettingViewAdapter(Activity activity, ItemSelectListener listener) {
        // The count is fixed and has to match the positions handled in getItemViewType and
        // onBindViewHolder; a higher count would add general rows whose titles are never set.
        menuCount = 5;
        this.mListener = listener;
        this.activity = activity;
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == MODE_AVATAR) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_setting_avatar, parent, false);
            return new AvatarViewHolder(view);
        } else if (viewType == MODE_SEPERATOR) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_seperator_cell, parent, false);
            return new SeperatorViewHolder(view);
        } else if (viewType == MODE_LOGOUT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_logout_cell, parent, false);
            return new LogoutViewHolder(view);
        }

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_general_text, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) //Avatar
            return MODE_AVATAR;
        else if (position == 1)
            return MODE_SEPERATOR;
        else if (position == 4)
            return MODE_LOGOUT;

        return MODE_GENERAL;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);

        if (type == MODE_AVATAR) {
            AvatarViewHolder avatarHolder = (AvatarViewHolder)holder;
            avatarHolder.lblTitle.setText("头像");
            // Reads the avatar URL from the application-wide profile, so profileInfo must already
            // be set when this row binds.
            APIManager.loadAvatar(activity, avatarHolder.ivProfile, QZDApplication.getInstance().profileInfo.avatar);
            // The tag carries the index that onClick passes on to the listener.
            avatarHolder.itemView.setTag(0);
            avatarHolder.itemView.setOnClickListener(this);
        } else if (type == MODE_LOGOUT) {
            LogoutViewHolder logoutHolder = (LogoutViewHolder)holder;
            logoutHolder.btnLogout.setText("退出登录");
            // The button gets no tag; onClick recognises it by its id instead.
            logoutHolder.btnLogout.setOnClickListener(this);
        } else if (type == MODE_GENERAL) {
            ItemViewHolder itemHolder = (ItemViewHolder)holder;

            // Only positions 2 and 3 reach this branch with the fixed count, so no default case is
            // needed; any other position would keep the recycled title.
            switch (position) {
                case 2:
                    itemHolder.lblTitle.setText("修改手机号");
                    break;
                case 3:
                    itemHolder.lblTitle.setText("更改密码");
                    break;
            }

            // Shifts past the separator so the text rows report 1 and 2, e.g. position 3 becomes
            // 2, leaving 0 for the avatar and 3 for logout.
            itemHolder.itemView.setTag(position - 1);
            itemHolder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The id check must come first because the logout button carries no tag, and unboxing a
        // missing tag would throw.
        if (v.getId() == R.id.btnLogout) {
            mListener.didItemSelected(3);
            return;
        }

        // Every other view routed here was given an Integer tag in onBindViewHolder.
        int position = (int)v.getTag();
        mListener.didItemSelected(position);
    }

    @Override
    public int getItemCount() {
        return menuCount;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView lblTitle;

        public ItemViewHolder(@NonNull View view) {
            super(view);
            lblTitle = view.findViewById(R.id.lblTitle);
        }
    }

    public class SeperatorViewHolder extends RecyclerView.ViewHolder {
        public SeperatorViewHolder(@NonNull View view) {
            super(view);
        }
    }

    public class LogoutViewHolder extends RecyclerView.ViewHolder {
        public final Button btnLogout;

        public LogoutViewHolder(@NonNull View view) {
            super(view);

            btnLogout = view.findViewById(R.id.btnLogout);
        }
    }

    public class AvatarViewHolder extends RecyclerView.ViewHolder {
        public final TextView lblTitle;
        public final CircleImageView ivProfile;

        public AvatarViewHolder(@NonNull View view) {
            super(view);
            lblTitle = view.findViewById(R.id.lblTitle);
            ivProfile = view.findViewById(R.id.ivProfile);
        }
    }
}
