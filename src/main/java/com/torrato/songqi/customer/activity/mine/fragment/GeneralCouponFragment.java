/*
 * Shows a paginated coupon list for one mode, loading pages from HistoryService. The mode arrives
 * through the fragment arguments set in newInstance and is read back in onCreate, before initView
 * starts the first page load. Each response appends its coupons to arrResult, the list backing the
 * adapter. Page 0 clears that list first, and an empty or missing data array marks the list as
 * ended through the inherited isEnded flag.
 */
package com.torrato.songqi.customer.activity.mine.fragment;

import android.os.Bundle;
import android.view.View;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseTableFragment;
import com.torrato.songqi.customer.activity.mine.adapter.CouponViewAdapter;
import com.torrato.songqi.customer.model.CouponStruct;
import com.torrato.songqi.customer.service.HistoryService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralCouponFragment extends BaseTableFragment{

    private ArrayList<CouponStruct> arrResult = new ArrayList<>();
    /**
     * Defaults to 0 when the fragment has no arguments, and is passed unchanged to every page
     * request.
     */
    private int mode;

    public static GeneralCouponFragment newInstance(int mode){
        GeneralCouponFragment fragment = new GeneralCouponFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle rather than only a field, so the value is restored when the
        // system recreates the fragment.
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isShowSeperator() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mode = getArguments().getInt("mode");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_general_listview;
    }

    @Override
    protected void initView(View view) {

        // The adapter shares arrResult, so later loads change its contents in place and then only
        // notify the adapter.
        listview.setAdapter(new CouponViewAdapter(arrResult));
        processLoadData(0);
    }

    @Override
    protected boolean hasLoadMore() {
        return true;
    }

    @Override
    protected void processLoadData(final int page) {

        // Only the first page shows the full loading view; later pages skip it.
        if (page == 0) startLoadingView();
        HistoryService.loadCouponHistory(mode, page, new ObjectCallback() {
            @Override
            public void complete(int code, Object data) {
                // These flags are reset on every response, success or failure, before the result
                // code is checked.
                isInitLoaded = true;
                swipeRefreshLayout.setRefreshing(false);
                mScrollListener.setLoading(false);
                if (code == 0) {

                    // The list is cleared only once a page-0 request succeeds, so on a failed
                    // reload the previous rows stay visible.
                    if (page == 0) arrResult.clear();
                    JSONObject jsonObject = (JSONObject)data;
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray != null) {
                        // Paging ends only on an empty page: for example, a page returning [] sets
                        // isEnded, while a page with 2 items leaves it false.
                        if (jsonArray.length() < 1) {
                            isEnded = true;
                        }

                        for (int i=0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            CouponStruct info = new CouponStruct(jsonObject1);
                            arrResult.add(info);
                        }
                    } else{
                        isEnded = true;
                    }

                    listview.getAdapter().notifyDataSetChanged();

                } else{
                    MessageDialog.showServerAlert(getActivity(), code, (String)data);
                }
            }
        });
    }
}
