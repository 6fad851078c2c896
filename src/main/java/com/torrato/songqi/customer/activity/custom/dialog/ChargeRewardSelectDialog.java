/*
 * Offers recharge promotion modes so the user can pick one and pay. The items are copied into the
 * dialog and shown through ChargeRewardViewAdapter. The choice lives in each item's isSelected
 * flag, which this class only reads. On the pay button, the first flagged item goes to the
 * callback, and every click then dismisses. The title warns that promotion balance can't be
 * withdrawn.
 */
package com.torrato.songqi.customer.activity.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.custom.adapter.ChargeRewardViewAdapter;
import com.torrato.songqi.customer.model.inside.ChargeModeStruct;
import com.torrato.songqi.customer.service.callback.ObjectSelectCallback;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;

public class ChargeRewardSelectDialog extends Dialog implements View.OnClickListener {

    public static void showAlert(Activity activity, ArrayList<ChargeModeStruct> items, ObjectSelectCallback action) {
        ChargeRewardSelectDialog dialog = new ChargeRewardSelectDialog(activity, items, action);
        showDialog(dialog);
    }

    private static void showDialog(Dialog dialog) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    private ArrayList<ChargeModeStruct> arrItems = new ArrayList<>();
    /**
     * May be null; the pay button then just closes the dialog.
     */
    private ObjectSelectCallback action;
    private RecyclerView listview;

    public ChargeRewardSelectDialog(Activity activity, ArrayList<ChargeModeStruct> items, ObjectSelectCallback action) {
        super(activity);
        Utils.hideKeyboard(activity);
        this.arrItems.clear();
        this.arrItems.addAll(items);
        this.action = action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_charge_reward_select);

        Button btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        btnOk.setText("支付");

        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        btnCancel.setText("取消");

        TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setText("参与充值活动，余额不支持提现");

        listview = (RecyclerView) findViewById(R.id.listview);
        // The adapter is set before the layout manager; rows are laid out once both are attached.
        listview.setAdapter(new ChargeRewardViewAdapter(arrItems));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listview.setLayoutManager(layoutManager);
        listview.getAdapter().notifyDataSetChanged();

        // The orientation comes from the layout manager (vertical by default), so divider lines
        // run between rows. The drawable replaces the platform's default divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(listview.getContext(), layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_default));
        listview.addItemDecoration(dividerItemDecoration);

        setCanceledOnTouchOutside(true);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            if (action != null) {
                // Scans in list order and stops at the first selected item, so only one mode is
                // reported even if several are flagged. With none flagged, the callback isn't
                // called and the dialog just closes.
                for (int i = 0; i < arrItems.size(); i++) {
                    if (arrItems.get(i).isSelected) {
                        action.didSelected(arrItems.get(i));
                        break;
                    }
                }
            }
        }

        // Reached by both the pay and cancel buttons.
        dismiss();
    }
}
