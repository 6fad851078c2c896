package com.torrato.songqi.customer.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torrato.songqi.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A nav screen with a tab strip over a pager. The layout must contain R.id.tabbar and
 * R.id.viewpager. Every tab fragment is requested in onCreate, in tab order.
 */
public abstract class BaseTabActivity extends BaseNavActivity {

    protected ViewPager viewPager;
    protected TabLayout tabLayout;
    protected ViewPagerAdapter adapter;

    protected abstract int getTabCount();
    protected abstract Fragment getTabFragment(int position);
    protected abstract String getFragmentTitle(int position);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < getTabCount(); i++) {
            adapter.addFrag(getTabFragment(i), getFragmentTitle(i));
        }
        viewPager.setAdapter(adapter);
        // Every tab keeps its view, so a tab that isn't shown can still be reloaded (socket pushes).
        viewPager.setOffscreenPageLimit(getTabCount());

        // Same colours as the home tabs.
        tabLayout = (TabLayout) findViewById(R.id.tabbar);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(this.getResources().getColor(R.color.appBlueColor));
        tabLayout.setTabTextColors(this.getResources().getColor(R.color.appTextLightColor),
                this.getResources().getColor(R.color.appBlueColor));
    }

    @Override
    protected void processNavAction() {
    }

    @Override
    protected void processOtherClick(View v) {
    }

    /**
     * Pages in the order they were added; the title of each page is the tab text.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
