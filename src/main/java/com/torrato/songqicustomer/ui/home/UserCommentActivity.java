/*
 * Shows a paged list of user comments on a pull-to-refresh list screen. onCreate styles the list
 * and loads page 1. Later refreshes come back through getFirstPage, and further pages come through
 * loadMore with a page number supplied by the base class. Both paths fetch through the one shared
 * EvaluationModel, write into mCommentList (the list CommentAdapter was built with) and then
 * notify the adapter. A first-page result replaces the rows, while a later page is appended to
 * them.
 */
package com.torrato.songqicustomer.ui.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BasePTRListActivity;
import com.torrato.songqicustomer.foundation.common.utils.DpUtil;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.EvaluationModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.ui.home.adapter.CommentAdapter;

import java.util.ArrayList;

public class UserCommentActivity extends BasePTRListActivity {

    /**
     * setAdapter hands this same instance to CommentAdapter, and both loaders change it in place
     * with clear and addAll before calling notifyDataSetChanged, so the adapter and the activity
     * work on one list.
     */
    private ArrayList<EvaluationModel> mCommentList = new ArrayList<>();
    private EvaluationModel mApiEvaluationModel = new EvaluationModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ViewGroup) this.getListView().getParent()).setBackgroundColor(getResources().getColor(R.color.background));
        this.getListView().setBackgroundColor(getResources().getColor(R.color.background));
        // The cast assumes the list's parent lays it out with RelativeLayout params. The top
        // margin is 6 dp converted to pixels by DpUtil.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getListView().getLayoutParams();
        layoutParams.topMargin = DpUtil.dip2px(6);
        registerBack();
        setTitle("用户评论");
        // Passing false marks this as the initial load rather than a pull, and the same flag is
        // handed on to refreshFinish.
        this.getFirstPage(false);
    }

    @Override
    public BaseAdapter setAdapter() {
        return new CommentAdapter(getApplicationContext(), mCommentList);
    }

    @Override
    protected void getFirstPage(final boolean pull) {
        // Always requests page 1. On success the list is cleared before the new rows are added, so
        // a refresh does not leave duplicate comments.
        mApiEvaluationModel.getCommentList(1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object o) {
                hideLoading();
                mCommentList.clear();
                // Unchecked cast: the callback result must be an ArrayList of EvaluationModel,
                // otherwise a ClassCastException is thrown here.
                mCommentList.addAll((ArrayList<EvaluationModel>) o);
                getAdapter().notifyDataSetChanged();
                refreshFinish(pull, true);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
                // On failure the list keeps its previous rows, the error message is shown as a
                // toast, and the refresh is reported as unsuccessful.
                refreshFinish(pull, false);
            }
        });
    }

    @Override
    protected void loadMore(int pageNo) {
        mApiEvaluationModel.getCommentList(pageNo, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object o) {
                hideLoading();
                // Appends without clearing so earlier pages stay visible. loadMoreFinish then
                // reports whether this page arrived.
                mCommentList.addAll((ArrayList<EvaluationModel>) o);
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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
