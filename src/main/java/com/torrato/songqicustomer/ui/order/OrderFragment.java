/*
 * Shows the current member's orders as a paged, pull-to-refresh list of one type, "common" or
 * "group", chosen with two radio buttons. getFirstPage replaces the list with page 1, and loadMore
 * appends the next page. mCurrentPage records the last page loaded and moves only when a request
 * succeeds. Payments go through MainActivity with isPaying set, so the list reloads when the
 * fragment resumes. Returning activities and order actions from the adapter also reload page 1.
 * Tapping a row opens its detail screen.
 */
package com.torrato.songqicustomer.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.common.helper.UIHelper;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.foundation.fragment.BaseFragment;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.OrderModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.MainActivity;
import com.torrato.songqicustomer.ui.order.adapter.OrderAdapter;
import com.torrato.songqicustomer.ui.util.OrderButtonHelper;
import com.torrato.songqicustomer.ui.util.Utility;

import java.util.ArrayList;

public class OrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener, AdapterView.OnItemClickListener {
    private OrderModel mApiOrderModel = new OrderModel();
    /**
     * mType is sent with every list request; onClick switches it before reloading page 1.
     */
    private String mType = "common";//common:普通单,group:拼团单
    private ArrayList<OrderModel> mOrderList = new ArrayList<>();
    private OrderAdapter mAdapter;
    /**
     * The next pull-up asks for mCurrentPage + 1. Because only a successful response advances the
     * counter, a page that failed to load is requested again.
     */
    private int mCurrentPage = 1;
    /**
     * Set when an order is handed to MainActivity for payment and cleared on the next onResume.
     */
    private boolean isPaying;//是否在支付中

    @Bind(R.id.normal_order)
    RadioButton normal_order;
    @Bind(R.id.group_buy_order)
    RadioButton group_buy_order;
    @Bind(R.id.order_list)
    PullToRefreshListView order_list;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_order);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // initView runs first so the click listener is in place; performClick then goes through
        // onClick, which sets mType to "common" and loads page 1.
        normal_order.performClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPaying) {
            // Reloads only when resuming after a payment. The flag is cleared below, so each
            // payment causes one reload.
            getFirstPage(false);
        }
        isPaying = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 for any returning activity, whatever its request or result code.
        getFirstPage(false);
    }

    private void initView() {
        order_list.setOnRefreshListener(this);
        // BOTH turns on pull-down (onPullDownToRefresh, reload) and pull-up (onPullUpToRefresh,
        // next page).
        order_list.setMode(PullToRefreshBase.Mode.BOTH);
        // pay starts payment with the goods name, pay_sn and amount; the OrderButtonHelper success
        // callback reloads page 1 after an order action.
        mAdapter = new OrderAdapter(getContext(), mOrderList, new OrderAdapter.PayListener() {
            @Override
            public void pay(OrderModel order) {
                isPaying = true;
                ((MainActivity) getActivity()).toPay(Utility.getGoodsName(order), order.pay_sn, order.api_pay_amount);
            }
        }, new OrderButtonHelper.SuccessCallback() {
            @Override
            public void success() {
                OrderFragment.this.getFirstPage(false);
            }
        });
        order_list.setAdapter(mAdapter);
        order_list.setOnItemClickListener(this);
        normal_order.setOnClickListener(this);
        group_buy_order.setOnClickListener(this);
    }

    /**
     * Every reload of page 1 resets the page counter. Only a pull-down call (pull true) stops the
     * refresh indicator.
     */
    protected void getFirstPage(final boolean pull) {
        mApiOrderModel.getOrderList(DatasStore.getCurMember().key, mType, 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object datas) {
                hideLoading();
                // The list given to the adapter is cleared and refilled in place rather than
                // replaced, and notifyDataSetChanged then redraws it.
                mOrderList.clear();
                mOrderList.addAll((ArrayList<OrderModel>) datas);
                mAdapter.notifyDataSetChanged();
                // Example: after pages 1 to 3 have loaded, a reload sets the counter to 1, so the
                // next pull-up asks for page 2 again.
                mCurrentPage = 1;
                if (pull) {
                    order_list.onRefreshComplete();
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
                // The indicator is stopped on failure as well, so a failed pull-down does not
                // leave the list stuck refreshing.
                if (pull)
                    order_list.onRefreshComplete();
            }
        });
    }

    protected void loadMore(final int nextPage) {
        mApiOrderModel.getOrderList(DatasStore.getCurMember().key, mType, nextPage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object datas) {
                hideLoading();
                // Appends to the rows already shown instead of replacing them.
                mOrderList.addAll((ArrayList<OrderModel>) datas);
                mAdapter.notifyDataSetChanged();
                mCurrentPage++;
                // In this class loadMore is called only from a pull-up, so it ends the refresh
                // indicator whether it succeeds or fails.
                order_list.onRefreshComplete();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
                order_list.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        getFirstPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        loadMore(mCurrentPage + 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.normal_order:
                // Switching type reloads page 1, and a successful load resets mCurrentPage so
                // paging starts over for the new type.
                mType = "common";
                getFirstPage(false);
                break;
            case R.id.group_buy_order:
                mType = "group";
                getFirstPage(false);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens OrderInfoActivity with the tapped row's order_id.
        UIHelper.startActivity(getActivity(), OrderInfoActivity.class, ((OrderModel) parent.getItemAtPosition(position)).order_id);
    }
}
