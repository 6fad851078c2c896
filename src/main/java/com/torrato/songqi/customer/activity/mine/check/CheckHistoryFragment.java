/*
 * Fetches the latest check-history record from OrderService and shows it through a single adapter,
 * with no paging. initView creates the adapter with no data, attaches it to the list and starts
 * the one load. Each load shows a progress overlay, and a successful callback feeds the parsed
 * record into that same adapter.
 */
package com.torrato.songqi.customer.activity.mine.check;

import android.view.View;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseTableFragment;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.mine.adapter.CheckHistoryViewAdapter;
import com.torrato.songqi.customer.model.other.CheckHistoryInfoStruct;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import org.json.JSONObject;

public class CheckHistoryFragment extends BaseTableFragment{

    /**
     * Created once in initView and reused by every load, which replaces its data rather than
     * building a new adapter.
     */
    private CheckHistoryViewAdapter adapter;

    public static CheckHistoryFragment newInstance() {
        return new CheckHistoryFragment();
    }

    @Override
    protected boolean isShowSeperator() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_general_listview;
    }

    @Override
    protected boolean hasLoadMore() {
        return false;
    }

    @Override
    protected void initView(View view) {
        adapter = new CheckHistoryViewAdapter(getActivity(), null);
        listview.setAdapter(adapter);
        processLoadData(0);
    }

    @Override
    protected void processLoadData(int page) {
        final ProgressHUD progressHUD = ProgressHUD.show(getActivity());
        OrderService.getLastestCheckHistory(new ObjectCallback() {
            @Override
            public void complete(int code, Object data) {
                // The overlay and the refresh spinner are both cleared before the result code is
                // checked, so neither stays up after an error.
                progressHUD.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                if (code == 0) {
                    // On success data is expected to be a JSONObject; on failure it carries the
                    // message text shown in the server alert.
                    JSONObject jsonObject = (JSONObject)data;
                    CheckHistoryInfoStruct info = new CheckHistoryInfoStruct(jsonObject);
                    adapter.setData(info);
                    listview.getAdapter().notifyDataSetChanged();
                } else{
                    MessageDialog.showServerAlert(getActivity(), code, (String)data);
                }
            }
        });
    }
}
