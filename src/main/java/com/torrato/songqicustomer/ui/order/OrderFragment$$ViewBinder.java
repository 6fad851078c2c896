/*
 * Binds OrderFragment's two order-type radio buttons and its pull-to-refresh list by id from the
 * source view. Binding fails with the field name if any id is missing or has the wrong type.
 * unbind clears the same three fields. No click handlers are wired here, since the fragment
 * attaches its own listeners in initView.
 */
package com.torrato.songqicustomer.ui.order;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torrato.songqicustomer.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.normal_order, "field 'normal_order'");
        target.normal_order = (RadioButton) finder.castView(view, R.id.normal_order, "field 'normal_order'");
        view = (View) finder.findRequiredView(source, R.id.group_buy_order, "field 'group_buy_order'");
        target.group_buy_order = (RadioButton) finder.castView(view, R.id.group_buy_order, "field 'group_buy_order'");
        view = (View) finder.findRequiredView(source, R.id.order_list, "field 'order_list'");
        target.order_list = (PullToRefreshListView) finder.castView(view, R.id.order_list, "field 'order_list'");
    }

    @Override
    public void unbind(T target) {
        target.normal_order = null;
        target.group_buy_order = null;
        target.order_list = null;
    }
}
