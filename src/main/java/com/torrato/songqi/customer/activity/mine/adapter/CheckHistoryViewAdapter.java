/*
 * Shows a single inspection record as one row, inflated from item_check_history. The item count is
 * 1 whenever a record is held and 0 otherwise. Binding writes nine numbered labels, each with its
 * record field appended, plus the time. It then loads the customer's signature image through
 * Glide, using a URL expanded by APIManager.getFullUrl. The record can be replaced through
 * setData, and the Activity passed in is used as the Glide request owner.
 */
package com.torrato.songqi.customer.activity.mine.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.model.other.CheckHistoryInfoStruct;
import com.torrato.songqi.customer.service.core.APIManager;

public class CheckHistoryViewAdapter extends RecyclerView.Adapter<CheckHistoryViewAdapter.ViewHolder> {

    /**
     * Not final so setData can swap it; null means the list shows nothing.
     */
    private CheckHistoryInfoStruct history;
    private final Activity activity;

    /**
     * The activity is passed to Glide.with, which ties image loading to that activity's lifecycle.
     */
    public CheckHistoryViewAdapter(Activity activity, CheckHistoryInfoStruct history) {
        this.history = history;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_check_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // String concatenation turns a null field into the text "null", so missing values appear
        // literally rather than as blanks.
        holder.lbl1.setText("1. 钢瓶存储环境： " + history.storage_environment);
        holder.lbl2.setText("2. 胶管:  " + history.hose);
        holder.lbl3.setText("3. 调压阀:  " + history.pressure_regulator);
        holder.lbl4.setText("4. 接口:  " + history.gas_interface);
        holder.lbl5.setText("5. 炊具:  " + history.cooker);
        holder.lbl6.setText("6. 其他:  " + history.other);
        holder.lbl7.setText("7. 送气员姓名:  " + history.deliver_name);
        holder.lbl8.setText("8. 送气员电话:  " + history.deliver_phone);
        // This row is only a caption; the signature itself is the ivSign image bound below.
        holder.lbl9.setText("9. 客户签字: ");
        holder.lblTime.setText(history.add_time);

        // centerInside scales the signature down to fit within ivSign without cropping, and does
        // not enlarge images smaller than the view.
        Glide.with(activity)
             .load(APIManager.getFullUrl(history.signature_url))
             .apply(new RequestOptions().centerInside())
             .into(holder.ivSign);
    }

    @Override
    public int getItemCount() {
        // At most one row exists, so position in onBindViewHolder is always 0 and is ignored.
        if(null != history){
            return 1;
        }
        return 0;
    }

    /**
     * Only replaces the reference and calls no notify method, so the list redraws the new record
     * only after the caller notifies the adapter.
     */
    public void setData(CheckHistoryInfoStruct history){
        this.history = history;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView lbl1;
        public final TextView lbl2;
        public final TextView lbl3;
        public final TextView lbl4;
        public final TextView lbl5;
        public final TextView lbl6;
        public final TextView lbl7;
        public final TextView lbl8;
        public final TextView lbl9;
        public final TextView lblTime;
        public final ImageView ivSign;

        public ViewHolder(View view) {
            super(view);
            lbl1 = view.findViewById(R.id.lbl1);
            lbl2 = view.findViewById(R.id.lbl2);
            lbl3 = view.findViewById(R.id.lbl3);
            lbl4 = view.findViewById(R.id.lbl4);
            lbl5 = view.findViewById(R.id.lbl5);
            lbl6 = view.findViewById(R.id.lbl6);
            lbl7 = view.findViewById(R.id.lbl7);
            lbl8 = view.findViewById(R.id.lbl8);
            lbl9 = view.findViewById(R.id.lbl9);
            lblTime = view.findViewById(R.id.lblTime);
            ivSign = view.findViewById(R.id.ivSign);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
