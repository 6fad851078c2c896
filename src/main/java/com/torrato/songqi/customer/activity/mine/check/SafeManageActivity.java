/*
 * Hosts a two-tab screen on top of BaseTabActivity: tab 0 shows the check-history list and tab 1
 * the safe-usage help list. The navigation title is set after the base onCreate has run.
 */
package com.torrato.songqi.customer.activity.mine.check;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseTabActivity;

public class SafeManageActivity extends BaseTabActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_tab;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("安全管理");
    }

    @Override
    protected int getTabCount() {
        // Must stay in step with getTabFragment and getFragmentTitle, which return null for any
        // index other than 0 or 1.
        return 2;
    }

    @Override
    protected Fragment getTabFragment(int index) {
        if(index == 0){
            return CheckHistoryFragment.newInstance();
        }else if(index == 1){
            return SafeHelpFragment.newInstance();
        }else return null;
    }

    @Override
    protected String getFragmentTitle(int index) {
        if(index == 0){
            return "巡检记录";
        }else if(index == 1){
            return "安全用气";
        }else return null;
    }
}
