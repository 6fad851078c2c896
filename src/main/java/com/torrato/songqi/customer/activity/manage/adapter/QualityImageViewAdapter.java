/*
 * Displays a RecyclerView of images from a list of path strings, passing each through
 * APIManager.getFullUrl and loading the result with Glide. A tapped row's position goes to an
 * optional ItemSelectListener.
 */
package com.torrato.songqi.customer.activity.manage.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;
import com.torrato.songqi.customer.service.core.APIManager;

import java.util.List;

public class QualityImageViewAdapter extends RecyclerView.Adapter<QualityImageViewAdapter.ViewHolder> {
    private final List<String> arrItems;
    private final ItemSelectListener mListener;
    private final Activity activity;

    public QualityImageViewAdapter(Activity activity, List<String> items, ItemSelectListener listener) {
        this.arrItems = items;
        this.mListener = listener;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quality_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String item = arrItems.get(position);
        // Clears the previous image first so a recycled holder does not show another row's picture
        // while Glide loads this one.
        holder.ivImage.setImageResource(0);
        // Glide is tied to the activity, so the request follows that activity's lifecycle.
        Glide.with(activity).load(APIManager.getFullUrl(item)).into(holder.ivImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; when it is null, taps do nothing.
                if (mListener != null) {
                    mListener.didItemSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (arrItems == null) return 0;
        return arrItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivImage;

        public ViewHolder(@NonNull View view) {
            super(view);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);
        }
    }
}
