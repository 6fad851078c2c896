/*
 * Runs a three-tab home screen: onCreate builds two GeneralHomeFragment pages in different modes
 * and a GasBoxFragment page, then wires them into a ViewPager and TabLayout. The header controls
 * open profile, city selection, login or QR scanning. City selection and login share request code
 * 1002, and a 100000 result applies the application's current city to the two map pages. A
 * forfeit-money dialog is shown or dismissed on every resume and on each profile-updated
 * notification. dlgForfeit and forfeitRequestPending together allow at most one settings request
 * and one dialog at a time.
 */
package com.torrato.songqi.customer;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrato.songqi.customer.activity.base.BaseActivity;
import com.torrato.songqi.customer.activity.base.BaseTabActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.dialog.CylinderNoReturnForfitDialog;
import com.torrato.songqi.customer.activity.home.fragment.GasBoxFragment;
import com.torrato.songqi.customer.activity.home.fragment.GeneralHomeFragment;
import com.torrato.songqi.customer.activity.mine.ProfileActivity;
import com.torrato.songqi.customer.activity.user.CitySelectActivity;
import com.torrato.songqi.customer.activity.user.LoginActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.library.notification.NotificationCenter;
import com.torrato.songqi.customer.library.notification.NotificationType;
import com.torrato.songqi.customer.library.qrcodelib.ScanActivity;
import com.torrato.songqi.customer.model.AreaInfoStruct;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.lblCity)
    TextView lblCity;
    @BindView(R.id.ivCitySelect)
    ImageView ivCitySelect;
    @BindView(R.id.btnNavIcon)
    ImageView btnNavIcon;
    @BindView(R.id.btnMy)
    ImageView btnMy;
    @BindView(R.id.tabbar)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Indexed by tab position in the same order as getTabFragment; setupViewPager reads positions
     * 0 to 2.
     */
    private String[] titles = {"外送", "自提","退瓶"};


    private GeneralHomeFragment fragmentDeliver;
    private GeneralHomeFragment fragmentOwn;
    private GasBoxFragment fragmentBox;

    /**
     * The forfeit dialog currently on screen; null means none is shown or one was dismissed here.
     */
    private Dialog dlgForfeit = null;
    /**
     * True only while getForfitMoneySetting is in flight, so repeated triggers do not start a
     * second request.
     */
    private boolean forfeitRequestPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must run before the bound views below are touched, or they are still null.
        ButterKnife.bind(this);

        lblCity.setText("城市");
        lblCity.setOnClickListener(this);
        ivCitySelect.setOnClickListener(this);
        btnNavIcon.setOnClickListener(this);
        btnMy.setOnClickListener(this);

        // 100: delivery tab, 101: self pickup tab
        this.fragmentDeliver = GeneralHomeFragment.newInstance(GeneralHomeFragment.MODE_DELIVER);
        this.fragmentOwn = GeneralHomeFragment.newInstance(GeneralHomeFragment.MODE_OWN);
        // All three fragments must exist before setupViewPager, because getTabFragment hands these
        // fields to the adapter.
        this.fragmentBox = GasBoxFragment.newInstance();

        this.setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabbar);
        // The tab labels come from the adapter's page titles, which are filled from titles.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setSelectedTabIndicatorColor(this.getResources().getColor(R.color.appBlueColor));
        tabLayout.setTabTextColors(this.getResources().getColor(R.color.appTextLightColor),
                this.getResources().getColor(R.color.appBlueColor));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager on the page of the tab that was tapped.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Shows the stored customer city; refreshMap returns early for null, so the label keeps
        // its placeholder text.
        this.refreshMap(QZDApplication.getInstance().getCustomerCity());

        // socketReceiver is a field initializer, so it is already set when this registration runs.
        NotificationCenter.addObserver(this, NotificationType.kNotificationProfileUpdated, socketReceiver);

    }

    /**
     * Drops and forgets any open dialog when the profile no longer needs forfeit money; otherwise
     * asks showForfeitDialog, which ignores repeats.
     */
    private BroadcastReceiver socketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!QZDApplication.getInstance().profileInfo.isForfeitMoneyNeeded()) {
                if (dlgForfeit != null) {
                    dlgForfeit.dismiss();
                    dlgForfeit = null;
                }
            } else {
                showForfeitDialog();
            }
        }
    };


    /**
     * Shows a progress HUD and fetches the two forfeit prices. On state 0 it opens a dialog only
     * if a price reaches 1. Any other state shows a server alert with the result as its message.
     */
    private void showForfeitDialog() {
        if (dlgForfeit != null || forfeitRequestPending)
            return;

        final ProgressHUD progressHUD = ProgressHUD.show(this);
        forfeitRequestPending = true;
        UserService.getForfitMoneySetting(new ObjectCallback() {
            @Override
            public void complete(int state, Object result) {
                progressHUD.dismiss();
                // Cleared on every completion, success or error, so a later resume or notification
                // can try again.
                forfeitRequestPending = false;
                if (state == 0) {
                    JSONObject object = (JSONObject) result;
                    // A missing key reads as 0, which counts as no charge.
                    double need90Price = object.optDouble("need_90days_price", 0);
                    double need180Price = object.optDouble("need_180days_price", 0);

                    // Example: 0.5 and 0 give no dialog; 30 and 0 open one, because only one price
                    // has to reach 1.
                    if (need90Price < 1 && need180Price < 1)
                        return;
                    dlgForfeit = CylinderNoReturnForfitDialog.showDialog(HomeActivity.this, need90Price, need180Price);
                } else {
                    MessageDialog.showServerAlert(HomeActivity.this, state, (String) result);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged-out users get neither the dialog nor the daily check, and the daily check runs
        // only when no forfeit is due.
        if (QZDApplication.getInstance().profileInfo.isLoggedIn()) {
            if (QZDApplication.getInstance().profileInfo.isForfeitMoneyNeeded()) {
                showForfeitDialog();
            } else {
                if (dlgForfeit != null) {
                    dlgForfeit.dismiss();
                    dlgForfeit = null;
                }
                QZDApplication.getInstance().profileInfo.checkDailyMark(this);
            }
        }

        // Forwarded to every page on each resume, whether or not the user is logged in.
        this.fragmentOwn.onResume();
        this.fragmentDeliver.onResume();
        this.fragmentBox.onResume();
    }

    /**
     * Position 0 is deliver and 1 is own; any other value, including 2, gives the gas box page.
     */
    protected Fragment getTabFragment(int pos) {
        if (pos == 0) {
            return this.fragmentDeliver;
        } if (pos == 1) {
            return this.fragmentOwn;
        }
        return this.fragmentBox;
    }

    protected String getFragmentTitle(int pos) {
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return this.titles[pos];
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnMy) {
            this.startActivity(new Intent(this, ProfileActivity.class));
            this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (v.getId() == R.id.lblCity || v.getId() == R.id.ivCitySelect) {
            // Shares request code 1002 with the login flow, so both return through the same check
            // in onActivityResult.
            this.startActivityForResult(new Intent(this, CitySelectActivity.class), 1002);
            this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (v.getId() == R.id.btnNavIcon) {
            // A logged-out user is sent to login instead of the scanner.
            if (QZDApplication.getInstance().profileInfo.isLoggedIn() == false) {
                this.startActivityForResult(new Intent(this, LoginActivity.class), 1002);
                this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                return;
            }
            // The scanner opens only when Utils.checkCameraPermission returns true; otherwise this
            // click does nothing here.
            if (Utils.checkCameraPermission(this)) {
                this.startActivity(new Intent(HomeActivity.this, ScanActivity.class));
                this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }
    }

    /**
     * Only the two GeneralHomeFragment pages get the area; the gas box page is not refreshed. A
     * null name leaves the label unchanged but still refreshes both maps.
     */
    private void refreshMap(AreaInfoStruct areaStruct) {
        if (areaStruct == null)
            return;
        if (areaStruct.name != null) {
            lblCity.setText(areaStruct.name);
        }
        this.fragmentDeliver.refreshMap(areaStruct);
        this.fragmentOwn.refreshMap(areaStruct);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 100000 is the success result code returned to request 1002
        if (resultCode == 100000 && requestCode == 1002) {
            // Reads currentCity here, while onCreate reads getCustomerCity.
            this.refreshMap(QZDApplication.getInstance().currentCity);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        BaseTabActivity.ViewPagerAdapter adapter = new BaseTabActivity.ViewPagerAdapter(getSupportFragmentManager());
        // Three pages, one for each entry in titles, added in tab order.
        for (int i=0;i<3;i++) {
            adapter.addFrag(this.getTabFragment(i), this.getFragmentTitle(i));
        }
        viewPager.setAdapter(adapter);
    }
}
