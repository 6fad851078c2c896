/*
 * Shows a paged list of the user's contracts and opens the contract for a tapped row's order in a
 * web view. processLoadData requests one page, clears arrResult when the reply reports page 0, and
 * appends the rows. A page with no rows sets isEnded.
 */
package com.torrato.songqi.customer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavTableActivity;
import com.torrato.songqi.customer.activity.home.WebviewActivity;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;
import com.torrato.songqi.customer.activity.mine.adapter.ContactHistoryViewAdapter;
import com.torrato.songqi.customer.contants.AppConstants;
import com.torrato.songqi.customer.model.other.ContractHistoryInfoStruct;
import com.torrato.songqi.customer.service.HistoryService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContractHistoryActivity extends BaseNavTableActivity implements ItemSelectListener {

    private ArrayList<ContractHistoryInfoStruct> arrResult = new ArrayList<ContractHistoryInfoStruct>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lblNavTitle.setText("我的合同");
        // The adapter shares arrResult and reports row taps to this activity through
        // didItemSelected.
        listview.setAdapter(new ContactHistoryViewAdapter(arrResult,this));
        processLoadData(0);
    }

    @Override
    protected void processLoadData(final int page) {
        if (page == 0) {
            // The loading view is shown only for the first page; later pages load behind the list.
            startLoadingView();
        }
        HistoryService.loadContractHistory(page, new ObjectCallback() {
            @Override
            public void complete(int errorCode, Object result) {
                // Set on every reply, successful or not, so the first load counts as done even
                // when it fails.
                isInitLoaded = true;
                swipeRefreshLayout.setRefreshing(false);
                mScrollListener.setLoading(false);
                if (errorCode == 0) {
                    JSONObject object = (JSONObject) result;

                    // Clearing follows the page number in the reply, so old rows remain until the
                    // first page actually arrives.
                    if (object.optInt("page") == 0) {
                        arrResult.clear();
                    }
                    JSONArray array = object.optJSONArray("data");
                    if (array.length() < 1) {
                        isEnded = true;
                    }
                    for (int i = 0; i < array.length(); i++) {
                        arrResult.add(new ContractHistoryInfoStruct(array.optJSONObject(i)));
                    }
                    listview.getAdapter().notifyDataSetChanged();
                } else {
                    MessageDialog.showServerAlert(ContractHistoryActivity.this, errorCode, (String) result);
                }
            }
        });
    }

    @Override
    protected boolean hasLoadMore() {
        return true;
    }

    @Override
    public void didItemSelected(int position) {
        ContractHistoryInfoStruct info = arrResult.get(position);
        // Built from the base notify URL and the row's order id; for order_id 42 it ends in
        // "/admin/order/contract?order_id=42".
        String url = AppConstants.kBasePaymentNotifyUrl + "/admin/order/contract?order_id=" + info.order_id;

        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url", url);
        // Every contract opens under the same fixed title.
        intent.putExtra("title", "瓶装液化石油气供气合同");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_history;
    }

    @Override
    protected void processOtherClick(View v) {

    }
}
