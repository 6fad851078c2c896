/*
 * Shows a paged invoice history in the list provided by BaseNavTableActivity. onCreate sets the
 * title, attaches an InvoiceHistoryViewAdapter over arrResult and requests page 0. processLoadData
 * calls HistoryService, and its callback updates the base class's shared state (isInitLoaded,
 * isEnded, refresh and scroll-loading flags), fills arrResult and notifies the adapter. Because
 * hasLoadMore returns true, the base class may ask for further pages.
 */
package com.torrato.songqi.customer.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavTableActivity;
import com.torrato.songqi.customer.activity.mine.adapter.InvoiceHistoryViewAdapter;
import com.torrato.songqi.customer.model.other.InvoiceHistoryInfoStruct;
import com.torrato.songqi.customer.service.HistoryService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceHistoryActivity extends BaseNavTableActivity {

    /**
     * The adapter holds this same list, so it is only changed in place and never replaced; changes
     * reach the screen through notifyDataSetChanged.
     */
    private ArrayList<InvoiceHistoryInfoStruct> arrResult = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("我的发票");
        listview.setAdapter(new InvoiceHistoryViewAdapter(arrResult, null));
        // The adapter must be set before this call, because the callback reaches it through
        // listview.getAdapter().
        processLoadData(0);
    }

    @Override
    protected void processOtherClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_history;
    }

    @Override
    protected void processLoadData(int page) {

        // Only the first page shows the full loading view; later pages rely on the scroll
        // listener's indicator.
        if (page == 0) {
            startLoadingView();
        }
        HistoryService.loadInvoiceHistory(page, new ObjectCallback() {
            @Override
            public void complete(int respCode, Object respObj) {
                // Both indicators are reset whatever the outcome, so pull-to-refresh and load-more
                // can fire again after an error.
                isInitLoaded = true;
                swipeRefreshLayout.setRefreshing(false);
                mScrollListener.setLoading(false);
                if (respCode == 0) {
                    JSONObject json = (JSONObject) respObj;
                    // Clearing depends on the page number the server echoes back. A refresh
                    // replaces the old rows, and later pages append to them.
                    if (json.optInt("page") == 0) {
                        arrResult.clear();
                    }
                    JSONArray jArr = json.optJSONArray("data");
                    // Only an empty page marks the end. A page with 3 rows leaves isEnded false,
                    // and the next request that returns 0 rows sets it.
                    if (jArr.length() < 1) {
                        isEnded = true;
                    }
                    for (int i = 0; i < jArr.length(); i++) {
                        arrResult.add(new InvoiceHistoryInfoStruct(jArr.optJSONObject(i)));
                    }
                    listview.getAdapter().notifyDataSetChanged();
                } else {
                    // On failure respObj is cast to the error message, and the list is left as it
                    // was.
                    MessageDialog.showServerAlert(InvoiceHistoryActivity.this, respCode, (String) respObj);
                }
            }
        });
    }

    @Override
    protected boolean hasLoadMore() {
        return true;
    }
}
