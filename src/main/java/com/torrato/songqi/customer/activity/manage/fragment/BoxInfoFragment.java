/*
 * Shows a paged list of the user's cylinders under a total label, and opens a cylinder's detail
 * screen when a row is tapped. initView connects the adapter to arrResult, subscribes to the
 * compensation-paid notification and requests page 0. Every later reload goes through
 * processLoadData, whether it comes from that notification, a matching activity result or the base
 * table's paging. The adapter and the network callback share arrResult, so the list changes only
 * inside the callback, and the adapter is told to redraw afterwards.
 */
package com.torrato.songqi.customer.activity.manage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseTableFragment;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;
import com.torrato.songqi.customer.activity.manage.adapter.BoxInfoViewAdapter;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.library.notification.NotificationCenter;
import com.torrato.songqi.customer.library.notification.NotificationType;
import com.torrato.songqi.customer.model.CylinderInfoStruct;
import com.torrato.songqi.customer.service.OtherService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoxInfoFragment extends BaseTableFragment implements ItemSelectListener {
    /**
     * Backing list handed to the adapter by reference; it is cleared and refilled in place so the
     * adapter keeps reading the same object.
     */
    private ArrayList<CylinderInfoStruct> arrResult = new ArrayList<CylinderInfoStruct>();
    private TextView lblTotal;

    public BoxInfoFragment() {
    }

    public static BoxInfoFragment newInstance() {
        BoxInfoFragment fragment = new BoxInfoFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_box_info;
    }

    @Override
    protected boolean hasLoadMore() {
        return true;
    }

    @Override
    protected void initView(View rootView) {
        lblTotal = (TextView) rootView.findViewById(R.id.lblTotal);
        // Passing this makes didItemSelected the handler for row taps from the adapter.
        listview.setAdapter(new BoxInfoViewAdapter(arrResult, this));

        // Registered here and removed in onDestroy, so each compensation-paid notification reloads
        // the first page while the fragment is alive.
        NotificationCenter.addObserver(getContext(), NotificationType.kNotificationPayCompensation, socketReceiver);
        processLoadData(0);
    }

    BroadcastReceiver socketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            processLoadData(0);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.removeObserver(getContext(), socketReceiver);
    }

    @Override
    protected void processLoadData(final int page) {
        if (page == 0) {
            // The total comes from the cached profile rather than from the list response, and it
            // is refreshed only when page 0 is requested.
            lblTotal.setText("当前钢瓶总数为：" + QZDApplication.getInstance().profileInfo.cur_cylinder_number);
            startLoadingView();
        }
        OtherService.getCylindersList(page, new ObjectCallback() {
            @Override
            public void complete(int code, Object object) {
                // These resets run on both success and failure, so the refresh spinner and the
                // load-more guard do not stay active after an error.
                isInitLoaded = true;
                swipeRefreshLayout.setRefreshing(false);
                mScrollListener.setLoading(false);
                if (code == 0) {
                    if (page == 0) {
                        // The list is cleared only once the first page succeeds, so a failed
                        // refresh leaves the previous rows on screen.
                        arrResult.clear();
                    }
                    JSONArray array = ((JSONObject) object).optJSONArray("data");
                    if (array != null) {
                        // An empty or missing data array marks the end of paging; e.g. page 0
                        // returns 10 rows, then page 1 returns [], which appends nothing and sets
                        // isEnded.
                        if (array.length() < 1) {
                            isEnded = true;
                        }
                        for (int i = 0; i < array.length(); i++) {
                            CylinderInfoStruct struct = new CylinderInfoStruct(array.optJSONObject(i));
                            arrResult.add(struct);
                        }
                    } else {
                        isEnded = true;
                    }
                    listview.getAdapter().notifyDataSetChanged();
                } else {
                    MessageDialog.showServerAlert(getActivity(), code, (String) object);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this result code reloads the first page; requestCode and data are not read.
        if (resultCode == 100000) {
            processLoadData(0);
        }
    }

    @Override
    public void didItemSelected(final int index) {
        // index is a position in arrResult, so it must be within the current list size.
        CylinderInfoStruct cylinderInfo = arrResult.get(index);
        Utils.showCylinderDetailActivity(getActivity(), cylinderInfo.id);
    }
}
