/*
 * Shows the list of common questions loaded from the server and opens the answer screen for the
 * one tapped. onCreate binds the adapter to arrTitles and starts the first load. processLoadData
 * refills arrResult and arrTitles together in its callback, so the list position passed to
 * didItemSelected picks the matching struct.
 */
package com.torrato.songqi.customer.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavTableActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;
import com.torrato.songqi.customer.activity.mine.adapter.GeneralMenuViewAdapter;
import com.torrato.songqi.customer.model.QuestionAnswerInfoStruct;
import com.torrato.songqi.customer.service.SettingService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 常见问题视图类
 */
public class QuestionActivity extends BaseNavTableActivity implements ItemSelectListener {
    /**
     * Kept parallel to arrTitles: entry i here is the struct whose question is title i, so both
     * lists must be cleared and filled together.
     */
    private ArrayList<QuestionAnswerInfoStruct> arrResult = new ArrayList<>();
    private ArrayList<String> arrTitles = new ArrayList<>();
    private GeneralMenuViewAdapter adapter;

    @Override
    protected boolean hasLoadMore() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lblNavTitle.setText("常见问题");
        // The adapter holds arrTitles itself, so later loads change that list in place and only
        // need notifyDataSetChanged.
        adapter = new GeneralMenuViewAdapter(arrTitles, this);
        listview.setAdapter(adapter);

        // The page index is passed but the loader below does not use it.
        processLoadData(0);
    }

    @Override
    protected void processOtherClick(View view) {

    }

    @Override
    protected void processLoadData(int pageIndex) {
        final ProgressHUD progressDialog = ProgressHUD.show(this);
        SettingService.loadQuestions(new ObjectCallback() {
            @Override
            public void complete(int errCode, Object result) {
                progressDialog.dismiss();
                // Stops any pull-to-refresh spinner whether the load succeeded or failed.
                swipeRefreshLayout.setRefreshing(false);
                if (errCode == 0) {
                    arrResult.clear();
                    arrTitles.clear();
                    // On success the result is a JSON array of question objects; on failure it is
                    // the error message string.
                    JSONArray items = (JSONArray) result;
                    for (int i = 0; i < items.length(); i++) {
                        QuestionAnswerInfoStruct subItem = new QuestionAnswerInfoStruct(items.optJSONObject(i));
                        // Entries with an empty question are dropped from both lists, so no blank
                        // rows appear and positions still line up.
                        if (subItem.strQuestion.length() >= 1) {
                            arrResult.add(subItem);
                            arrTitles.add(subItem.strQuestion);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    MessageDialog.showServerAlert(QuestionActivity.this, errCode, (String) result);
                }
            }
        });

    }

    @Override
    public void didItemSelected(int position) {
        // position comes from the adapter built on arrTitles, which has the same order as
        // arrResult.
        QuestionAnswerInfoStruct data = arrResult.get(position);
        Intent intent = new Intent(this, AnswerViewActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }
}
