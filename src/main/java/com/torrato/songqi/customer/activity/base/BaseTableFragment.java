/*
 * Shows a paged list in a fragment. It inflates the subclass layout, sets up the list,
 * pull-to-refresh and, when hasLoadMore is true, an endless-scroll listener, then lets initView
 * finish. Loading always goes through processLoadData(pageNo): a refresh asks for page 0, and each
 * load-more asks for the page after mCurrentPageNo. The protected flags are shared with
 * subclasses: isEnded stops further pages, and isInitLoaded keeps the delayed spinner from
 * showing.
 */
package com.torrato.songqi.customer.activity.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.custom.EndlessRecyclerOnScrollListener;
import com.torrato.songqi.customer.activity.custom.WrapContentLinearLayoutManager;

/**
 * The fragment form of BaseNavTableActivity. The layout must contain R.id.listview; the swipe
 * refresh layout is optional. Both are set up before initView runs.
 */
public abstract class BaseTableFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    // 列表
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView listview;

    /**
     * Stays null unless hasLoadMore returned true when the view was created, so calls to
     * setLoading on it need a null check.
     */
    protected EndlessRecyclerOnScrollListener mScrollListener = null;
    /**
     * Pages count from 0. onRefresh resets this value, and loadMoreItems raises it before asking
     * for the page.
     */
    protected int mCurrentPageNo = 0;
    /**
     * Once true, loadMoreItems does nothing until onRefresh sets it back to false.
     */
    protected boolean isEnded = false;
    /**
     * Read by the runnable posted in startLoadingView; if it is true by then, the spinner is not
     * shown.
     */
    protected boolean isInitLoaded = false;

    protected abstract boolean hasLoadMore();
    protected abstract void processLoadData(int pageNo);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to the container.
        View view = inflater.inflate(getLayoutId(), container, false);

        listview = (RecyclerView) view.findViewById(R.id.listview);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        listview.setItemAnimator(new DefaultItemAnimator());
        // Subclasses can turn the divider off by overriding isShowSeperator, which returns true by
        // default.
        if (this.isShowSeperator())
            listview.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        listview.setLayoutManager(layoutManager);

        if (this.hasLoadMore()) {
            mScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
                @Override
                public void onLoadMore() {
                    // Goes through BaseTableFragment.this so an override of loadMoreItems in a
                    // subclass is the one called.
                    BaseTableFragment.this.loadMoreItems();
                }
            };
            listview.addOnScrollListener(mScrollListener);
        }

        // Runs last, so initView sees the list, its layout manager and the scroll listener already
        // in place.
        initView(view);
        return view;
    }

    @Override
    protected void processLoadData() {
        // Asks for page 0 but leaves mCurrentPageNo and isEnded as they are, unlike onRefresh.
        this.processLoadData(0);
    }

    // 开始刷新
    protected void startLoadingView() {
        // As in BaseNavTableActivity: the spinner is shown after layout unless loading has
        // already finished.
        isInitLoaded = false;
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!isInitLoaded) swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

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
        // Skipped while the refresh spinner is showing, so a page isn't asked for alongside page
        // 0, and also after the last page.
        if ((swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) || isEnded) return;

        // Example: after a refresh loads page 0, the first scroll to the end asks for page 1 and
        // the next for page 2.
        mCurrentPageNo += 1;
        this.processLoadData(mCurrentPageNo);
    }
}
