package com.torrato.songqi.customer.library.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrato.songqi.customer.R;

/**
 * Turns a short text into a map marker bitmap, drawn from the label layout. The marker's anchor is
 * the middle of its bottom edge.
 */
public class IconGenerator {

    private final View mContainer;
    private final TextView mTextView;

    public IconGenerator(Context context) {
        mContainer = LayoutInflater.from(context).inflate(R.layout.view_map_label, null);
        // Inflated without a parent: without params of its own a later setText can't relayout it.
        mContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTextView = (TextView) mContainer.findViewById(R.id.lblText);
    }

    public Bitmap makeIcon(CharSequence text) {
        mTextView.setText(text);

        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mContainer.measure(measureSpec, measureSpec);
        int width = mContainer.getMeasuredWidth();
        int height = mContainer.getMeasuredHeight();
        mContainer.layout(0, 0, width, height);

        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        mContainer.draw(new Canvas(bitmap));
        return bitmap;
    }

    public float getAnchorU() {
        return 0.5f;
    }

    public float getAnchorV() {
        return 1f;
    }
}
