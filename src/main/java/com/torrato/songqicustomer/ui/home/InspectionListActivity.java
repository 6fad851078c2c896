/*
 * Shows the current member's inspection records as a pull-to-refresh paged list. The base list
 * activity gets its adapter from setAdapter, which wraps mInspectionList. getFirstPage and
 * loadMore fill that same list through getInspectionList: page 1 replaces its contents and later
 * pages append to it. Each request shows the loading indicator when it starts and hides it on
 * either outcome. It then reports success or failure to the base class so the refresh or load-more
 * state can end.
 */
package com.torrato.songqicustomer.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.torrato.songqicustomer.foundation.activity.BasePTRListActivity;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.InspectionModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.home.adapter.InspectionAdapter;

import java.util.ArrayList;

public class InspectionListActivity extends BasePTRListActivity {

    /**
     * Shared by the adapter and both loaders. It is changed in place rather than replaced, so the
     * adapter built in setAdapter keeps seeing the current rows.
     */
    private ArrayList<InspectionModel> mInspectionList = new ArrayList<>();
    private InspectionModel mApiInspectionModel = new InspectionModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle("巡检记录");
        // false marks this first load as not coming from a pull gesture; the same flag is passed
        // back through refreshFinish when the request ends.
        getFirstPage(false);
    }

    @Override
    public BaseAdapter setAdapter() {
        return new InspectionAdapter(getApplicationContext(), mInspectionList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void getFirstPage(final boolean pull) {
        mApiInspectionModel.getInspectionList(DatasStore.getCurMember().key, 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                // Clearing before adding makes a refresh replace the rows, so refreshing twice
                // does not duplicate them.
                mInspectionList.clear();
                mInspectionList.addAll((ArrayList<InspectionModel>) object);
                getAdapter().notifyDataSetChanged();
                refreshFinish(pull, true);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
                refreshFinish(pull, false);
            }
        });
    }

    @Override
    protected void loadMore(int nextPage) {
        mApiInspectionModel.getInspectionList(DatasStore.getCurMember().key, nextPage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                // Appends without clearing; nextPage comes from the base class, and the rows from
                // page 1 stay in front of the new ones.
                mInspectionList.addAll((ArrayList<InspectionModel>) object);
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
}
