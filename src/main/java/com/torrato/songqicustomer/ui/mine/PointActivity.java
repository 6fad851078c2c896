/*
 * Shows the member's points screen: a styled navigation bar, an AccountFragment created with false
 * placed in the container view, and the point total taken from the member stored in DatasStore.
 * click opens the point rules screen.
 */
package com.torrato.songqicustomer.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.foundation.common.helper.UIHelper;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.home.PointRuleActivity;

public class PointActivity extends BaseActivity {

    @Bind(R.id.point)
    TextView point;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_point);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("我的积分");
        registerBack();
        _navBar.mTxtTitle.setTextColor(getResources().getColor(R.color.white));
        _navBar.mIvBack.setImageResource(R.drawable.icon_arrow_white);
        _navBar.setBackgroundColor(getResources().getColor(R.color.primary_color));

        // replace puts the fragment into the container, dropping any fragment already there;
        // WalletActivity uses the same fragment created with true.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, AccountFragment.getInstance(false)).commit();

        // Read once at creation, so the value is not refreshed while this screen stays open.
        point.setText(String.valueOf(DatasStore.getCurMember().member_points));
    }

    /**
     * The View argument is ignored, and each call opens another PointRuleActivity.
     */
    public void click(View view) {
        UIHelper.startActivity(this, PointRuleActivity.class);
    }
}
