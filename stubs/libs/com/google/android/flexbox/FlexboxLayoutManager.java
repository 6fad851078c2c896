// Stand-in for Google's flexbox-layout FlexboxLayoutManager (not served by Maven Central): lays all
// items out in lines along the main axis (rows, or columns with FlexDirection.COLUMN), starting a
// new line when the next item would not fit (never when the main axis is unbounded, as in a
// wrap_content list inside a ScrollView), each line at the start or, with JustifyContent.FLEX_END,
// at the end. It does not scroll or recycle: it is for short lists.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexDirection;
    private int justifyContent;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        boolean column = flexDirection == FlexDirection.COLUMN;
        int mode = column ? getHeightMode() : getWidthMode();
        int space = mode == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : column ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
        List<View> line = new ArrayList<>();
        int used = 0, crossStart = 0, lineCross = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int main = column ? height(view) : width(view);
            if (!line.isEmpty() && (long) used + main > space) {
                placeLine(line, used, space, crossStart, column);
                crossStart += lineCross;
                used = 0;
                lineCross = 0;
                line.clear();
            }
            line.add(view);
            used += main;
            lineCross = Math.max(lineCross, column ? width(view) : height(view));
        }
        if (!line.isEmpty()) {
            placeLine(line, used, space, crossStart, column);
        }
    }

    private void placeLine(List<View> line, int used, int space, int crossStart, boolean column) {
        int pos = justifyContent == JustifyContent.FLEX_END && space != Integer.MAX_VALUE ? space - used : 0;
        for (View view : line) {
            int w = width(view), h = height(view);
            int left = getPaddingLeft() + (column ? crossStart : pos), top = getPaddingTop() + (column ? pos : crossStart);
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            pos += column ? h : w;
        }
    }

    private int width(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int height(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }
}
