/*
 * Finds the view with id list in the given source, which must be present, and assigns it to the
 * activity's pull-to-refresh list field; unbind clears that field again.
 */
package com.torrato.songqicustomer.foundation.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torrato.songqicustomer.R;

public class BasePTRListActivity$$ViewBinder<T extends BasePTRListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'mPullToRefreshListView'");
        target.mPullToRefreshListView = finder.castView(view, R.id.list, "field 'mPullToRefreshListView'");
    }

    @Override public void unbind(T target) {
        target.mPullToRefreshListView = null;
    }
}
