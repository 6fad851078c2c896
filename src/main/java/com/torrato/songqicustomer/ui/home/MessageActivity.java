/*
 * Shows the current member's messages as a pull-to-refresh paged list and clears the
 * unread-message flag on opening. setAdapter wraps mMessageList for the base list activity, and
 * getFirstPage and loadMore fill that list from getMessageList. Page 1 replaces the rows and later
 * pages append. Each request toggles the loading indicator and reports its outcome to the base
 * class through refreshFinish or loadMoreFinish.
 */
package com.torrato.songqicustomer.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.torrato.songqicustomer.foundation.activity.BasePTRListActivity;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.MessageModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.home.adapter.MessageAdapter;

import java.util.ArrayList;

public class MessageActivity extends BasePTRListActivity {

    /**
     * Mutated in place by both loaders so the adapter from setAdapter always sees the current
     * rows.
     */
    private ArrayList<MessageModel> mMessageList = new ArrayList<>();
    private MessageModel mApiMessageModel = new MessageModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle("消息");

        // Cleared as soon as the screen opens, before the list loads and whether or not the load
        // succeeds.
        DatasStore.setHasMessage(false);

        getFirstPage(false);
    }

    @Override
    public BaseAdapter setAdapter() {
        return new MessageAdapter(getApplicationContext(), mMessageList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void getFirstPage(final boolean pull) {
        mApiMessageModel.getMessageList(DatasStore.getCurMember().key, 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                // Clearing first makes a pull-to-refresh replace the rows rather than duplicate
                // them.
                mMessageList.clear();
                mMessageList.addAll((ArrayList<MessageModel>) object);
                getAdapter().notifyDataSetChanged();
                refreshFinish(pull, true);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
                refreshFinish(pull, false);
            }
        });
    }

    @Override
    protected void loadMore(int nextPage) {
        mApiMessageModel.getMessageList(DatasStore.getCurMember().key, nextPage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                // Appends the next page after the rows already shown; nextPage is chosen by the
                // base class.
                mMessageList.addAll((ArrayList<MessageModel>) object);
                getAdapter().notifyDataSetChanged();
                loadMoreFinish(true);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
                loadMoreFinish(false);
            }
        });
    }
}
