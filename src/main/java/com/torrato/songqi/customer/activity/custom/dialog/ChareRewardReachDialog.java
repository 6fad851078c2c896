/*
 * Shows a read-only summary of a charge reward: the reached amount from the charge record in a
 * label and the reward history items in a list. showAlert builds the dialog and shows it over a
 * transparent window. onCreate binds the data when the dialog first appears, and the button or a
 * touch outside closes it.
 */
package com.torrato.songqi.customer.activity.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.custom.WrapContentLinearLayoutManager;
import com.torrato.songqi.customer.activity.custom.adapter.RewardReachViewAdapter;
import com.torrato.songqi.customer.model.other.ChargeHistoryInfoStruct;
import com.torrato.songqi.customer.model.other.RewardReachHistoryStruct;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;

public class ChareRewardReachDialog extends Dialog implements View.OnClickListener {

    public static void showAlert(Activity activity, ArrayList<RewardReachHistoryStruct> items, ChargeHistoryInfoStruct info) {
        ChareRewardReachDialog dialog = new ChareRewardReachDialog(activity, items, info);
        showDialog(dialog);
    }

    private static void showDialog(Dialog dialog) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    /**
     * Kept for the divider and layout manager, which are built with the activity as their context
     * rather than the dialog's.
     */
    private final Activity activity;
    /**
     * A separate list filled from the caller's, so later adds or removals on the caller's list
     * don't change the rows shown.
     */
    private ArrayList<RewardReachHistoryStruct> arrItems = new ArrayList<>();
    private RecyclerView listview;
    private ChargeHistoryInfoStruct chargeInfo;

    public ChareRewardReachDialog(Activity activity, ArrayList<RewardReachHistoryStruct> items, ChargeHistoryInfoStruct chargeInfo) {
        super(activity);
        this.activity = activity;
        Utils.hideKeyboard(activity);
        this.arrItems.clear();
        this.arrItems.addAll(items);
        this.chargeInfo = chargeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_charge_reward_reach);

        Button btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        btnOk.setText("确认");

        TextView lblPrice = (TextView) findViewById(R.id.lblPrice);
        // Uses Utils.formatterNumber, the same formatter the other dialogs use for amounts, then
        // appends the yuan unit.
        lblPrice.setText(Utils.formatterNumber.format(chargeInfo.reach_amount) + "元");

        listview = (RecyclerView) findViewById(R.id.listview);
        listview.setItemAnimator(new DefaultItemAnimator());
        listview.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(activity);
        listview.setLayoutManager(layoutManager);
        listview.setAdapter(new RewardReachViewAdapter(arrItems));
        // Tells the adapter its whole data set is ready once it is attached.
        listview.getAdapter().notifyDataSetChanged();

        setCanceledOnTouchOutside(true);
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }
}
