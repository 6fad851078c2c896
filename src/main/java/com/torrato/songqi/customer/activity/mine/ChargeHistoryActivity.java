/*
 * Shows the user's available balance and a paged list of top-up reward records, and starts new
 * top-ups. processLoadData fetches one page into arrResult, which the adapter displays. Page 0
 * also refreshes the balance label, and the list is cleared when the reply reports page 0. The
 * charge button loads the available top-up modes into a selection dialog. A chosen mode opens
 * address selection for kitchen-tool rewards and payment selection otherwise. A pay-charge
 * notification observed between onCreate and onDestroy reloads page 0. Tapping a record that is
 * not a kitchen-tool reward shows its reward-reach history.
 */
package com.torrato.songqi.customer.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavTableActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.dialog.ChareRewardReachDialog;
import com.torrato.songqi.customer.activity.custom.dialog.ChargeRewardSelectDialog;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;
import com.torrato.songqi.customer.activity.mine.adapter.ChargeHistoryViewAdapter;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.library.notification.NotificationCenter;
import com.torrato.songqi.customer.library.notification.NotificationType;
import com.torrato.songqi.customer.model.enums.ChargeRewardType;
import com.torrato.songqi.customer.model.enums.ChargeType;
import com.torrato.songqi.customer.model.inside.ChargeModeStruct;
import com.torrato.songqi.customer.model.other.ChargeHistoryInfoStruct;
import com.torrato.songqi.customer.model.other.RewardReachHistoryStruct;
import com.torrato.songqi.customer.service.HistoryService;
import com.torrato.songqi.customer.service.SettingService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.ObjectSelectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChargeHistoryActivity extends BaseNavTableActivity implements ItemSelectListener {

    @BindView(R.id.lblTotal)
    TextView lblTotal;

    @BindView(R.id.btnCharge)
    Button btnCharge;
    @BindView(R.id.viewBalance)
    View viewBalance;

    /**
     * Created with this activity as its ItemSelectListener, so row taps come back to
     * didItemSelected.
     */
    private ChargeHistoryViewAdapter adapter;
    /**
     * The same list is handed to the adapter, so it is only ever cleared and appended to, never
     * replaced, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<ChargeHistoryInfoStruct> arrResult = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lblNavTitle.setText("充值赠送");

        btnCharge.setOnClickListener(this);
        viewBalance.setOnClickListener(this);

        adapter = new ChargeHistoryViewAdapter(arrResult, this);
        listview.setAdapter(adapter);
        processLoadData(0);

        // Reloads from the first page whenever kNotificationPayCharge is posted; the observer is
        // removed again in onDestroy.
        NotificationCenter.addObserver(this, NotificationType.kNotificationPayCharge, socketReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.removeObserver(this,socketReceiver);
    }

    /**
     * The intent's contents are ignored: any such notification triggers a full reload.
     */
    BroadcastReceiver socketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            processLoadData(0);
        }
    };

    @Override
    protected void processOtherClick(View v) {
        if (v.getId() == R.id.btnCharge) {
            final ProgressHUD progressDialog = ProgressHUD.show(this);
            SettingService.loadChargeModes(new ObjectCallback() {
                @Override
                public void complete(int errorCode, Object result) {
                    progressDialog.dismiss();
                    if (errorCode == 0) {
                        // This local list of top-up modes shadows the history field and is
                        // unrelated to the displayed rows.
                        ArrayList<ChargeModeStruct> arrResult = new ArrayList<ChargeModeStruct>();
                        JSONArray array = (JSONArray) result;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = array.optJSONObject(i);
                            arrResult.add(new ChargeModeStruct(json));
                        }
                        // With no modes the user gets a warning and no selection dialog opens.
                        if (arrResult.size() < 1) {
                            MessageDialog.showWarningAlert(ChargeHistoryActivity.this, "暂未发布充值活动");
                            return;
                        }
                        ChargeRewardSelectDialog.showAlert(ChargeHistoryActivity.this, arrResult, new ObjectSelectCallback() {
                            @Override
                            public void didSelected(Object object) {
                                final ChargeModeStruct data = (ChargeModeStruct) object;
                                // Kitchen-tool rewards go through address selection first; any
                                // other reward type goes straight to payment selection, tagged as
                                // a charge. Both pass the chosen mode as the "data" extra.
                                if (data.type == ChargeRewardType.KITCHEN_TOOL.getValue()) {
                                    Intent intent = new Intent(ChargeHistoryActivity.this, AddressSelectActivity.class);
                                    intent.putExtra("data", data);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                } else {
                                    Intent intent = new Intent(ChargeHistoryActivity.this, PaymentSelectActivity.class);
                                    intent.putExtra("data", data);
                                    intent.putExtra("type", ChargeType.CHARGE.getValue());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                            }
                        });
                    } else {
                        MessageDialog.showServerAlert(ChargeHistoryActivity.this, errorCode, (String) result);
                    }
                }
            });
        }else if(v.getId()==R.id.viewBalance){
            startActivity(new Intent(this,MoneyHistoryActivity.class));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    @Override
    protected void processLoadData(final int page) {
        if (page == 0) {
            // The balance shown comes from the cached profile, not from this request, and is
            // refreshed only when the first page is requested.
            lblTotal.setText(Utils.formatterNumber.format(QZDApplication.getInstance().profileInfo.balance_available));
        }
        HistoryService.loadChargeHistory(page, new ObjectCallback() {
            @Override
            public void complete(int errorCode, Object result) {
                // Refresh and loading flags are reset before the error check, so a failed request
                // does not leave the list stuck loading.
                swipeRefreshLayout.setRefreshing(false);
                mScrollListener.setLoading(false);
                if (errorCode == 0) {
                    JSONObject object = (JSONObject) result;

                    // Clearing follows the page number in the reply, not the one requested, and
                    // happens only when that page arrives, so old rows stay visible during a
                    // refresh.
                    if (object.optInt("page") == 0) {
                        arrResult.clear();
                    }
                    JSONArray array = object.optJSONArray("data");
                    // An empty page sets isEnded; rows from a non-empty page are appended after
                    // the existing ones.
                    if (array.length() < 1) {
                        isEnded = true;
                    }
                    for (int i = 0; i < array.length(); i++) {
                        arrResult.add(new ChargeHistoryInfoStruct(array.optJSONObject(i)));
                    }
                    listview.getAdapter().notifyDataSetChanged();
                } else {
                    MessageDialog.showServerAlert(ChargeHistoryActivity.this, errorCode, (String) result);
                }
            }
        });
    }

    @Override
    protected boolean hasLoadMore() {
        return true;
    }

    @Override
    public void didItemSelected(int position) {

        final ChargeHistoryInfoStruct chargeInfo = arrResult.get(position);
        // Kitchen-tool records have no reward-reach history, so tapping them does nothing.
        if (chargeInfo.type == ChargeRewardType.KITCHEN_TOOL.getValue()) {
            return;
        }

        final ProgressHUD progressDialog = ProgressHUD.show(this);
        // Fetches the reach history for this record's id and shows it in a dialog together with
        // the record itself.
        HistoryService.loadChargeRewardReachHistory(chargeInfo.id, new ObjectCallback() {
            @Override
            public void complete(int errorCode, Object result) {
                progressDialog.dismiss();
                if (errorCode == 0) {
                    ArrayList<RewardReachHistoryStruct> arrResult = new ArrayList<>();
                    JSONArray array = (JSONArray) result;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.optJSONObject(i);
                        arrResult.add(new RewardReachHistoryStruct(json));
                    }
                    ChareRewardReachDialog.showAlert(ChargeHistoryActivity.this, arrResult, chargeInfo);
                } else {
                    MessageDialog.showServerAlert(ChargeHistoryActivity.this, errorCode, (String) result);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_history;
    }
}
