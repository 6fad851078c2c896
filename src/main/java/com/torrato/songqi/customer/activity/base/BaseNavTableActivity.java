/*
 * Adds a pull-to-refresh, paged RecyclerView to the navigation base. Subclasses implement
 * processLoadData for a page number. onRefresh restarts from page 0, and when hasLoadMore is true
 * an endless-scroll listener calls loadMoreItems for the next page. mCurrentPageNo and isEnded are
 * the paging state shared by these paths.
 */
package com.torrato.songqi.customer.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.custom.EndlessRecyclerOnScrollListener;
import com.torrato.songqi.customer.activity.custom.WrapContentLinearLayoutManager;

public abstract class BaseNavTableActivity extends BaseNavActivity implements SwipeRefreshLayout.OnRefreshListener {

    // 列表
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView listview;

    protected EndlessRecyclerOnScrollListener mScrollListener = null;
    protected int mCurrentPageNo = 0;
    protected boolean isEnded = false;
    protected boolean isInitLoaded = false;

    protected abstract boolean hasLoadMore();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain listview, which is used without a null check; the refresh layout
        // is optional here.
        listview = (RecyclerView) findViewById(R.id.listview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        listview.setItemAnimator(new DefaultItemAnimator());
        if (this.isShowSeperator())
            listview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        listview.setLayoutManager(layoutManager);

        // hasLoadMore is asked during this onCreate, before any subclass onCreate body has run.
        if (this.hasLoadMore()) {
            mScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
                @Override
                public void onLoadMore() {
                    BaseNavTableActivity.this.loadMoreItems();
                }
            };
            listview.addOnScrollListener(mScrollListener);
        }
    }

    // 开始刷新
    protected void startLoadingView() {
        isInitLoaded = false;
        // post defers the spinner until the view's message queue runs it, and the check skips it
        // if isInitLoaded has become true by then.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!isInitLoaded) swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    protected abstract void processLoadData(int pageNo);

    // 下拉刷新
    @Override
    public void onRefresh() {
        isEnded = false;
        mCurrentPageNo = 0;

        this.processLoadData(mCurrentPageNo);
    }

    protected boolean isShowSeperator() {
        return true;
    }

    // 上拉加载
    public void loadMoreItems() {
        // Loads are skipped while the refresh spinner shows or once isEnded is set; otherwise the
        // page advances, for example from 0 to 1 after a refresh.
        if (swipeRefreshLayout.isRefreshing() || isEnded) return;

        mCurrentPageNo += 1;
        this.processLoadData(mCurrentPageNo);
    }

    // other
    @Override
    protected void processNavAction() {
    }
}
