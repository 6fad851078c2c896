/*
 * Lists coupons from CouponStruct records, either for display only or in a selection mode. In
 * selection mode, tapping a row toggles its isSelected flag directly on the shared struct. The
 * selection is limited in two ways. The number of coupons selected is capped at productNum. A
 * coupon with a nonzero type must match productType. Selection state lives in the structs
 * themselves, plus a tap counter, and each toggle triggers a full rebind so all checkmarks update
 * together.
 */
package com.torrato.songqi.customer.activity.mine.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.CouponStruct;
import com.torrato.songqi.customer.model.enums.CouponStatusType;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class CouponViewAdapter extends RecyclerView.Adapter<CouponViewAdapter.ViewHolder> {

    private final Activity activity;
    private final List<CouponStruct> arrItems;
    /**
     * When false, the check mark is hidden and taps are ignored, so the display-only constructor
     * needs neither an activity nor limits.
     */
    private final boolean selectionMode;
    /**
     * Counts only selections and deselections made by taps since construction; it starts at 0
     * whatever isSelected flags the items already carry.
     */
    private int iSelectedCount =0;
    private int productType;
    private int productNum;
    /**
     * Display-only form: activity is null and selectionMode is false, so the click handler never
     * reaches the warning dialogs that need the activity.
     */
    public CouponViewAdapter(List<CouponStruct> items) {
        activity = null;
        arrItems = items;
        selectionMode = false;
    }

    public CouponViewAdapter(Activity activity, ArrayList<CouponStruct> items , boolean isSelectMode, int productType, int productNum) {
        this.activity = activity;
        arrItems = items;
        selectionMode = isSelectMode;
        this.productType = productType;
        this.productNum = productNum;
        iSelectedCount = 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_coupon, parent, false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CouponStruct info = arrItems.get(position);
        // INVISIBLE rather than GONE keeps the check mark's space, so rows line up the same in
        // both modes.
        holder.btnCheck.setVisibility(selectionMode ? View.VISIBLE : View.INVISIBLE);
        holder.btnCheck.setSelected(info.isSelected);
        holder.lblType.setText(info.getCouponTypeString());
        holder.lblPrice.setText(info.price + "元");
        holder.lblDate.setText(info.date);
        // Any status other than USABLE shows the badge; EXPIRED gets one text and red background,
        // and every other status gets the other text and orange background.
        if (info.status == CouponStatusType.USABLE.getValue()) {
            holder.lblUsed.setVisibility(View.GONE);
        } else {
            holder.lblUsed.setVisibility(View.VISIBLE);
            holder.lblUsed.setText(info.status == CouponStatusType.EXPIRED.getValue() ? "到期" : "已用");
            if (info.status == CouponStatusType.EXPIRED.getValue()) {
                holder.lblUsed.setBackground(ContextCompat.getDrawable(QZDApplication.getInstance(), R.drawable.button_default_red));
            } else {
                holder.lblUsed.setBackground(ContextCompat.getDrawable(QZDApplication.getInstance(), R.drawable.button_default_orage));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limits apply only when selecting; deselecting an already selected coupon
                // skips both checks.
                if (selectionMode) {
                    if(!info.isSelected) {
                        // Example: with productNum 2 and iSelectedCount 2, tapping a third
                        // unselected coupon gives 3 > 2, so a warning shows and nothing changes.
                        if (iSelectedCount + 1 > productNum) {
                            MessageDialog.showWarningAlert(activity, String.format("您只能选择 %d张优惠券。", productNum));
                            return;
                        }
                        // A coupon type of 0 passes for any product; otherwise the type must equal
                        // productType. For example, type 2 with productType 1 is rejected.
                        if(info.type != 0 && productType != info.type) {
                            MessageDialog.showWarningAlert(activity, "请选择正确的优惠券。");
                            return;
                        }
                    }

                    // The toggle mutates the caller's struct, so whoever holds the list can read
                    // the chosen coupons from isSelected afterwards.
                    info.isSelected = ! info.isSelected;
                    iSelectedCount += info.isSelected? 1:-1;
                    // A full rebind refreshes every row's check mark, including the row that
                    // changed.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        if (arrItems == null) {
            return 0;
        }
        return arrItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView lblDate;
        public final TextView lblPrice;
        public final TextView lblType;
        public final TextView lblUsed;
        public final ImageView btnCheck;

        public ViewHolder(@NonNull View view) {
            super(view);
            lblDate = view.findViewById(R.id.lblDate);
            lblPrice = view.findViewById(R.id.lblPrice);
            lblType = view.findViewById(R.id.lblType);
            lblUsed = view.findViewById(R.id.lblUsed);
            btnCheck = view.findViewById(R.id.btnCheck);
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString();
        }
    }
}
