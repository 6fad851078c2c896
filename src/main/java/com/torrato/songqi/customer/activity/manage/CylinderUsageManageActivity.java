/*
 * Shows a two-tab pager under the nav title, built on BaseIconTabActivity. The tab count comes
 * from titles, and titles and icons are both read by position, so the two arrays must stay the
 * same length. Position 0 builds a UsageHistoryFragment and every other position builds a
 * QualityReportFragment. onCreate opens the page named by the "curpage" intent extra, or page 0
 * when it is absent, and selects the matching tab so the pager and the tab row agree.
 */
package com.torrato.songqi.customer.activity.manage;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseIconTabActivity;
import com.torrato.songqi.customer.activity.manage.fragment.QualityReportFragment;
import com.torrato.songqi.customer.activity.manage.fragment.UsageHistoryFragment;

public class CylinderUsageManageActivity extends BaseIconTabActivity {
    private String[] titles = new String[]{"用气周期", "气质报告"};
    private int[] icons = new int[]{R.drawable.icon_menu_cylinder_usage, R.drawable.icon_menu_quality_report};

    @Override
    protected int getTabCount() {
        return titles.length;
    }

    @Override
    protected Fragment getTabFragment(int position) {
        if (0 == position) {
            return UsageHistoryFragment.newInstance();
        }
        return QualityReportFragment.newInstance();
    }

    @Override
    protected String getFragmentTitle(int position) {
        return titles[position];
    }

    @Override
    protected int getTabIcon(int position) {
        return icons[position];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("燃气管理");

        int curPage = getIntent().getIntExtra("curpage", 0);
        viewPager.setCurrentItem(curPage);
        setSelectTab(curPage);
    }
}
