/*
 * Shows the user's coupons in tabs, one for each entry in modes. Tab i holds a
 * GeneralCouponFragment created with modes[i] and titled titles[i], and the tab count is
 * modes.length. The two arrays must therefore stay the same length and in the same order.
 */
package com.torrato.songqi.customer.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseTabActivity;
import com.torrato.songqi.customer.activity.mine.fragment.GeneralCouponFragment;
import com.torrato.songqi.customer.model.enums.CouponStatusType;

public class CouponHistoryActivity extends BaseTabActivity {

    /**
     * The literal 3 is paired with the first title; the other tabs use the status values from
     * CouponStatusType.
     */
    private int[] modes = new int[]{3, CouponStatusType.USABLE.getValue(), CouponStatusType.USED.getValue(), CouponStatusType.EXPIRED.getValue()};
    private String[] titles = new String[]{"全都", "未使用", "已使用", "超期"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lblNavTitle.setText("优惠券");
    }

    @Override
    protected int getTabCount() {
        return modes.length;
    }

    @Override
    protected Fragment getTabFragment(int index) {
        return GeneralCouponFragment.newInstance(modes[index]);
    }

    @Override
    protected String getFragmentTitle(int index) {
        return titles[index];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_tab;
    }
}
