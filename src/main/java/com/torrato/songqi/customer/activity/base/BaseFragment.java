/*
 * Base for fragments that inflate a layout chosen by the subclass and then let it set up its
 * views. onCreateView inflates getLayoutId() without attaching it to the container, passes the new
 * view to initView, and returns it.
 */
package com.torrato.songqi.customer.activity.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    protected abstract int getLayoutId();
    protected abstract void initView(@Nullable View mainView);
    protected abstract void processLoadData();
}
