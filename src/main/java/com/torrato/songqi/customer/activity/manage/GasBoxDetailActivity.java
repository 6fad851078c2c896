/*
 * Detail screen for one scanned cylinder, passed in as the intent extra "data". Four top tabs
 * switch a shared GasBoxDetailViewAdapter between view modes, and the cylinder tab adds two
 * sub-tabs of its own. lastViewId remembers the selected top tab, and the adapter's mode is always
 * set to a clicked view id. Depending on processType, the control button is hidden or labelled for
 * receiving. Pressing it calls OrderService.acceptBox; on success the shared profile is updated
 * and the screen closes with result 100000. A shortage-of-deposit error can lead on to
 * DepositActivity.
 */
package com.torrato.songqi.customer.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.alert.ConfirmAlertDialog;
import com.torrato.songqi.customer.activity.custom.alert.InfoAlertDialog;
import com.torrato.songqi.customer.activity.home.adapter.GasBoxDetailViewAdapter;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.contants.ErrorCode;
import com.torrato.songqi.customer.model.ScanCylinderStruct;
import com.torrato.songqi.customer.model.enums.CylinderShowType;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import org.json.JSONObject;

public class GasBoxDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.lblOption1Title)
    TextView lblOption1Title;

    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.btnControl)
    Button btnControl;

    @BindView(R.id.viewCylinderInfo)
    View viewCylinderInfo;
    @BindView(R.id.viewDeliverInfo)
    View viewDeliverInfo;
    @BindView(R.id.viewChargeInfo)
    View viewChargeInfo;
    @BindView(R.id.viewCheckInfo)
    View viewCheckInfo;
    @BindView(R.id.viewOption1)
    View viewOption1;
    @BindView(R.id.viewOption2)
    View viewOption2;
    @BindView(R.id.viewOptionCylinderInfo)
    View viewOptionCylinderInfo;
    @BindView(R.id.viewOptionCylinderBase)
    View viewOptionCylinderBase;
    @BindView(R.id.lblCylinderInfo)
    TextView lblCylinderInfo;
    @BindView(R.id.borderCylinderInfo)
    View borderCylinderInfo;
    @BindView(R.id.lblCylinderBase)
    TextView lblCylinderBase;
    @BindView(R.id.borderCylinderBase)
    View borderCylinderBase;

    /**
     * Cylinder from the intent; its processType sets up the control button and its id is sent when
     * receiving.
     */
    private ScanCylinderStruct cylinderInfo;

    private GasBoxDetailViewAdapter adapter;
    /**
     * -1 matches no view id, so the first refreshInfoPane call always runs instead of being
     * skipped as a repeat.
     */
    private int lastViewId = -1;
    /**
     * Read when the activity object is created, so the application instance must already exist.
     */
    private int colorSelected = QZDApplication.getInstance().getResources().getColor(R.color.appBlueColor);
    private int colorNormal = QZDApplication.getInstance().getResources().getColor(R.color.appTextColor);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_detail);
        ButterKnife.bind(this);
        listview.setItemAnimator(new DefaultItemAnimator());
        // Lays items out in a column packed toward the end of the main axis.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.COLUMN);
        manager.setJustifyContent(JustifyContent.FLEX_END);
        listview.setLayoutManager(manager);
        cylinderInfo = (ScanCylinderStruct) getIntent().getSerializableExtra("data");
        adapter = new GasBoxDetailViewAdapter(cylinderInfo);
        // Gives the adapter a mode before it is attached; refreshInfoPane sets the same mode again
        // below.
        adapter.setViewMode(R.id.viewOptionCylinderInfo);
        listview.setAdapter(adapter);
        listview.getAdapter().notifyDataSetChanged();
        viewCylinderInfo.setOnClickListener(this);
        viewDeliverInfo.setOnClickListener(this);
        viewChargeInfo.setOnClickListener(this);
        viewCheckInfo.setOnClickListener(this);
        viewOptionCylinderInfo.setOnClickListener(this);
        viewOptionCylinderBase.setOnClickListener(this);
        btnControl.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // Runs with lastViewId at -1, so the cylinder tab is shown and its first sub-tab is
        // highlighted.
        refreshInfoPane(R.id.viewCylinderInfo);
        initButton();
    }

    /**
     * Tapping the tab that is already selected does nothing, so the scroll position and sub-tab
     * stay as they are.
     */
    private void refreshInfoPane(int viewId) {
        if (lastViewId == viewId) return;
        scrollView.smoothScrollTo(0, 0);
        lastViewId = viewId;
        // Shows the titled section for the delivery, charge and check tabs, and the two-sub-tab
        // section only for the cylinder tab.
        viewOption1.setVisibility(viewId == R.id.viewCylinderInfo ? View.GONE : View.VISIBLE);
        viewOption2.setVisibility(viewId == R.id.viewCylinderInfo ? View.VISIBLE : View.GONE);
        switch (viewId) {
            case R.id.viewCylinderInfo:
                // Returns early because refreshCylinderInfo already sets the adapter mode;
                // re-entering the cylinder tab always resets it to the first sub-tab.
                refreshCylinderInfo(R.id.viewOptionCylinderInfo);
                return;
            case R.id.viewDeliverInfo:
                lblOption1Title.setText("配送信息");
                break;
            case R.id.viewChargeInfo:
                lblOption1Title.setText("充装信息");
                break;
            case R.id.viewCheckInfo:
                lblOption1Title.setText("检验信息");
                break;
        }
        // For the other tabs the tab's own view id is the mode; for example, tapping
        // viewChargeInfo sets the title and mode R.id.viewChargeInfo.
        adapter.setViewMode(viewId);
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike refreshInfoPane this has no repeat check, so tapping the same sub-tab reloads the
     * adapter again. The chosen sub-tab's label and underline take the selected color and the
     * other takes the normal color.
     */
    private void refreshCylinderInfo(int viewId) {
        adapter.setViewMode(viewId);
        adapter.notifyDataSetChanged();
        lblCylinderInfo.setTextColor(viewId == R.id.viewOptionCylinderInfo ? colorSelected : colorNormal);
        borderCylinderInfo.setBackgroundColor(viewId == R.id.viewOptionCylinderInfo ? colorSelected : colorNormal);
        lblCylinderBase.setTextColor(viewId == R.id.viewOptionCylinderBase ? colorSelected : colorNormal);
        borderCylinderBase.setBackgroundColor(viewId == R.id.viewOptionCylinderBase ? colorSelected : colorNormal);
    }

    /**
     * For processType values other than the two checked here, the button stays visible with its
     * layout text.
     */
    private void initButton() {
        if (cylinderInfo.processType == CylinderShowType.SHOW_DETEAIL.getValue()) {
            btnControl.setVisibility(View.GONE);
            return;
        } else if (cylinderInfo.processType == CylinderShowType.CUSTOMER_RECIVCE_CYLINDER_FROM_DELIVER.getValue()) {
            btnControl.setText("收货");
        }
    }

    /**
     * On success the profile is updated only when the response has a memberInfo object. The result
     * code is set and the screen finishes before the info alert is shown.
     */
    private void processServerResult(int code, Object result) {
        if (code == 0) {
            JSONObject jsonObject = (JSONObject) result;
            if (jsonObject.has("memberInfo")) {
                QZDApplication.getInstance().profileInfo.initWithJson(jsonObject.optJSONObject("memberInfo"));
            }
            onBackPressedWithResult(100000);
            MessageDialog.showInforAlert(this, "操作成功");
        } else {
            // This code only gets the standard server alert; every other error gets the
            // cylinder-scan error alert.
            if (code == ErrorCode.ERR_USER_LOGINED_ANOTHER_DEVICE.getValue()) {
                MessageDialog.showServerAlert(this, code, (String) result);
                return;
            }
            InfoAlertDialog.showErrorAlertForCylinderScan(GasBoxDetailActivity.this, (String) result, new OkActionCallback() {
                @Override
                public void okAction() {
                    // The top-up offer appears only for the insufficient-deposit code, after the
                    // user dismisses the error alert.
                    if (code == ErrorCode.ERR_NOT_ENOUGH_DEPOSIT.getValue()) {
                        ConfirmAlertDialog.showConfirmAlert(GasBoxDetailActivity.this, "提示", "押金不足，您确定充值？", new OkActionCallback() {
                            @Override
                            public void okAction() {
                                showDepositController();
                            }
                        });
                    }
                }
            });
        }
    }

    // 收货
    private void processReceiveBox() {
        final ProgressHUD progressHUD = ProgressHUD.show(this);
        // The progress indicator is dismissed before the result is handled, so it closes on every
        // outcome.
        OrderService.acceptBox(cylinderInfo.id, new ObjectCallback() {
            @Override
            public void complete(int code, Object result) {
                progressHUD.dismiss();
                processServerResult(code, result);
            }
        });
    }

    private void showDepositController() {
        Intent it = new Intent(this, DepositActivity.class);
        // Opens the deposit screen with request code 1000 and a slide-in animation.
        startActivityForResult(it, 1000);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    protected void onBackPressedWithResult(int returnCode) {
        // The result is set before finishing so the calling activity receives it.
        setResult(returnCode);
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with finish plus the reverse slide animation, which
        // is also used by onBackPressedWithResult.
        finish();
        overridePendingTransition(R.anim.slide_re_in, R.anim.slide_re_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                this.onBackPressed();
                break;
            case R.id.btnControl:
                // The control button always sends the receive request, whatever processType is;
                // for the detail-only type the button is hidden.
                processReceiveBox();
                break;
            case R.id.viewCylinderInfo:
            case R.id.viewDeliverInfo:
            case R.id.viewChargeInfo:
            case R.id.viewCheckInfo:
                refreshInfoPane(v.getId());
                break;
            case R.id.viewOptionCylinderInfo:
            case R.id.viewOptionCylinderBase:
                refreshCylinderInfo(v.getId());
                break;
        }
    }
}
