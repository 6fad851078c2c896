/*
 * For a logged-in user, shows a gas-box entry whose title gives the account's current count of
 * returnable cylinders; a guest sees a sign-up entry instead. initView binds the views, caches the
 * application's profile and registers this fragment as the click listener. onResume toggles the
 * two entries each time the fragment returns and rewrites the title. onClick opens either the
 * sign-up screen or the cylinder-management screen with a slide transition.
 */
package com.torrato.songqi.customer.activity.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseFragment;
import com.torrato.songqi.customer.activity.manage.GasBoxManageActivity;
import com.torrato.songqi.customer.activity.user.SignupActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.ProfileInfoStruct;

public class GasBoxFragment extends BaseFragment implements View.OnClickListener {
    private View viewSignup;

    private ProfileInfoStruct profileInfo;
    private View viewGasBox;
    private TextView lblTitle;

    public static GasBoxFragment newInstance() {
        GasBoxFragment fragment = new GasBoxFragment();
        return fragment;
    }

    @Override
    protected void initView(View v) {
        viewSignup = v.findViewById(R.id.viewSignup);
        viewGasBox = v.findViewById(R.id.viewGasBox);
        lblTitle = (TextView) v.findViewById(R.id.lblTitle);

        viewGasBox.setOnClickListener(this);
        viewSignup.setOnClickListener(this);
        // Cached once per view creation. onResume reads login state from the application singleton
        // for visibility, but uses this cached object for the title check and count.
        profileInfo = QZDApplication.getInstance().profileInfo;
        refreshGasBox();
    }

    @Override
    protected void processLoadData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume can run before initView has bound the views; in that case there is nothing to
        // update.
        if (viewSignup == null)
            return;
        viewSignup.setVisibility(QZDApplication.getInstance().profileInfo.isLoggedIn() ? View.GONE : View.VISIBLE);
        viewGasBox.setVisibility(QZDApplication.getInstance().profileInfo.isLoggedIn() ? View.VISIBLE : View.GONE);
        // Example: with cur_cylinder_number 3, the %d in the format string becomes 3.
        if (profileInfo.isLoggedIn())
            lblTitle.setText(String.format("您账号当前可退钢瓶数为%d个。", profileInfo.cur_cylinder_number));
    }

    public void refreshGasBox() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gas_box;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.viewSignup) {
            startActivity(new Intent(getActivity(), SignupActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (v.getId() == R.id.viewGasBox) {
            startActivity(new Intent(getActivity(), GasBoxManageActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
}
