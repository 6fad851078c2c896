/*
 * Draws one dot per pager page in a horizontal row centred in the view, and colours each dot by
 * whether it is the pager's current item. Nothing is drawn until setViewPager is called. That call
 * registers the view as the pager's page listener and asks for a new measure, because the wanted
 * width depends on the adapter's page count. Each page selection redraws the view. With no pager
 * or no adapter the view measures one spacing wide and draws nothing.
 */
package com.torrato.songqi.customer.library.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.torrato.songqi.customer.R;

/**
 * A row of dots, one per page of the pager, centred in the view. The current page's dot is drawn
 * in the app colour.
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private ViewPager mViewPager;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Radius 4 dp and centre-to-centre spacing 12 dp, converted to pixels with the screen
        // density.
        mRadius = 4 * density;
        mSpacing = 12 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        // A new layout pass is needed because the page count, and so the wanted width, is only
        // known now.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content is the row of dots and one spacing of margin around it
        int count = mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        // Example: 4 pages at density 2 give a spacing of 24 px, width 4*24 + 24 = 120 and height
        // 2*8 + 24 = 32. resolveSize lets an exact or at-most spec from the parent override these
        // sizes.
        int width = (int) (count * mSpacing + mSpacing);
        int height = (int) (2 * mRadius + mSpacing);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager with an adapter has been set.
        if (mViewPager == null || mViewPager.getAdapter() == null) return;

        int count = mViewPager.getAdapter().getCount();
        int current = mViewPager.getCurrentItem();
        // e.g. 4 dots span 3 spacings, centred on the view's middle
        float x = getWidth() / 2f - (count - 1) * mSpacing / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The colour is looked up again for every dot on every draw.
            mPaint.setColor(ContextCompat.getColor(getContext(), i == current ? R.color.appBlueColor : R.color.appTextLightColor));
            canvas.drawCircle(x + i * mSpacing, y, mRadius, mPaint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only a page selection redraws the row, so the highlight jumps when a page is selected
        // and doesn't follow scroll progress.
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
