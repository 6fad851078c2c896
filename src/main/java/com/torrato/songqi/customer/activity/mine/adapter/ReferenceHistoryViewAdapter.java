/*
 * Shows a list of referral benefit records, one row each with a name, an avatar loaded through
 * APIManager, an amount and a date. The list is stored by reference rather than copied, so the
 * caller must notify the adapter after changing it; a null list shows as empty.
 */
package com.torrato.songqi.customer.activity.mine.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;
import com.torrato.songqi.customer.model.ReferenceBenefitInfoStruct;
import com.torrato.songqi.customer.service.core.APIManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReferenceHistoryViewAdapter extends RecyclerView.Adapter<ReferenceHistoryViewAdapter.ViewHolder> {
    private final Activity activity;
    private final List<ReferenceBenefitInfoStruct> arrItems;
    private final ItemSelectListener mListener;

    public ReferenceHistoryViewAdapter(Activity activity, List<ReferenceBenefitInfoStruct> items, ItemSelectListener listener) {
        this.arrItems = items;
        this.mListener = listener;
        this.activity = activity;
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reference_benefit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Rows are only bound while getItemCount is above zero, so a null list never reaches this
        // lookup.
        ReferenceBenefitInfoStruct item = arrItems.get(position);

        holder.lblName.setText(item.getName());
        // Avatar loading is handed to APIManager with the activity, the target view and the
        // record's URL.
        APIManager.loadAvatar(activity, holder.ivProfile, item.avataUrl);
        // The amount is joined to a fixed suffix by string concatenation, so money appears in its
        // default string form.
        holder.lblMoney.setText(item.money + "余额");
        holder.lblTime.setText(item.date);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding is never attempted on it.
        return (arrItems == null) ? 0 : arrItems.size();
    }

    /**
     * Looks up the four row views once per holder so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final CircleImageView ivProfile;
        public final TextView lblName;
        public final TextView lblMoney;
        public final TextView lblTime;

        public ViewHolder(@NonNull View view) {
            super(view);
            ivProfile = view.findViewById(R.id.ivProfile);
            lblName = view.findViewById(R.id.lblName);
            lblMoney = view.findViewById(R.id.lblMoney);
            lblTime = view.findViewById(R.id.lblTime);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
