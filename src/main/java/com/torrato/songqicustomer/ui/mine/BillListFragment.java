/*
 * Lists the member's bill records in a pull-to-refresh list, filtered by the type index given to
 * `getInstance`. `getFirstPage` loads page 1 and replaces `mBillList`, while `loadMore` appends
 * later pages. Both notify the adapter built from that list in `setAdapter`, then report
 * completion to the base fragment.
 */
package com.torrato.songqicustomer.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.foundation.fragment.BasePTRListFragment;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.BillModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.mine.adapter.BillAdapter;

import java.util.ArrayList;

public class BillListFragment extends BasePTRListFragment {

    private static final String TYPE_KEY = "type";

    private int mSign;
    private ArrayList<BillModel> mBillList = new ArrayList<>();
    private BillModel mApiBillModel = new BillModel();

    /**
     * `AccountFragment` passes its tab index here: 0 for all, 1 for income, 2 for expense. That
     * value reaches `getBillList` unchanged as `mSign`.
     */
    public static BillListFragment getInstance(int type){
        BillListFragment fragment = new BillListFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY ,type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must come from `getInstance`; without them `getArguments` returns null
        // here.
        mSign = getArguments().getInt(TYPE_KEY);
    }

    @Override
    public BaseAdapter setAdapter() {
        return new BillAdapter(getContext(), mBillList);
    }

    @Override
    protected void getFirstPage(final boolean pull) {
        mApiBillModel.getBillList(DatasStore.getCurMember().key, mSign, 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object result) {
                hideLoading();
                // Clearing on page 1 means a refresh discards rows that earlier `loadMore` calls
                // appended.
                mBillList.clear();
                mBillList.addAll((ArrayList) result);
                getAdapter().notifyDataSetChanged();
                refreshFinish(pull, true);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
                // On failure the current rows are kept, and the base is told the refresh did not
                // succeed.
                refreshFinish(pull, false);
            }
        });
    }

    @Override
    protected void loadMore(int nextPage) {
        mApiBillModel.getBillList(DatasStore.getCurMember().key, mSign, nextPage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object result) {
                hideLoading();
                // Each later page is appended after the rows already shown.
                mBillList.addAll((ArrayList) result);
                getAdapter().notifyDataSetChanged();
                loadMoreFinish(true);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
                loadMoreFinish(false);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
