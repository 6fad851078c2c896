/*
 * Shows a dismissable dialog that lists the cylinders of an order, one row per ScanCylinderStruct
 * showing its cylinder code, and opens GasBoxDetailActivity when a row is tapped. Callers use
 * showAlert, which builds the dialog, clears its window background and shows it. onCreate then
 * wires the close button and attaches the inner adapter. The adapter reads the dialog's
 * arrCylinders list directly and starts the detail screen through the stored Activity, so the
 * dialog and the adapter share both.
 */
package com.torrato.songqi.customer.activity.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.custom.WrapContentLinearLayoutManager;
import com.torrato.songqi.customer.activity.manage.GasBoxDetailActivity;
import com.torrato.songqi.customer.model.ScanCylinderStruct;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;

public class OrderCylinderDialog extends Dialog implements View.OnClickListener {
    private RecyclerView listview;
    private Activity activity;

    /**
     * Held by reference, not copied, so the rows reflect the caller's list as it stands when the
     * adapter binds.
     */
    private ArrayList<ScanCylinderStruct> arrCylinders;

    public static void showAlert(Activity activity, ArrayList<ScanCylinderStruct> arrCylinders) {
        OrderCylinderDialog dialog = new OrderCylinderDialog(activity, arrCylinders);
        OrderCylinderDialog.showDialog(dialog);
    }

    private static void showDialog(Dialog dialog) {
        // A transparent window background means only the inflated layout is seen, not the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public OrderCylinderDialog(Activity activity, ArrayList<ScanCylinderStruct> arrCylinders) {
        super(activity);
        Utils.hideKeyboard(activity);
        this.arrCylinders = arrCylinders;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_order_cylinders);
        final Button btnOk = this.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        btnOk.setText("关闭");
        final TextView lblTitle = findViewById(R.id.lblTitle);
        lblTitle.setText("订单钢瓶信息");
        listview = findViewById(R.id.listview);
        listview.setItemAnimator(new DefaultItemAnimator());
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this.getContext());
        listview.setLayoutManager(manager);
        listview.setAdapter(new CylinderViewAdapter());
        listview.getAdapter().notifyDataSetChanged();
        // Touching outside the dialog also cancels it, as well as the close button.
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Only the close button registers this listener, so any click that arrives here dismisses
        // the dialog.
        this.dismiss();
    }

    class CylinderViewAdapter extends RecyclerView.Adapter<CylinderViewAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView lblTitle;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                lblTitle = itemView.findViewById(R.id.lblTitle);
            }
        }

        @Override
        @NonNull
        public CylinderViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_cylinder, parent, false);
            return new CylinderViewAdapter.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull CylinderViewAdapter.ViewHolder holder, int position) {
            // position indexes arrCylinders directly; info is final so the row's click listener
            // captures the item bound at this position.
            final ScanCylinderStruct info = arrCylinders.get(position);
            holder.lblTitle.setText("钢瓶编号: " + info.baseInfo.cylinder_code);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the stored Activity rather than the dialog's context because
                    // overridePendingTransition is an Activity method; the dialog stays open
                    // behind the detail screen.
                    Intent intent = new Intent(activity, GasBoxDetailActivity.class);
                    intent.putExtra("data", info);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });
        }

        @Override
        public int getItemCount() {
            // With an empty list the dialog shows only its title and close button.
            return arrCylinders.size();
        }
    }
}
