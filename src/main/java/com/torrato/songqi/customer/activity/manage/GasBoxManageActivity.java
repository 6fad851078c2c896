/*
 * Cylinder management screen with three icon tabs: deposits, compensation and cylinder
 * information. The tab overrides return the tab count, fragment, title and icon for a position.
 * All of them index the same three entries, so titles, icons and the fragment order must stay
 * aligned. onCreate sets the navigation texts and opens the tab given by the "curpage" extra. The
 * navigation action fetches the free-cylinder rule from the server and shows it in a dialog.
 */
package com.torrato.songqi.customer.activity.manage;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseIconTabActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.dialog.BoxFreeUseAlertDialog;
import com.torrato.songqi.customer.activity.manage.fragment.BoxInfoFragment;
import com.torrato.songqi.customer.activity.manage.fragment.BoxLossFragment;
import com.torrato.songqi.customer.activity.manage.fragment.BoxMoneyFragment;
import com.torrato.songqi.customer.service.SettingService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 钢瓶管理
 */
public class GasBoxManageActivity extends BaseIconTabActivity {

    /**
     * Position 0 is deposits, 1 is compensation and 2 is cylinder info. icons and the fragment
     * order in getTabFragment follow the same order.
     */
    private String[] titles = new String[]{"押金管理", "钢瓶赔偿", "钢瓶信息"};
    private int[] icons = new int[]{
            R.drawable.icon_boxmanage_money,
            R.drawable.icon_boxmanage_loss,
            R.drawable.icon_boxmanage_info
    };

    /**
     * Filled on the first getTabFragment call, so each position keeps returning the same fragment
     * instance.
     */
    private ArrayList<Fragment> arrFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("钢瓶管理");
        btnNavAction.setText("免费使用规则");
        // With no "curpage" extra the screen opens on tab 0. Both the pager and the tab selection
        // are set so they agree.
        int curpage = getIntent().getIntExtra("curpage", 0);
        viewPager.setCurrentItem(curpage);
        setSelectTab(curpage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the cache; the fragment manager runs each fragment's own destroy lifecycle.
        while (arrFragments.size() > 0) {
            arrFragments.remove(0);
        }
    }

    @Override
    protected void processNavAction() {
        // The progress indicator is shown before the request and dismissed first in the callback,
        // on both the success and the error path.
        final ProgressHUD progressHUD = ProgressHUD.show(this);
        SettingService.loadFreeBoxRule(new ObjectCallback() {
            @Override
            public void complete(int errcode, Object data) {
                progressHUD.dismiss();
                // An errcode of 0 means data is the rule JSON. Any other code means data is the
                // server's message string, which goes to the error alert.
                if (errcode == 0) {
                    JSONObject json = (JSONObject) data;
                    String rule = json.optString("rule");
                    // optInt yields 0 for a missing key, so the message still formats. For
                    // example, last_month_box 5 and free_box_count 2 produce text stating 5
                    // bottles bought last month and 2 cylinders free this month.
                    int last_month_box = json.optInt("last_month_box");
                    int free_box_count = json.optInt("free_box_count");
                    String msg = String.format("您上个月购买瓶装气数量为：%d瓶\n本月能免费使用钢瓶数量为：%d瓶", last_month_box, free_box_count);
                    BoxFreeUseAlertDialog.showAlert(GasBoxManageActivity.this, msg, rule);
                } else {
                    MessageDialog.showServerAlert(GasBoxManageActivity.this, errcode, (String) data);
                }
            }
        });
    }

    @Override
    protected int getTabCount() {
        return titles.length;
    }

    @Override
    protected Fragment getTabFragment(int position) {
        // The first call builds all three fragments, whatever position is asked. A first request
        // for position 2 fills the list and then returns index 2.
        if (arrFragments.size() < 1) {
            arrFragments.add(BoxMoneyFragment.newInstance());
            arrFragments.add(BoxLossFragment.newInstance());
            arrFragments.add(BoxInfoFragment.newInstance());
        }
        return arrFragments.get(position);
    }

    @Override
    protected String getFragmentTitle(int position) {
        // position must lie in 0..2; titles has exactly three entries.
        return titles[position];
    }

    @Override
    protected int getTabIcon(int position) {
        return icons[position];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_icon_tab2;
    }
}
