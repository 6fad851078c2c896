/*
 * Lists the current member's point records, with pull-to-refresh and paging from
 * BasePTRListFragment. The record type passed to getInstance is kept in the fragment arguments,
 * read in onCreate and sent with every request. getFirstPage asks for page 1 and replaces the
 * shared list, while loadMore asks for the page it is given and appends to it. Both then notify
 * the adapter, which renders that same list, and report success or failure back to the base class.
 */
package com.torrato.songqicustomer.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.foundation.fragment.BasePTRListFragment;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.PointLogModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.mine.adapter.PointLogAdapter;

import java.util.ArrayList;

public class PointLogListFragment extends BasePTRListFragment {

    /**
     * Argument key under which getInstance stores the type and onCreate reads it back.
     */
    private static final String TYPE_KEY = "type";
    /**
     * Record type from the arguments, passed unchanged to every getRecordList call.
     */
    private int mSign;
    /**
     * One model instance issues both the first-page and the next-page requests.
     */
    private PointLogModel mApiPointLogModel = new PointLogModel();
    // 积分记录数据集
    private ArrayList<PointLogModel> mPointLogList = new ArrayList<>();

    /**
     * Storing the type in the arguments Bundle keeps it across fragment recreation, since the
     * framework restores arguments.
     */
    public static PointLogListFragment getInstance(int type) {
        PointLogListFragment fragment = new PointLogListFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires creation through getInstance. Without arguments, getArguments() returns null
        // and this line throws.
        mSign = getArguments().getInt(TYPE_KEY);

    }

    @Override
    public BaseAdapter setAdapter() {
        // The adapter holds the same list object, so the callbacks only mutate mPointLogList and
        // call notifyDataSetChanged.
        return new PointLogAdapter(getContext(), mPointLogList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void getFirstPage(final boolean pull) {
        mApiPointLogModel.getRecordList(DatasStore.getCurMember().key, mSign, 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object obj) {
                hideLoading();

                // Clearing before adding makes a refresh replace the old records instead of
                // appending to them; an empty first page leaves an empty list.
                mPointLogList.clear();
                mPointLogList.addAll((ArrayList<PointLogModel>) obj);
                getAdapter().notifyDataSetChanged();
                // pull is handed back unchanged to refreshFinish along with the outcome.
                refreshFinish(pull, true);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
                // On failure the list keeps its previous records.
                refreshFinish(pull, false);
            }
        });
    }

    @Override
    protected void loadMore(int nextPage) {
        mApiPointLogModel.getRecordList(DatasStore.getCurMember().key, mSign, nextPage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object obj) {
                hideLoading();

                // Appends without clearing, so the list grows page by page; a failure below leaves
                // it as it was.
                mPointLogList.addAll((ArrayList<PointLogModel>) obj);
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
