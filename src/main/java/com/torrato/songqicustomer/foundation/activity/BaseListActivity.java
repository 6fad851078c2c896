/*
 * Builds a full-screen ListView as the activity's content. Once the activity is created, it
 * installs the adapter supplied by the subclass and sends item clicks to the subclass's
 * onItemClick.
 */
package com.torrato.songqicustomer.foundation.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

public abstract class BaseListActivity extends BaseActivity implements ListUserInterface, AdapterView.OnItemClickListener {
    private ListView mListView;
    private BaseAdapter mAdapter;

    @Override
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected View onCreateContentView() {
        mListView = new ListView(this);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mListView.setLayoutParams(layoutParams);
        return mListView;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mListView must already exist here, so super.onCreate has to have obtained the content
        // view. setAdapter is called once here and its result is kept for getAdapter.
        this.mAdapter = setAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    public abstract BaseAdapter setAdapter();
}
