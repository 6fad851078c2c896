/*
 * Lists the user's deposit records page by page and sends taps on them to the withdrawal,
 * forfeit-payment or reload paths. Loading follows the same pattern as the other list fragments:
 * processLoadData requests a page, a successful page 0 replaces arrResult, and later pages append
 * to it. A deposit-paid or compensation-paid notification reloads from page 0. didItemSelected
 * branches on the tapped record's type and status and on the profile's deposit_forfeit_required
 * value, and didControlSelected opens the deposit screen. Both screens are started for a result
 * through the host activity, and resultCode 100000 reloads the list.
 */
package com.torrato.songqi.customer.activity.manage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseTableFragment;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.listener.ManageBoxListener;
import com.torrato.songqi.customer.activity.manage.DepositActivity;
import com.torrato.songqi.customer.activity.manage.DepositWithdrawActivity;
import com.torrato.songqi.customer.activity.manage.adapter.BoxDepositAdapter;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.library.notification.NotificationCenter;
import com.torrato.songqi.customer.library.notification.NotificationType;
import com.torrato.songqi.customer.model.DepositLogStruct;
import com.torrato.songqi.customer.model.enums.DepositStatusType;
import com.torrato.songqi.customer.service.HistoryService;
import com.torrato.songqi.customer.service.OtherService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoxMoneyFragment extends BaseTableFragment implements ManageBoxListener {
    private ArrayList<DepositLogStruct> arrResult = new ArrayList<DepositLogStruct>();

    public BoxMoneyFragment() {
    }

    public static BoxMoneyFragment newInstance() {
        BoxMoneyFragment fragment = new BoxMoneyFragment();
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
        // The adapter gets the activity as well as this listener, and its calls arrive at
        // didItemSelected and didControlSelected.
        listview.setAdapter(new BoxDepositAdapter(getActivity(), arrResult, this));

        // One receiver is registered for both notification types; onDestroy passes only the
        // receiver to removeObserver.
        NotificationCenter.addObserver(getContext(), NotificationType.kNotificationPayDeposit, socketReceiver);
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
            startLoadingView();
        }
        HistoryService.loadDepositHistory(page, new ObjectCallback() {
            @Override
            public void complete(int code, Object object) {
                // These resets happen on every response, including errors, so neither the spinner
                // nor the load-more guard stays on.
                isInitLoaded = true;
                swipeRefreshLayout.setRefreshing(false);
                mScrollListener.setLoading(false);
                if (code == 0) {
                    if (page == 0) {
                        // The list is cleared only after the first page succeeds, so a failed
                        // refresh keeps the old rows.
                        arrResult.clear();
                    }
                    JSONArray array = ((JSONObject) object).optJSONArray("data");
                    if (array != null) {
                        // An empty or missing data array stops paging; e.g. page 3 returning []
                        // sets isEnded and leaves the list unchanged.
                        if (array.length() < 1) {
                            isEnded = true;
                        }
                        for (int i = 0; i < array.length(); i++) {
                            DepositLogStruct struct = new DepositLogStruct(array.optJSONObject(i));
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
        // A negative index opens forfeit payment with a null amount instead of reading a record.
        if (index < 0) {
            Utils.showPaymentSelectForDepositForfeit(getActivity(), null);
        } else {
            final DepositLogStruct info = arrResult.get(index);
            // Records of any other type go to the unpaid-status check in the else branch.
            if (info.type == 1) {
                // 押金退回
                if (QZDApplication.getInstance().profileInfo.deposit_forfeit_required > 0) {
                    Utils.showDepositForfeit(getActivity());
                    return;
                }
                final ProgressHUD progressHUD = ProgressHUD.show(getActivity());
                // The server check must succeed before the withdrawal screen opens; on failure the
                // server's message is shown and nothing is started.
                OtherService.checkDepositUsing(info.id, new ObjectCallback() {
                    @Override
                    public void complete(int code, Object object) {
                        progressHUD.dismiss();
                        if (code == 0) {
                            Intent intent = new Intent(getActivity(), DepositWithdrawActivity.class);
                            // The whole record travels as an extra, so DepositLogStruct must be
                            // Serializable or Parcelable for this putExtra overload to compile.
                            intent.putExtra("data", info);
                            // Started from the host activity, so Android delivers the result to
                            // the activity's onActivityResult; request code 1001 tells it apart
                            // from 1000 used for new deposits.
                            getActivity().startActivityForResult(intent, 1001);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else {
                            MessageDialog.showServerAlert(getActivity(), code, (String) object);
                        }
                    }
                });

            } else {
                // Only unpaid records react to a tap; any other status returns with nothing done.
                if (info.status != DepositStatusType.NO_PAID.getValue()) {
                    return;
                }

                // e.g. deposit_forfeit_required of 0 only reloads page 0, while 2 opens forfeit
                // payment preset to the record's amount.
                if (QZDApplication.getInstance().profileInfo.deposit_forfeit_required < 1) {
                    processLoadData(0);
                } else {
                    Utils.showPaymentSelectForDepositForfeit(getActivity(), info.amount);
                }
            }
        }
    }

    @Override
    public void didControlSelected() {
        Intent intent = new Intent(getActivity(), DepositActivity.class);
        // Uses request code 1000 through the host activity, the same way the withdrawal screen is
        // started.
        getActivity().startActivityForResult(intent, 1000);
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any request that returns 100000 reloads the first page,
        // and other result codes are ignored.
        if (resultCode == 100000) {
            processLoadData(0);
        }
    }
}
