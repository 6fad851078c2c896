/*
 * Shows paged balance-spending records. onCreate attaches the inner HistoryViewAdapter and
 * requests page 0. processLoadData fetches one page through HistoryService, and its callback
 * resets the refresh and loading flags, replaces or appends to arrResult, and notifies the
 * adapter. HistoryViewAdapter is an inner class that reads arrResult directly, so the list and the
 * adapter share one backing store.
 */
package com.torrato.songqi.customer.activity.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavTableActivity;
import com.torrato.songqi.customer.model.MoneyHistoryInfoStruct;
import com.torrato.songqi.customer.service.HistoryService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoneyHistoryActivity extends BaseNavTableActivity {

    /**
     * The only data source for the adapter. It is changed only inside the load callback, on page
     * replies.
     */
    private ArrayList<MoneyHistoryInfoStruct> arrResult = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("余额消费记录");
        HistoryViewAdapter adp = new HistoryViewAdapter();
        listview.setAdapter(adp);
        // The adapter is attached first, because the callback notifies it through
        // listview.getAdapter().
        processLoadData(0);
    }

    @Override
    protected void processOtherClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_history;
    }

    @Override
    protected void processLoadData(int page) {
        HistoryService.loadMoneyHistory(page, new ObjectCallback() {
            @Override
            public void complete(int respCode, Object respObj) {
                swipeRefreshLayout.setRefreshing(false);
                mScrollListener.setLoading(false);
                if (respCode == 0) {
                    JSONObject json= (JSONObject) respObj;
                    // A reply for page 0 drops the earlier rows, so pull-to-refresh shows fresh
                    // data instead of duplicates.
                    if (json.optInt("page") == 0) {
                        arrResult.clear();
                    }
                    JSONArray jArr=json.optJSONArray("data");
                    // Any reply shorter than 10 rows sets isEnded. A page of 10 allows another
                    // request, while a page of 4 stops further loading.
                    if (jArr.length() < 10) {
                        isEnded = true;
                    }
                    for (int i = 0; i < jArr.length(); i++) {
                        // Each JSON object becomes one record, in server order, after any rows
                        // already held.
                        arrResult.add(new MoneyHistoryInfoStruct(jArr.optJSONObject(i)));
                    }
                    listview.getAdapter().notifyDataSetChanged();
                } else {
                    MessageDialog.showServerAlert(MoneyHistoryActivity.this, respCode, (String) respObj);
                }
            }
        });
    }

    @Override
    protected boolean hasLoadMore() {
        return true;
    }

    /**
     * Non-static, so it reads the outer arrResult. The item count equals the list size, so every
     * position is a valid list index.
     */
    class HistoryViewAdapter extends RecyclerView.Adapter<HistoryViewAdapter.ViewHolder> {

        @NonNull
        @Override
        public HistoryViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; passing the
            // parent still applies its layout params to the row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_money_history_data, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryViewAdapter.ViewHolder holder, int position) {
            // Rows are bound straight from arrResult, so each row shows the record at the same
            // index in the list.
            MoneyHistoryInfoStruct record = arrResult.get(position);
            holder.lblTime.setText(record.add_time);
            holder.lblAmount.setText(record.getAmount());
            holder.lblOrderNo.setText(record.order_number);
        }

        @Override
        public int getItemCount() {
            return arrResult.size();
        }

        /**
         * Looks up the three text views once per row view, so binding a recycled row needs no
         * further findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView lblTime;
            public final TextView lblAmount;
            public final TextView lblOrderNo;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                lblTime = (TextView) itemView.findViewById(R.id.lblTime);
                lblAmount = (TextView) itemView.findViewById(R.id.lblAmount);
                lblOrderNo = (TextView) itemView.findViewById(R.id.lblOrderNo);
            }
        }
    }

}
