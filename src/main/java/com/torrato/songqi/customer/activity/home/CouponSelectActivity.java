/*
 * Lists the user's usable coupons page by page and returns the ones the user ticks to the calling
 * screen. onCreate reads the product type and number extras, passes them to CouponViewAdapter
 * together with the shared arrItems list, and loads page 0. Further pages come through
 * processLoadData, since hasLoadMore returns true. Pressing the select button gathers every
 * selected coupon into the "data" extra with result code 100000 and closes the screen.
 */
package com.torrato.songqi.customer.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavTableActivity;
import com.torrato.songqi.customer.activity.mine.adapter.CouponViewAdapter;
import com.torrato.songqi.customer.model.CouponStruct;
import com.torrato.songqi.customer.model.enums.CouponStatusType;
import com.torrato.songqi.customer.service.HistoryService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponSelectActivity extends BaseNavTableActivity {
    @BindView(R.id.btnSelect)
    Button btnSelect;

    private ArrayList<CouponStruct> arrItems = new ArrayList<>();
    private int productType;
    private int productNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("优惠券");
        btnSelect.setOnClickListener(this);
        // Both extras default to 0 when the caller omits them.
        this.productType = this.getIntent().getIntExtra("type", 0);
        this.productNum = this.getIntent().getIntExtra("number", 0);
        listview.setAdapter(new CouponViewAdapter(this, arrItems, true, this.productType, this.productNum));
        this.processLoadData(0);
    }

    @Override
    protected boolean isShowSeperator() {
        return false;
    }

    @Override
    protected void processOtherClick(View v) {
        if (v.getId() == R.id.btnSelect) {
            // The returned list may be empty when nothing is selected; it is still sent back.
            ArrayList<CouponStruct> selectedItems = new ArrayList<>();
            for (CouponStruct item : arrItems) {
                if (item.isSelected) {
                    selectedItems.add(item);
                }
            }
            Intent intent = new Intent();
            intent.putExtra("data", selectedItems);
            // The result is set before onBackPressed so that it is in place when the activity
            // closes.
            this.setResult(100000, intent);
            this.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_select;
    }

    @Override
    protected boolean hasLoadMore() {
        return true;
    }

    @Override
    protected void processLoadData(final int pageNumber) {
        if (pageNumber == 0) {
            // Only a request for the first page starts the loading view.
            startLoadingView();
        }
        HistoryService.loadCouponHistory(CouponStatusType.USABLE.getValue(), pageNumber, new ObjectCallback() {
            @Override
            public void complete(int resultCode, Object result) {
                // These flags are reset whatever the result, so a failed request does not leave
                // the refresh indicator or the scroll listener's loading state set.
                isInitLoaded = true;
                swipeRefreshLayout.setRefreshing(false);
                mScrollListener.setLoading(false);
                if (resultCode == 0) {
                    JSONObject result_dict = (JSONObject) result;
                    // The page number reported by the server, not the requested pageNumber,
                    // decides whether the list is replaced. For example, a response for page 0
                    // with 10 coupons clears the list and refills it with those 10, while a later
                    // page appends its coupons.
                    if (result_dict.optInt("page") == 0) {
                        arrItems.clear();
                    }
                    JSONArray result_array = result_dict.optJSONArray("data");
                    // An empty page sets isEnded, and nothing is appended.
                    if (result_array.length() < 1) {
                        isEnded = true;
                    }
                    for (int i = 0; i < result_array.length(); i++) {
                        CouponStruct item = new CouponStruct(result_array.optJSONObject(i));
                        arrItems.add(item);
                    }
                    listview.getAdapter().notifyDataSetChanged();
                } else {
                    MessageDialog.showServerAlert(CouponSelectActivity.this, resultCode, (String) result);
                }
            }
        });
    }
}
