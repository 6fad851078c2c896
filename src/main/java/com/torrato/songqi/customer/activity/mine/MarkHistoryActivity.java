/*
 * Shows the points history as three tabs. The base tab activity asks getTabCount for the number of
 * tabs, then builds each tab with a GeneralMarkFragment for modes[index] and labels it with
 * titles[index]. onCreate also shows the current point total taken from the application profile.
 * The nav action button loads the points rule with a progress HUD and shows it in a web alert
 * dialog.
 */
package com.torrato.songqi.customer.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseTabActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.alert.RuleWebAlertDialog;
import com.torrato.songqi.customer.activity.mine.fragment.GeneralMarkFragment;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.enums.HelpType;
import com.torrato.songqi.customer.model.inside.RuleInfoStruct;
import com.torrato.songqi.customer.service.SettingService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import org.json.JSONObject;

public class MarkHistoryActivity extends BaseTabActivity {

    @BindView(R.id.lblTotal)
    TextView lblTotal;

    /**
     * modes and titles are parallel arrays indexed by tab. getTabCount uses modes.length, so a
     * shorter titles array would throw in getFragmentTitle.
     */
    private int[] modes = new int[]{0, 1, 2};
    private String[] titles = new String[]{"全都", "收入", "支出"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("积分记录");
        btnNavAction.setText("积分规则");
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mark_history;
    }

    @Override
    protected int getTabCount() {
        return modes.length;
    }

    @Override
    protected Fragment getTabFragment(int index) {
        // For example, index 1 builds a fragment for mode 1 and is labelled titles[1].
        return GeneralMarkFragment.newInstance(modes[index]);
    }

    @Override
    protected String getFragmentTitle(int index) {
        return titles[index];
    }

    @Override
    protected void processNavAction() {
        // The HUD is shown before the request and dismissed first in the callback, on success and
        // on failure alike.
        final ProgressHUD hud = ProgressHUD.show(MarkHistoryActivity.this);

        SettingService.loadRuleContent(HelpType.CUS_MARK_RULE, new ObjectCallback() {
            @Override
            public void complete(int respCode, Object respObj) {
                hud.dismiss();
                if (respCode == 0) {
                    RuleInfoStruct result = new RuleInfoStruct((JSONObject) respObj);
                    // The dialog gets a single close button and no listener, so dismissing it does
                    // nothing more.
                    RuleWebAlertDialog.showAlert(MarkHistoryActivity.this, result, "关闭", null);
                } else {
                    MessageDialog.showServerAlert(MarkHistoryActivity.this, respCode, (String) respObj);
                }
            }
        });
    }

    private void initView() {
        // The total is read only here, at creation, so later changes to the profile points appear
        // only when the activity is created again. lblTotal must already be bound when this runs.
        lblTotal.setText(String.valueOf(QZDApplication.getInstance().profileInfo.points));
    }
}
