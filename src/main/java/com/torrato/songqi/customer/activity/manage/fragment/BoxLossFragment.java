/*
 * Lists the user's compensation history page by page and starts a compensation payment.
 * processLoadData fetches a history page into arrResult, which the adapter displays, and the
 * compensation-paid notification reloads the list from page 0. didControlSelected first loads a
 * cylinder list and a base record from the settings service. It then lets the user choose in a
 * dialog and passes the chosen cylinders and amount to the payment screen. Row taps have no
 * effect.
 */
package com.torrato.songqi.customer.activity.manage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseTableFragment;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.dialog.BoxLossAlertDialog;
import com.torrato.songqi.customer.activity.listener.CompenstationSelectListener;
import com.torrato.songqi.customer.activity.listener.ManageBoxListener;
import com.torrato.songqi.customer.activity.manage.adapter.BoxCompensationAdapter;
import com.torrato.songqi.customer.activity.mine.PaymentSelectActivity;
import com.torrato.songqi.customer.library.notification.NotificationCenter;
import com.torrato.songqi.customer.library.notification.NotificationType;
import com.torrato.songqi.customer.model.CylinderInfoStruct;
import com.torrato.songqi.customer.model.enums.ChargeType;
import com.torrato.songqi.customer.model.other.BaseCylinderInfoStruct;
import com.torrato.songqi.customer.model.other.CompensationLogStruct;
import com.torrato.songqi.customer.service.HistoryService;
import com.torrato.songqi.customer.service.SettingService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoxLossFragment extends BaseTableFragment implements ManageBoxListener {
    private ArrayList<CompensationLogStruct> arrResult = new ArrayList<CompensationLogStruct>();

    public BoxLossFragment() {
    }

    public static BoxLossFragment newInstance() {
        BoxLossFragment fragment = new BoxLossFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_general_listview;
    }

    @Override
    protected boolean hasLoadMore() {
        return true;
    }

    @Override
    protected void initView(View rootView) {
        // this receives both didItemSelected and didControlSelected from the adapter.
        listview.setAdapter(new BoxCompensationAdapter(arrResult, this));

        // The receiver stays registered until onDestroy, so a paid compensation refreshes the
        // history from page 0.
        NotificationCenter.addObserver(getContext(), NotificationType.kNotificationPayCompensation, socketReceiver);
        processLoadData(0);
    }

    BroadcastReceiver socketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            processLoadData(0);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.removeObserver(getContext(), socketReceiver);
    }

    @Override
    protected void processLoadData(final int page) {
        if (page == 0) {
            // Only the first page shows the loading view; later pages depend on the scroll
            // listener's loading flag, which the callback clears.
            startLoadingView();
        }
        HistoryService.loadCompensationHistory(page, new ObjectCallback() {
            @Override
            public void complete(int code, Object object) {
                // These resets run whatever the result code, so a failed request does not leave
                // the spinner or the load-more guard active.
                isInitLoaded = true;
                swipeRefreshLayout.setRefreshing(false);
                mScrollListener.setLoading(false);
                if (code == 0) {
                    if (page == 0) {
                        // Clearing waits for a successful first page, so an error keeps the rows
                        // already shown.
                        arrResult.clear();
                    }
                    JSONArray array = ((JSONObject) object).optJSONArray("data");
                    if (array != null) {
                        // Paging ends on an empty or absent data array; e.g. page 2 returning []
                        // adds nothing and sets isEnded, which stops further load-more requests.
                        if (array.length() < 1) {
                            isEnded = true;
                        }
                        for (int i = 0; i < array.length(); i++) {
                            CompensationLogStruct struct = new CompensationLogStruct(array.optJSONObject(i));
                            arrResult.add(struct);
                        }
                    } else {
                        isEnded = true;
                    }
                    listview.getAdapter().notifyDataSetChanged();
                } else {
                    MessageDialog.showServerAlert(getActivity(), code, (String) object);
                }
            }
        });
    }

    @Override
    public void didItemSelected(int index) {
    }

    @Override
    public void didControlSelected() {
        // The HUD is dismissed first in the callback, before either branch runs, so it closes on
        // errors as well as on success.
        final ProgressHUD progressHUD = ProgressHUD.show(getActivity());
        SettingService.loadCompensationBase(new ObjectCallback() {
            @Override
            public void complete(int code, Object obj) {
                progressHUD.dismiss();
                if (code == 0) {
                    ArrayList<CylinderInfoStruct> cylinders = new ArrayList<CylinderInfoStruct>();
                    JSONObject json = (JSONObject) obj;
                    // A missing list gives an empty cylinders list instead of an error, and the
                    // dialog still opens.
                    JSONArray array = json.optJSONArray("list");

                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            CylinderInfoStruct data = new CylinderInfoStruct(array.optJSONObject(i));
                            cylinders.add(data);
                        }
                    }

                    // The base record is read from the same response as the list and given to the
                    // dialog together with the cylinders.
                    BaseCylinderInfoStruct base = new BaseCylinderInfoStruct(json.optJSONObject("base"));
                    BoxLossAlertDialog.showAlert(getActivity(), cylinders, base, new CompenstationSelectListener() {
                        @Override
                        public void didSelected(ArrayList<CylinderInfoStruct> compensationArray, double amount) {
                            // The selection is sent as a string built by convertArrayToString,
                            // along with the amount and the charge type value that identifies a
                            // compensation payment.
                            Intent intent = new Intent(getActivity(), PaymentSelectActivity.class);
                            intent.putExtra("data", CylinderInfoStruct.convertArrayToString(compensationArray));
                            intent.putExtra("amount", amount);
                            // The type is read from the first chosen cylinder, so this expects
                            // compensationArray to hold at least one element; get(0) on an empty
                            // list would throw.
                            intent.putExtra("cylinder_type", compensationArray.get(0).type);
                            intent.putExtra("type", ChargeType.CHARGE_COMPENSATION.getValue());
                            // Started without asking for a result, so this list is refreshed only
                            // through the notification observer registered in initView.
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    });
                } else {
                    MessageDialog.showServerAlert(getActivity(), code, (String) obj);
                }
            }
        });
    }
}
