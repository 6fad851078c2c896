/*
 * Order history screen with five tabs, one order-history fragment per order-view mode. modes and
 * titles are parallel arrays read by position. In onCreate a single receiver is registered for
 * three order notifications. It reloads the first tab and, for every type except order invites,
 * the second tab. onDestroy unregisters it.
 */
package com.torrato.songqi.customer.activity.manage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseTabActivity;
import com.torrato.songqi.customer.activity.home.adapter.OrderViewAdapter;
import com.torrato.songqi.customer.activity.manage.fragment.GeneralOrderHistoryFragment;
import com.torrato.songqi.customer.library.notification.NotificationCenter;
import com.torrato.songqi.customer.library.notification.NotificationType;

import java.util.ArrayList;

/**
 * 订单历史
 */
public class OrderHistoryActivity extends BaseTabActivity {

    /**
     * The order here fixes both the tab order and which fragment the notification receiver
     * refreshes. It must match titles entry for entry.
     */
    private int[] modes = new int[]{
            OrderViewAdapter.MODE_ORDER_VIEW1,  // 待发货
            OrderViewAdapter.MODE_ORDER_VIEW2,  // 待收货
            OrderViewAdapter.MODE_ORDER_VIEW3,  // 待评价
            OrderViewAdapter.MODE_ORDER_VIEW4,  // 已完成
            OrderViewAdapter.MODE_ORDER_VIEW5   // 已取消
    };
    private String[] titles = new String[]{"待发货", "待收货", "待评价", "已完成", "已取消"};
    private ArrayList<GeneralOrderHistoryFragment> arrFragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("订单管理");
        // With no "curpage" extra the pager opens on the first tab.
        int curpage = getIntent().getIntExtra("curpage", 0);
        viewPager.setCurrentItem(curpage);


        // The receiver indexes arrFragments directly, so it expects getTabFragment to have filled
        // the list before a notification arrives.
        socketReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                arrFragments.get(0).processLoadData(0);
                // An invite only refreshes the pending-shipment tab. Accepted-order and payment
                // notifications also refresh the pending-receipt tab at index 1.
                if (!intent.getAction().equals(NotificationType.kNotificationOrderInvite.toString())) {
                    arrFragments.get(1).processLoadData(0);
                }

            }
        };
        // The same receiver serves all three types and tells them apart only by the intent action.
        NotificationCenter.addObserver(this, NotificationType.kNotificationOrderAccepted, socketReceiver);
        NotificationCenter.addObserver(this, NotificationType.kNotificationPayOrder, socketReceiver);
        NotificationCenter.addObserver(this, NotificationType.kNotificationOrderInvite, socketReceiver);


    }

    /**
     * Stays null until onCreate assigns it, which is why onDestroy checks before removing the
     * observer.
     */
    private BroadcastReceiver socketReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (socketReceiver != null)
            NotificationCenter.removeObserver(this, socketReceiver);
    }


    @Override
    protected int getTabCount() {
        return modes.length;
    }

    @Override
    protected Fragment getTabFragment(int position) {
        // The first call creates all five fragments in modes order, so later calls and the
        // receiver find every index filled.
        if (arrFragments.size() < 1) {
            for (int i = 0; i < modes.length; i++) {
                arrFragments.add(GeneralOrderHistoryFragment.newInstance(modes[i]));
            }
        }
        return arrFragments.get(position);
    }

    @Override
    protected String getFragmentTitle(int position) {
        return titles[position];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_tab;
    }
}
