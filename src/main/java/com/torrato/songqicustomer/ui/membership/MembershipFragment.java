/*
 * Shows the member's recharge offers in a pull-to-refresh list and starts recharging for the offer
 * that is tapped. The base fragment calls `getFirstPage` on refresh and `loadMore` for later
 * pages. Both call `getRechargeList` with the current member's key. Their callbacks update
 * `mRechargeList`, which the adapter from `setAdapter` displays, and then tell the base how the
 * load ended.
 */
package com.torrato.songqicustomer.ui.membership;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.common.utils.DpUtil;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.foundation.fragment.BasePTRListFragment;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.RechargePriceModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.MainActivity;

import java.util.ArrayList;

public class MembershipFragment extends BasePTRListFragment {

    /**
     * Handed to the adapter when it is created. The load callbacks change this list in place
     * rather than replacing it, and then notify the adapter.
     */
    private ArrayList<RechargePriceModel> mRechargeList = new ArrayList<>();
    private RechargePriceModel mApiRechargePriceModel = new RechargePriceModel();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("会员");
        _containerLayout.setBackgroundColor(getResources().getColor(R.color.divider));

        getListView().setOnItemClickListener(this);
        // Rows are drawn with no separators. The container behind them is painted in the divider
        // color.
        getListView().getRefreshableView().setDividerHeight(0);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getListView().getLayoutParams();
        // Converts 6 dp to pixels for the current screen density, leaving a gap above the list.
        layoutParams.topMargin = DpUtil.dip2px(6);
    }

    @Override
    public BaseAdapter setAdapter() {
        return new MembershipAdapter(getContext(), mRechargeList);
    }

    @Override
    protected void getFirstPage(final boolean pull) {
        mApiRechargePriceModel.getRechargeList(DatasStore.getCurMember().key, 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object result) {
                hideLoading();
                // Page 1 replaces the whole list, so a pull refresh drops any rows that earlier
                // `loadMore` calls appended.
                mRechargeList.clear();
                // The result is taken to be a list of `RechargePriceModel`. The element cast is
                // unchecked, so a wrong type only fails when the adapter reads an item.
                mRechargeList.addAll((ArrayList) result);
                getAdapter().notifyDataSetChanged();
                refreshFinish(pull, true);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
                // On failure the current rows stay as they were. `refreshFinish` gets back the
                // same `pull` flag along with false.
                refreshFinish(pull, false);
            }
        });
    }

    @Override
    protected void loadMore(int nextPage) {
        mApiRechargePriceModel.getRechargeList(DatasStore.getCurMember().key, nextPage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object result) {
                hideLoading();
                // Later pages are only appended, never cleared.
                mRechargeList.addAll((ArrayList) result);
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
        // The row's model is read back from the clicked list's adapter. Its `recharge_price` goes
        // to `MainActivity.toRecharge`, so this fragment must be hosted by `MainActivity`.
        RechargePriceModel rechargePriceModel = (RechargePriceModel) parent.getAdapter().getItem(position);
        ((MainActivity) getActivity()).toRecharge(rechargePriceModel.recharge_price);
    }
}
