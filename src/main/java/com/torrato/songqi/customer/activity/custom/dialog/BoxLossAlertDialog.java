/*
 * Lets the user pick lost cylinders of one type and pay compensation for them. The constructor
 * copies the given boxes, counts those already selected and records their type. The adapter
 * reports row taps back through didSelectCylinder, which updates the selection, count and type,
 * then calls refreshMoney to recompute total. Pressing the button hands the selected boxes and
 * that total to the listener if at least one is selected, and any click then dismisses.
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
import com.torrato.songqi.customer.activity.custom.adapter.BoxLossSelectViewAdapter;
import com.torrato.songqi.customer.activity.listener.CompenstationSelectListener;
import com.torrato.songqi.customer.activity.listener.CylinderSelectListener;
import com.torrato.songqi.customer.model.CylinderInfoStruct;
import com.torrato.songqi.customer.model.other.BaseCylinderInfoStruct;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;

public class BoxLossAlertDialog extends Dialog implements View.OnClickListener, CylinderSelectListener {

    /**
     * The dialog's own list, filled from the caller's, so adding or removing entries there doesn't
     * change the rows. The element objects are shared, so toggling isSelected is visible to the
     * caller.
     */
    private ArrayList<CylinderInfoStruct> arrBoxes = new ArrayList<>();

    public static void showAlert(Activity activity, ArrayList<CylinderInfoStruct> boxes, BaseCylinderInfoStruct baseInfo, CompenstationSelectListener listener) {
        BoxLossAlertDialog dialog = new BoxLossAlertDialog(activity, boxes, baseInfo, listener);
        showDialog(dialog);
    }

    private static void showDialog(Dialog dialog) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    private BaseCylinderInfoStruct baseInfo;
    private CompenstationSelectListener action;
    /**
     * Number of rows with isSelected set. The constructor and didSelectCylinder keep it in step
     * instead of recounting.
     */
    private int iSelectedCount = 0;
    /**
     * Type shared by all selected rows, used to look up the unit price. With several preselected
     * rows, the constructor keeps the type of the last one. It keeps its last value when the count
     * drops to zero.
     */
    private int iSelectedType = 0;
    private RecyclerView listview;
    private TextView lblPrice;
    /**
     * Amount last shown in the label, passed to the listener so the charge matches what the user
     * saw.
     */
    private double total;

    public BoxLossAlertDialog(Activity activity, ArrayList<CylinderInfoStruct> boxes, BaseCylinderInfoStruct baseInfo, CompenstationSelectListener listener) {
        super(activity);
        Utils.hideKeyboard(activity);

        this.arrBoxes.clear();
        this.arrBoxes.addAll(boxes);
        for (CylinderInfoStruct info : this.arrBoxes) {
            if (info.isSelected == true) {
                iSelectedCount++;
                iSelectedType = info.type;
            }
        }
        this.baseInfo = baseInfo;
        this.action = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_box_loss_alert);

        Button btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        btnOk.setText("支付赔偿");

        TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setText("我的钢瓶");

        listview = (RecyclerView) findViewById(R.id.listview);
        listview.setItemAnimator(new DefaultItemAnimator());
        listview.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        listview.setLayoutManager(layoutManager);
        listview.setAdapter(new BoxLossSelectViewAdapter(arrBoxes, this));
        listview.getAdapter().notifyDataSetChanged();

        lblPrice = (TextView) findViewById(R.id.lblPrice);

        setCanceledOnTouchOutside(true);
        refreshMoney();
    }

    /**
     * Called on open, so the label starts at the amount for rows already selected. For example, 3 selected at a
     * price of 150 gives 450, which is shown and kept in total for onClick.
     */
    private void refreshMoney() {
        // With no rows selected, the sum is 0 whatever the price.
        double money = baseInfo.getPrice(iSelectedType);
        double sum = iSelectedCount * money;
        lblPrice.setText("赔偿金额: " + Utils.formatterNumber.format(sum) + "元");
        total = sum;
    }

    @Override
    public void onClick(View v) {
        // Only the pay button reports a selection; the dismiss below runs for every click.
        if (v.getId() == R.id.btnOk) {

            ArrayList<CylinderInfoStruct> arrSelected = new ArrayList<>();
            for (CylinderInfoStruct info : arrBoxes) {
                if (info.isSelected == true) {
                    arrSelected.add(info);
                }
            }
            // 支付赔偿
            if (action != null && arrSelected.size() > 0) {
                action.didSelected(arrSelected, total);
            }
        }
        dismiss();
    }

    @Override
    public void didSelectCylinder(CylinderInfoStruct info) {
        if (info.isSelected == false) {
            // A row of a different type can't be added while any rows are selected, so one unit
            // price covers the whole sum. For example, with two type-1 boxes chosen, tapping a
            // type-2 box does nothing. Deselecting is always allowed.
            if (iSelectedCount > 0 && info.type != iSelectedType) {
                return;
            }
            iSelectedType = info.type;

        }
        info.isSelected = !info.isSelected;
        if (info.isSelected == true) {
            iSelectedCount++;
        } else {
            iSelectedCount--;
        }
        // Refreshes all rows so the toggled state is redrawn before the amount is recomputed.
        listview.getAdapter().notifyDataSetChanged();
        refreshMoney();
    }
}
