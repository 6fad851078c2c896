/*
 * Lists the items that can be invoiced, as loaded from HistoryService, and lets the user tick
 * single rows or all rows at once. The next button sums total_amount over the ticked items and
 * starts InputInvoiceDetailActivity with those items and the previous invoice details. The nav
 * action loads the invoice rule text and shows it in a dialog. arrResult is shared by the adapter,
 * the select-all toggle and the row toggle, and ivAll's selected state is kept equal to "every
 * item is ticked". When the detail screen returns result code 100000, this screen closes and
 * passes that code back.
 */
package com.torrato.songqi.customer.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavTableActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.alert.RuleWebAlertDialog;
import com.torrato.songqi.customer.activity.home.adapter.InvoiceSelectViewAdapter;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;
import com.torrato.songqi.customer.model.enums.HelpType;
import com.torrato.songqi.customer.model.inside.RuleInfoStruct;
import com.torrato.songqi.customer.model.other.InvoiceInputInfoStruct;
import com.torrato.songqi.customer.model.other.InvoiceSelectInfoStruct;
import com.torrato.songqi.customer.service.HistoryService;
import com.torrato.songqi.customer.service.SettingService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter calls didItemSelected with the row position when a row is tapped.
 */
public class MakeInvoiceActivity extends BaseNavTableActivity implements ItemSelectListener {

    @BindView(R.id.ivAll)
    ImageView ivAll;
    @BindView(R.id.lblAll)
    TextView lblAll;
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * The adapter reads this same list, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<InvoiceSelectInfoStruct> arrResult = new ArrayList<>();
    /**
     * Refilled from "lastInfo" on each load; total_money is set just before the detail screen
     * starts.
     */
    private InvoiceInputInfoStruct info = new InvoiceInputInfoStruct();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_invoice;
    }

    @Override
    protected boolean hasLoadMore() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("申请发票");
        btnNavAction.setText("发票规则");
        ivAll.setOnClickListener(this);
        lblAll.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnNext.setText("下一步");
        // The adapter is set before the first load, so the load callback always has an adapter to
        // notify.
        listview.setAdapter(new InvoiceSelectViewAdapter(arrResult, this));
        processLoadData(0);
    }

    @Override
    protected void processNavAction() {
        final ProgressHUD progressHUD = ProgressHUD.show(this);
        SettingService.loadRuleContent(HelpType.CUS_INVOICE_RULE, new ObjectCallback() {
            @Override
            public void complete(int status, Object json) {
                progressHUD.dismiss();
                // Status 0 carries a JSONObject; any other status carries a message string for the
                // server alert.
                if (status == 0) {
                    RuleInfoStruct ruleInfoStruct = new RuleInfoStruct((JSONObject) json);
                    RuleWebAlertDialog.showAlert(MakeInvoiceActivity.this, ruleInfoStruct, "关闭", null);
                } else {
                    MessageDialog.showServerAlert(MakeInvoiceActivity.this, status, (String) json);
                }
            }
        });
    }

    @Override
    protected void processOtherClick(View v) {
        if (v.getId() == R.id.ivAll || v.getId() == R.id.lblAll) {
            // Flips the select-all state and sets every item to the new state, so a partly ticked
            // list becomes fully ticked.
            if (ivAll.isSelected()) {
                ivAll.setSelected(false);
                for (InvoiceSelectInfoStruct info : arrResult) {
                    info.isSelected = false;
                }
            } else {
                ivAll.setSelected(true);
                for (InvoiceSelectInfoStruct info : arrResult) {
                    info.isSelected = true;
                }
            }
            listview.getAdapter().notifyDataSetChanged();
        } else if (v.getId() == R.id.btnNext) {
            // For example, ticked items of 12.5 and 30 give a total of 42.5 and a tmpList of two
            // entries.
            double total = 0;
            ArrayList<InvoiceSelectInfoStruct> tmpList = new ArrayList<>();
            for (InvoiceSelectInfoStruct info : arrResult) {
                if (info.isSelected) {
                    tmpList.add(info);
                    total += info.total_amount;
                }
            }
            // With nothing ticked, a warning is shown and no screen is started.
            if (tmpList.size() < 1) {
                MessageDialog.showWarningAlert(this, "请选择项目");
                return;
            }
            Intent intent = new Intent(MakeInvoiceActivity.this, InputInvoiceDetailActivity.class);
            intent.putExtra("data", InvoiceSelectInfoStruct.convertArrayToString(tmpList));
            info.total_money = total;
            intent.putExtra("baseinfo", info);
            // Request code 1000 is the one onActivityResult checks for.
            startActivityForResult(intent, 1000);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // Any other result code leaves this screen open.
            if (resultCode == 100000) {
                onBackPressedWithResult(100000);
            }
        }
    }

    @Override
    protected void processLoadData(final int page) {
        // Only page 0 shows the loading view, but the progress HUD appears for every page.
        if (page == 0) {
            startLoadingView();
        }
        final ProgressHUD progressHUD = ProgressHUD.show(this);
        HistoryService.loadInvoiceData(new ObjectCallback() {
            @Override
            public void complete(int status, Object json) {
                progressHUD.dismiss();
                // These flags are reset before the status check, so a failed load also stops the
                // refresh spinner.
                isInitLoaded = true;
                swipeRefreshLayout.setRefreshing(false);
                if (status == 0) {
                    JSONObject jsonObject = (JSONObject) json;
                    // info is overwritten on every successful load, whatever the page.
                    info.initWithJson(jsonObject.optJSONObject("lastInfo"));
                    JSONArray array = jsonObject.optJSONArray("list");
                    // On page 0 the old rows are cleared before the new ones are appended; other
                    // pages keep the old rows.
                    if (page == 0) {
                        arrResult.clear();
                    }
                    if (array != null) {
                        // Only an empty array sets isEnded; a non-empty array leaves isEnded as it
                        // was.
                        if(array.length() < 1){
                            isEnded = true;
                        }
                        for (int index = 0; index < array.length(); index++) {
                            // Items are appended to arrResult; page zero starts from an empty list.
                            arrResult.add(new InvoiceSelectInfoStruct(array.optJSONObject(index)));
                        }
                    }
                    listview.getAdapter().notifyDataSetChanged();
                } else {
                    MessageDialog.showServerAlert(MakeInvoiceActivity.this, status, (String) json);
                }
            }
        });
    }

    @Override
    public void didItemSelected(int position) {
        // The tapped item's flag is flipped. If it is now ticked, the whole list is scanned to
        // decide ivAll: with three items, two already ticked, ticking the third turns ivAll on. If
        // it is now unticked, at least one item is unticked, so ivAll is switched off without a
        // scan.
        InvoiceSelectInfoStruct selectInfoStruct = arrResult.get(position);
        selectInfoStruct.isSelected = !selectInfoStruct.isSelected;
        listview.getAdapter().notifyDataSetChanged();
        if (selectInfoStruct.isSelected) {
            boolean isAllSelected = true;
            for (InvoiceSelectInfoStruct info : arrResult) {
                if (!info.isSelected) {
                    isAllSelected = false;
                    break;
                }
            }
            ivAll.setSelected(isAllSelected);
        } else {
            ivAll.setSelected(false);
        }
    }
}
