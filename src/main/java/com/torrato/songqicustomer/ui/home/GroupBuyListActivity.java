/*
 * Shows group-buy offers as a paged pull-to-refresh list built on BasePTRListActivity, which calls
 * getFirstPage and loadMore. Both requests go through one shared GroupBuyModel and send the
 * current member's key. The first page replaces the list contents, and later pages append to them.
 * The adapter holds the same list, so notifyDataSetChanged makes each change visible.
 * refreshFinish and loadMoreFinish then report success or failure back to the base class.
 */
package com.torrato.songqicustomer.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BasePTRListActivity;
import com.torrato.songqicustomer.foundation.common.utils.DpUtil;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.GroupBuyModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.home.adapter.GroupBuyAdapter;

import java.util.ArrayList;

public class GroupBuyListActivity extends BasePTRListActivity {
    /**
     * This is the same list instance the adapter receives in setAdapter, so it is changed in place
     * and never replaced.
     */
    private ArrayList<GroupBuyModel> mGroupBuyList = new ArrayList<>();
    private GroupBuyModel mApiGroupBuyModel = new GroupBuyModel();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getListView().setDividerDrawable(getResources().getDrawable(R.drawable.divider_heigher));
        // setDividerHeight takes pixels, so 6 dp is converted first.
        getListView().getRefreshableView().setDividerHeight(DpUtil.dip2px(6));
        setTitle("团购");
        registerBack();
    }

    @Override public BaseAdapter setAdapter() {
        return new GroupBuyAdapter(this, mGroupBuyList);
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Page 1 replaces the whole list. pull is passed on to refreshFinish so the base class can
     * finish the matching kind of refresh.
     */
    @Override protected void getFirstPage(final boolean pull) {
        mApiGroupBuyModel.getGroupBuyList(DatasStore.getCurMember().key, 1,
                new BaseModel.BaseModelIB() {
                    @Override public void StartOp() {
                        showLoading();
                    }

                    @Override public void successful(Object object) {
                        hideLoading();
                        // Clearing before adding keeps a refresh from duplicating entries that are
                        // already shown.
                        mGroupBuyList.clear();
                        // The callback delivers Object, which is cast to the list type the model
                        // returns for this request.
                        mGroupBuyList.addAll((ArrayList<GroupBuyModel>) object);
                        getAdapter().notifyDataSetChanged();
                        refreshFinish(pull, true);
                    }

                    @Override public void failed(ResultsModel errorInfo) {
                        hideLoading();
                        ToastUtil.showToast(errorInfo.getErrorMsg());
                        refreshFinish(pull, false);
                    }
                });
    }

    @Override protected void loadMore(int nextPage) {
        mApiGroupBuyModel.getGroupBuyList(DatasStore.getCurMember().key, nextPage,
                new BaseModel.BaseModelIB() {
                    @Override public void StartOp() {
                        showLoading();
                    }

                    @Override public void successful(Object object) {
                        hideLoading();
                        // Later pages append to what earlier pages loaded. An empty page leaves
                        // the list unchanged but still reports success.
                        mGroupBuyList.addAll((ArrayList<GroupBuyModel>) object);
                        getAdapter().notifyDataSetChanged();
                        loadMoreFinish(true);
                    }

                    @Override public void failed(ResultsModel errorInfo) {
                        hideLoading();
                        ToastUtil.showToast(errorInfo.getErrorMsg());
                        loadMoreFinish(false);
                    }
                });
    }
}
