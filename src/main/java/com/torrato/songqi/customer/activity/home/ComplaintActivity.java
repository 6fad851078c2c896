/*
 * Lets the user file a complaint about an order. onCreate reads the order from the "data" extra,
 * loads the list of complaint reasons once and shows them through DissatisfySelectViewAdapter.
 * Tapping send posts the first selected reason with the order id and, on success, returns to the
 * caller with result code 100000. Both the load and the send show a ProgressHUD, which the
 * callback dismisses before it checks the result.
 */
package com.torrato.songqi.customer.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavTableActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.home.adapter.DissatisfySelectViewAdapter;
import com.torrato.songqi.customer.model.ComplaintStruct;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.StringCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 投诉
 */
public class ComplaintActivity extends BaseNavTableActivity {
    @BindView(R.id.btnSend)
    Button btnSend;

    private DissatisfySelectViewAdapter adapter;
    private OrderItemStruct orderInfo;

    /**
     * The adapter is given this same list object, so the list must be refilled in place and never
     * reassigned.
     */
    private ArrayList<ComplaintStruct> arrResult = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("投诉");
        orderInfo = (OrderItemStruct) getIntent().getSerializableExtra("data");
        btnSend.setOnClickListener(this);
        adapter = new DissatisfySelectViewAdapter(arrResult);
        listview.setAdapter(adapter);
        // processLoadData ignores pageNumber, so all the reasons come from one request.
        processLoadData(0);
    }

    @Override
    protected boolean isShowSeperator() {
        return false;
    }

    @Override
    protected void processOtherClick(View v) {
        if (v.getId() == R.id.btnSend) {
            // The list is empty when nothing has loaded yet or the server returned no reasons, so
            // the user gets a warning instead of a request.
            if (arrResult.size() < 1) {
                MessageDialog.showWarningAlert(this, "投诉项目不存在");
                return;
            }
            // Only the first selected reason is sent: with A unselected and B and C selected, B is
            // chosen. If none is selected, the method returns without any message.
            ComplaintStruct dissatisfyInfo = null;
            for (ComplaintStruct cinfo : arrResult) {
                if (cinfo.isSelected) {
                    dissatisfyInfo = cinfo;
                    break;
                }
            }
            if (dissatisfyInfo == null) {
                return;
            }
            final ProgressHUD progressHUD = ProgressHUD.show(this);
            OrderService.sendComplaint(orderInfo.id, dissatisfyInfo.id, new StringCallback() {
                @Override
                public void complete(int resultCode, String message) {
                    progressHUD.dismiss();
                    // Result code 0 is treated as success; any other code shows the server's
                    // message and keeps the screen open.
                    if (resultCode == 0) {
                        ComplaintActivity.this.onBackPressedWithResult(100000);
                    } else {
                        MessageDialog.showServerAlert(ComplaintActivity.this, resultCode, message);
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void processLoadData(int pageNumber) {
        final ProgressHUD progressHUD = ProgressHUD.show(this);
        OrderService.loadComplaintItems(new ObjectCallback() {
            @Override
            public void complete(int resultCode, Object result) {
                progressHUD.dismiss();
                if (resultCode == 0) {
                    // The list is cleared only on success, so a failed load leaves the earlier
                    // reasons in place.
                    arrResult.clear();
                    JSONArray result_array = (JSONArray) result;
                    for (int i = 0; i < result_array.length(); i++) {
                        ComplaintStruct item = new ComplaintStruct(result_array.optJSONObject(i));
                        arrResult.add(item);
                    }
                    listview.getAdapter().notifyDataSetChanged();
                } else {
                    MessageDialog.showServerAlert(ComplaintActivity.this, resultCode, (String) result);
                }
            }
        });
    }

    @Override
    protected boolean hasLoadMore() {
        return false;
    }

}
