/*
 * Shows two cylinder counts, the running total and last month's, taken from the application-wide
 * profile when the screen opens. The values are read once in onCreate, so changes to the profile
 * made while the screen is visible are not shown. The screen has no navigation action and handles
 * no clicks.
 */
package com.torrato.songqi.customer.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.ProfileInfoStruct;

/**
 * 气瓶数目统计
 */
public class CylinderStatisticsActivity extends BaseNavActivity {

    @BindView(R.id.lblTotal)
    TextView lblTotal;

    @BindView(R.id.lblLastMonthNumber)
    TextView lblLastMonthNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cylinder_statistics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("用气瓶数");

        // Reads the shared profile already loaded elsewhere; this screen makes no request of its
        // own.
        ProfileInfoStruct info = QZDApplication.getInstance().profileInfo;
        lblTotal.setText("累计使用瓶数: " + info.cylinder_count);
        lblLastMonthNumber.setText("上月使用瓶数： " + info.last_month_cylinder_count);
    }

    @Override
    protected void processNavAction() {

    }

    @Override
    protected void processOtherClick(View v) {

    }
}
