package com.torrato.songqi.customer.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.torrato.songqi.customer.R;

/**
 * Tab screen whose tabs show an icon from getTabIcon above the title.
 */
public abstract class BaseIconTabActivity extends BaseTabActivity {

    protected abstract int getTabIcon(int position);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_icon_tab2;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setIcon(getTabIcon(i));
        }
    }

    protected void setSelectTab(int position) {
        tabLayout.getTabAt(position).select();
    }

    /**
     * The tab fragments start screens through getActivity().startActivityForResult, so their
     * results arrive here and are handed on to each tab that has its view.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getView() != null) fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
