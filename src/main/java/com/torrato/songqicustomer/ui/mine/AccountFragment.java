/*
 * Hosts a three-tab account history screen: all, income and expense. `getInstance` stores an
 * `isBill` flag in the arguments, and `onCreate` reads it back. The flag picks whether each tab
 * shows a `BillListFragment` or a `PointLogListFragment`, and the tab index is passed to that
 * fragment as its type.
 */
package com.torrato.songqicustomer.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Bind;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.fragment.BaseFragment;

import java.util.ArrayList;

public class AccountFragment extends BaseFragment {

    private static final String FRAGMENT_TYPE_KEY = "fragment_type";

    @Bind(R.id.tab_layout)
    TabLayout tab_layout;

    private ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    private boolean mIsBill;

    /**
     * Use this factory, not the constructor. `onCreate` reads the flag from the arguments, and
     * `getArguments` would otherwise be null.
     */
    public static AccountFragment getInstance(boolean isBill){
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        args.putBoolean(FRAGMENT_TYPE_KEY ,isBill);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsBill = getArguments().getBoolean(FRAGMENT_TYPE_KEY);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_account);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // The listener is set after the tabs are added, so adding them fires no selection
        // callback. That is why tab 0 is shown explicitly here.
        setTabContent(0);
    }

    private void initView() {
        tab_layout.addTab(tab_layout.newTab().setText("全部").setTag(0));
        tab_layout.addTab(tab_layout.newTab().setText("收入").setTag(1));
        tab_layout.addTab(tab_layout.newTab().setText("支出").setTag(2));
        tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tag holds the `Integer` index set above and is unboxed here. Tapping the
                // current tab again does nothing.
                setTabContent((int) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setTabContent(int index) {
        // keep one cached fragment per tab index, whatever order tabs are opened in
        while (mFragmentList.size() <= index) {
            mFragmentList.add(null);
        }
        // Example: if tab 2 is opened first, the list is padded to [null, null, null], then the
        // new fragment is stored at index 2 and reused on later visits.
        if (mFragmentList.get(index) == null) {
            BaseFragment fragment;
            if (mIsBill) {
                fragment = BillListFragment.getInstance(index);
            } else {
                fragment = PointLogListFragment.getInstance(index);
            }
            // `replace` removes whatever fragment is in the container. The commit runs later, not
            // right away.
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            mFragmentList.set(index, fragment);
        } else {
            BaseFragment fragment = mFragmentList.get(index);
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
