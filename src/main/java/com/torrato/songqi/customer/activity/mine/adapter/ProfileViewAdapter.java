/*
 * Builds the profile screen as a fixed vertical list of nine rows: four content sections, each
 * framed by separator rows, and each hosting its own nested grid or list driven by a sub-adapter.
 * The row order lives in arrMain. getItemViewType reads it, onCreateViewHolder picks a layout and
 * holder for that type, and onBindViewHolder sets the title, attaches the matching sub-adapter and
 * sizes the grid. The four sub-adapters are built once from fixed menu arrays and share one
 * listener, so the same instances are re-attached on every bind.
 */
package com.torrato.songqi.customer.activity.mine.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.ProfileActionListener;
import com.torrato.songqi.customer.activity.mine.adapter.sub.SubBalanceViewAdapter;
import com.torrato.songqi.customer.activity.mine.adapter.sub.SubCylinderViewAdapter;
import com.torrato.songqi.customer.activity.mine.adapter.sub.SubOrderViewAdapter;
import com.torrato.songqi.customer.activity.mine.adapter.sub.SubOtherViewAdapter;
import com.torrato.songqi.customer.model.enums.MenuType;
import com.torrato.songqi.customer.utils.Utils;

public class ProfileViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes for the outer list, running from 0x100 (256) to 260; only their distinctness
     * matters, since RecyclerView keeps a separate recycling pool per code.
     */
    private static final int MENU_BALANCE = 0x100;
    private static final int MENU_ORDER = MENU_BALANCE + 1;
    private static final int MENU_CYLINDER = MENU_BALANCE + 2;
    private static final int MENU_OTHER = MENU_BALANCE + 3;
    private static final int MENU_SEPARATOR = MENU_BALANCE + 4;

    /**
     * Separators sit at the even indices 0 to 8 and sections at 1, 3, 5 and 7. getItemCount
     * returns this length, so a new entry here adds a row, provided its type is handled in both
     * create and bind.
     */
    private final int[] arrMain = { MENU_SEPARATOR, MENU_BALANCE, MENU_SEPARATOR, MENU_ORDER, MENU_SEPARATOR, MENU_CYLINDER, MENU_SEPARATOR, MENU_OTHER, MENU_SEPARATOR };

    /**
     * Entries each sub-adapter shows, in display order; the balance strip carries its own
     * separator entries between its four items, while the other three arrays hold only menu items.
     */
    private final MenuType[] arrBalance = { MenuType.MENU_SEPARATOR, MenuType.MENU_BALANCE, MenuType.MENU_SEPARATOR, MenuType.MENU_MARK, MenuType.MENU_SEPARATOR, MenuType.MENU_COUPON, MenuType.MENU_SEPARATOR, MenuType.MENU_REFERENCE, MenuType.MENU_SEPARATOR };
    private final MenuType[] arrOrder = { MenuType.MENU_ORDER_POSTED, MenuType.MENU_ORDER_WATIING, MenuType.MENU_ORDER_FEEDBACK, MenuType.MENU_ORDER_FINISHED, MenuType.MENU_ORDER_CANCELED };
    private final MenuType[] arrCylinder = { MenuType.MENU_BOX_AVAIABLE, MenuType.MENU_BOX_USED, MenuType.MENU_BOX_USABLE };
    private final MenuType[] arrOther = { MenuType.MENU_VERIFICATION, MenuType.MENU_MANAGE_TICKET, MenuType.MENU_MANAGE_CONTRACT, MenuType.MENU_MANAGE_ADDRESS,
            MenuType.MENU_MANAGE_CYLINDER, MenuType.MENU_MANAGE_CHECK, MenuType.MENU_CYLINDER_TOTAL, MenuType.MENU_CYLINDER_USAGE, MenuType.MENU_QUALITY_REPORT };

    private final SubBalanceViewAdapter adapterBalance;
    private final SubOrderViewAdapter adapterOrder;
    private final SubCylinderViewAdapter adapterCylinder;
    private final SubOtherViewAdapter adapterOther;

    private final ProfileActionListener mListener;
    private final Activity activity;

    public ProfileViewAdapter(Activity activity, ProfileActionListener listener) {
        this.mListener = listener;
        this.activity = activity;

        // Built once and reused across binds, so sub-adapter state survives when outer rows are
        // recycled; the shared listener is how taps inside the nested grids reach the caller.
        adapterBalance = new SubBalanceViewAdapter(arrBalance, listener);
        adapterCylinder = new SubCylinderViewAdapter(activity, arrCylinder, listener);
        adapterOrder = new SubOrderViewAdapter(activity, arrOrder, listener);
        adapterOther = new SubOtherViewAdapter(activity, arrOther, listener);
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Order and cylinder rows share GridTitleViewHolder but inflate different layouts; because
        // their view types differ, RecyclerView never recycles one into the other.
        if (viewType == MENU_BALANCE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_member_balance, parent, false);
            return new BalanceViewHolder(view);
        } else if (viewType == MENU_OTHER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_other_view, parent, false);
            return new GridViewHolder(view);
        } else if (viewType == MENU_CYLINDER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_gas_box_number, parent, false);
            return new GridTitleViewHolder(view);
        } else if (viewType == MENU_ORDER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_order_detail, parent, false);
            return new GridTitleViewHolder(view);
        }

        // Fallback for MENU_SEPARATOR and any unknown type; onBindViewHolder does nothing for
        // these rows.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_seperator_cell, parent, false);
        return new SeparatorViewHolder(view);
    }

    @Override
    public int getItemViewType(int pos) {
        // RecyclerView only asks for positions below getItemCount, which is this same array's
        // length, so the lookup stays in bounds.
        return arrMain[pos];
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);

        if (type == MENU_BALANCE) {
            final BalanceViewHolder balanceHolder = (BalanceViewHolder) holder;
            balanceHolder.lblTitle.setText("账户余额");
            balanceHolder.gridView.setAdapter(adapterBalance);
            // A new horizontal LinearLayoutManager is set on each bind, so the nested balance list
            // scrolls sideways.
            LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            balanceHolder.gridView.setLayoutManager(manager);
        } else if (type == MENU_OTHER) {
            GridViewHolder otherHolder = (GridViewHolder) holder;
            otherHolder.gridView.setAdapter(adapterOther);

            // Fixes the grid height to three item heights plus two gaps, e.g. 80 px items and 10
            // px margins give 80*3 + 10*2 = 260 px; getDimension returns pixels as a float and the
            // cast truncates the total.
            otherHolder.gridView.getLayoutParams().height = (int) (activity.getResources().getDimension(R.dimen.height_setting_other_item) * 3 + activity.getResources().getDimension(R.dimen.margin_setting_other_item) * 2);
        } else if (type == MENU_CYLINDER) {
            GridTitleViewHolder cylinderHolder = (GridTitleViewHolder) holder;
            cylinderHolder.lblTitle.setText("钢瓶数信息");
            cylinderHolder.gridView.setAdapter(adapterCylinder);
        } else if (type == MENU_ORDER) {
            GridTitleViewHolder orderHolder = (GridTitleViewHolder) holder;
            orderHolder.lblTitle.setText("订单信息");
            orderHolder.gridView.setAdapter(adapterOrder);

            // Splits the screen width left after two item widths into three equal gaps, used as
            // left padding, right padding and column spacing, e.g. a 1080 px screen with 300 px
            // items gives (1080 - 600) / 3 = 160, and 160+300+160+300+160 = 1080; integer division
            // drops up to 2 px.
            int width = (Utils.getScreenWidthAsPixel(activity) - (adapterOrder.getItemWidth() * 2)) / 3;
            int top = orderHolder.gridView.getPaddingTop();
            // The existing top padding is reused for both top and bottom, so only the horizontal
            // padding is recomputed here.
            orderHolder.gridView.setPadding(width, top, width, top);
            orderHolder.gridView.setHorizontalSpacing(width);
            orderHolder.gridView.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public int getItemCount() {
        return arrMain.length;
    }

    public class BalanceViewHolder extends RecyclerView.ViewHolder { //余额
        public final TextView lblTitle;
        public final RecyclerView gridView;

        public BalanceViewHolder(@NonNull View view) {
            super(view);
            lblTitle = view.findViewById(R.id.lblTitle);
            gridView = view.findViewById(R.id.gridView);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Shared by the order and cylinder sections: a title over a GridView.
     */
    public class GridTitleViewHolder extends RecyclerView.ViewHolder {
        public final TextView lblTitle;
        public final GridView gridView;

        public GridTitleViewHolder(@NonNull View view) {
            super(view);
            lblTitle = view.findViewById(R.id.lblTitle);
            gridView = view.findViewById(R.id.gridView);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        public final GridView gridView;

        public GridViewHolder(@NonNull View view) {
            super(view);
            gridView = view.findViewById(R.id.gridView);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Separator rows bind nothing, so the holder only wraps the inflated layout.
     */
    public class SeparatorViewHolder extends RecyclerView.ViewHolder {
        public SeparatorViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
