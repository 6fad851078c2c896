/*
 * Hosts a pull-to-refresh list inflated from a layout, with both pull directions enabled. Pulling
 * down asks the subclass for the first page and pulling up asks for the next one. Every start of
 * the activity also reloads the first page, without a refresh gesture. The subclass reports back
 * through refreshFinish and loadMoreFinish, which keep mCurrentPage in step and end the refresh
 * animation.
 */
package com.torrato.songqicustomer.foundation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torrato.songqicustomer.R;

public abstract class BasePTRListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2, ListUserInterface {

    @Bind(R.id.list)
    PullToRefreshListView mPullToRefreshListView;
    private BaseAdapter mAdapter;
    //列表当前页
    protected int mCurrentPage = 1;

    public PullToRefreshListView getListView() {
        return mPullToRefreshListView;
    }

    @Override
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected View onCreateContentView() {
        return getLayoutInflater().inflate(R.layout.base_list_fragment, _containerLayout, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mPullToRefreshListView must be bound by the time super.onCreate returns, or the calls
        // below fail.
        super.onCreate(savedInstanceState);
        mAdapter = setAdapter();
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        getFirstPage(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 列表下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        //刷新
        getFirstPage(true);
    }

    /**
     * 列表上拉刷新
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // The page counter is not moved here; loadMoreFinish advances it only on success, so from
        // page 3 a failed load leaves it at 3 and the next pull asks for 4 again.
        loadMore(mCurrentPage + 1);
    }

    protected abstract void getFirstPage(boolean ptr);

    protected abstract void loadMore(int currentPage);


    public abstract BaseAdapter setAdapter();

    /**
     * 恢复列表刷新状态
     */
    public void refreshFinish(boolean ptr, boolean success) {
        if (success) {//有数据
            mCurrentPage = 1;
        }
        if (ptr) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * 恢复列表加载更多
     */
    protected void loadMoreFinish(boolean success) {
        if (success)
            mCurrentPage++;
        mPullToRefreshListView.onRefreshComplete();
    }


}
