/*
 * Shows the user's referral rewards: a header with the referral count and total reward, and a
 * paged list from HistoryService.loadRecommendHistory. Loading goes through the base class's
 * processLoadData(page): page 0 resets the header and list, and later pages append. The
 * kNotificationNewReferenceAdded notification reloads from page 0.
 */
package com.torrato.songqi.customer.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavTableActivity;
import com.torrato.songqi.customer.activity.mine.adapter.ReferenceHistoryViewAdapter;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.library.notification.NotificationCenter;
import com.torrato.songqi.customer.library.notification.NotificationType;
import com.torrato.songqi.customer.model.ProfileInfoStruct;
import com.torrato.songqi.customer.model.ReferenceBenefitInfoStruct;
import com.torrato.songqi.customer.service.HistoryService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReferenceHistoryActivity extends BaseNavTableActivity {
    @BindView(R.id.lblContent)
    TextView lblContent;

    /**
     * The same list instance is passed to the adapter, so adding to it or clearing it followed by
     * notifyDataSetChanged is how the rows update.
     */
    private ArrayList<ReferenceBenefitInfoStruct> arrResult = new ArrayList<>();
    BroadcastReceiver socketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            processLoadData(0);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reference_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("推荐奖励记录");
        // The third adapter argument is null, so no listener is wired to the rows.
        listview.setAdapter(new ReferenceHistoryViewAdapter(this, arrResult, null));
        processLoadData(0);

        NotificationCenter.addObserver(this, NotificationType.kNotificationNewReferenceAdded, socketReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.removeObserver(this, socketReceiver);
    }

    @Override
    protected void processLoadData(final int page) {
        // On page 0 the header first shows the referral count and total cached in the profile,
        // then is overwritten with the server values when the reply arrives.
        if (page == 0) {
            startLoadingView();

            ProfileInfoStruct profileInfo = QZDApplication.getInstance().profileInfo;
            lblContent.setText("推荐人数: " + profileInfo.recomm_num + "      奖励总额: " + profileInfo.recomm_amount);
        }

        HistoryService.loadRecommendHistory(page, new ObjectCallback() {
            @Override
            public void complete(int errorCode, Object result) {
                // Loading flags are reset on every reply, including errors, so pull-to-refresh and
                // paging can start again.
                isInitLoaded = true;
                swipeRefreshLayout.setRefreshing(false);
                mScrollListener.setLoading(false);
                if (errorCode == 0) {
                    JSONObject jsonObject = (JSONObject) result;
                    if (page == 0) {
                        // The old rows are cleared only when the page 0 reply arrives, so they
                        // stay visible while it loads.
                        arrResult.clear();

                        ProfileInfoStruct profileInfo = QZDApplication.getInstance().profileInfo;
                        // optInt gives 0 when a key is missing, so an incomplete reply resets the
                        // cached count or total to 0.
                        profileInfo.recomm_amount = jsonObject.optInt("recomm_amount");
                        profileInfo.recomm_num = jsonObject.optInt("recomm_num");
                        lblContent.setText("推荐人数: " + profileInfo.recomm_num + "      奖励总额: " + profileInfo.recomm_amount);
                    }

                    JSONArray optJSONArray = jsonObject.optJSONArray("data");
                    // A missing or empty data array marks the list as ended; for example, if page
                    // 3 returns no rows, no page 4 is requested.
                    if (optJSONArray == null || optJSONArray.length() < 1) isEnded = true;
                    if (optJSONArray != null) {
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            arrResult.add(new ReferenceBenefitInfoStruct(optJSONArray.optJSONObject(i)));
                        }
                    }
                    listview.getAdapter().notifyDataSetChanged();
                } else {
                    MessageDialog.showServerAlert(ReferenceHistoryActivity.this, errorCode, (String) result);
                }
            }
        });
    }

    @Override
    protected void processOtherClick(View v) {

    }

    @Override
    protected boolean hasLoadMore() {
        return true;
    }
}
