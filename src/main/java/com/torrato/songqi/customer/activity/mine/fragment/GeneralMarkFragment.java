/*
 * Shows the paginated history for one mode, fetched page by page from
 * HistoryService.loadMarkHistory. newInstance puts the mode in the arguments, onCreate reads it
 * back, and initView binds the adapter to arrResult and loads page 0. Each successful response
 * appends the parsed entries. A missing or empty data array sets isEnded, and page 0 replaces the
 * previous contents.
 */
package com.torrato.songqi.customer.activity.mine.fragment;

import android.os.Bundle;
import android.view.View;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseTableFragment;
import com.torrato.songqi.customer.activity.mine.adapter.MarkHistoryViewAdapter;
import com.torrato.songqi.customer.model.MarkHistoryStruct;
import com.torrato.songqi.customer.service.HistoryService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 余额、积分历史
 */
public class GeneralMarkFragment extends BaseTableFragment{

    private ArrayList<MarkHistoryStruct> arrResult = new ArrayList<>();
    /**
     * Read from the arguments in onCreate; it stays 0 if none were set and is sent unchanged with
     * every page request.
     */
    private int mode;

    public static GeneralMarkFragment newInstance(int mode){
        GeneralMarkFragment fragment = new GeneralMarkFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mode = getArguments().getInt("mode");
        }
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
    protected void initView(View view) {

        // The adapter is given arrResult itself, so callbacks only mutate that list and call
        // notifyDataSetChanged.
        listview.setAdapter(new MarkHistoryViewAdapter(arrResult, null));
        processLoadData(0);
    }

    @Override
    protected void processLoadData(final int page) {
        // Page 0 covers both the first load and any reload, so only page 0 shows the loading view
        // and later clears the old rows.
        if (page == 0) startLoadingView();
        HistoryService.loadMarkHistory(mode, page, new ObjectCallback() {
            @Override
            public void complete(int code, Object data) {
                // Loading state is reset on every response, success or failure, before the code is
                // checked.
                isInitLoaded = true;
                swipeRefreshLayout.setRefreshing(false);
                mScrollListener.setLoading(false);
                if (code == 0) {

                    // Rows are cleared only after a successful page-0 response, so a failed reload
                    // keeps the current list.
                    if (page == 0) arrResult.clear();
                    JSONObject jsonObject = (JSONObject)data;
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    // One check covers both ways a response can end the list: no data key, or an
                    // empty array; either sets isEnded.
                    if (jsonArray == null || jsonArray.length() < 1) {
                        isEnded = true;
                    }

                    if (jsonArray != null) {
                        for (int i=0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            MarkHistoryStruct info = new MarkHistoryStruct(jsonObject1);
                            arrResult.add(info);
                        }
                    }
                    listview.getAdapter().notifyDataSetChanged();

                } else{
                    MessageDialog.showServerAlert(getActivity(), code, (String)data);
                }
            }
        });
    }
}
