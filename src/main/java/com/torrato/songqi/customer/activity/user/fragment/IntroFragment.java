package com.torrato.songqi.customer.activity.user.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrato.songqi.customer.R;

/**
 * One intro page: a full image. Only the last page takes a tap, and hands it to the listener
 * given by the activity, or, once the page is restored without it, to the activity itself.
 */
public class IntroFragment extends Fragment {
    private static final String ARG_IMAGE = "image";
    private static final String ARG_LAST = "last";

    private View.OnClickListener mListener;

    /**
     * 使用这一个工厂方法代替构造方法
     */
    public static IntroFragment newInstance(int imageResId, boolean isLast, View.OnClickListener listener) {
        IntroFragment fragment = new IntroFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE, imageResId);
        args.putBoolean(ARG_LAST, isLast);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
        ivImage.setImageResource(getArguments().getInt(ARG_IMAGE));
        if (getArguments().getBoolean(ARG_LAST)) ivImage.setOnClickListener(mListener != null ? mListener : (View.OnClickListener) getActivity());
        return view;
    }
}
