/*
 * Draws an optional image and a single line of text as one block centred in the drawable's bounds,
 * with the image on the side named by Position. Each setter stores its value and calls
 * invalidateSelf so the host redraws. draw first works out the size of the whole block, then
 * places the image and the text inside it. Alpha and colour filter are applied to both the text
 * paint and the image.
 */
package com.torrato.songqi.customer.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

/**
 * An image with a line of text beside it, both centred in the bounds. Used as a placeholder that
 * shows an icon and a hint.
 */
public class TextWithImageDrawable extends Drawable {

    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final Context mContext;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";
    private Drawable mImage;
    private int mImageWidth;
    private int mImageHeight;
    private int mImagePadding = 0;
    private Position mPosition = Position.LEFT;

    public TextWithImageDrawable(Context context) {
        this.mContext = context;
        // With centre alignment, the x given to drawText is the middle of the text, which is why
        // draw computes textCenterX rather than a left edge.
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        // Null becomes empty, so measureText and drawText in draw always get a string.
        mText = text == null ? "" : text;
        invalidateSelf();
    }

    /**
     * size is in sp.
     */
    public void setTextSize(int size) {
        // Converts sp to pixels using the display's scaled density; for example, 14 sp at a scaled
        // density of 2 gives 28 px.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, mContext.getResources().getDisplayMetrics()));
        invalidateSelf();
    }

    /**
     * colorRes is a colour resource id, e.g. R.color.darkGray.
     */
    public void setTextColor(int colorRes) {
        mPaint.setColor(ContextCompat.getColor(mContext, colorRes));
        invalidateSelf();
    }

    public void setImagePosition(Position position) {
        mPosition = position;
        invalidateSelf();
    }

    /**
     * Gap in pixels between the image and the text.
     */
    public void setImagePadding(int padding) {
        mImagePadding = padding;
        invalidateSelf();
    }

    /**
     * The image is scaled to width pixels, keeping its aspect ratio.
     */
    public void setImageRes(int resId, int width) {
        mImage = ContextCompat.getDrawable(mContext, resId);
        mImageWidth = width;
        // The height keeps the aspect ratio, using integer division: a 100×50 intrinsic image at
        // width 40 gives 40*50/100 = 20. An image with no positive intrinsic width is drawn
        // square, width by width.
        mImageHeight = mImage.getIntrinsicWidth() > 0 ? width * mImage.getIntrinsicHeight() / mImage.getIntrinsicWidth() : width;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float textWidth = mPaint.measureText(mText);
        float textHeight = fm.descent - fm.ascent;
        // Without an image, its width, height and gap all count as zero, so the text alone is
        // centred.
        int imgW = mImage == null ? 0 : mImageWidth;
        int imgH = mImage == null ? 0 : mImageHeight;
        int gap = mImage == null ? 0 : mImagePadding;
        boolean vertical = mPosition == Position.TOP || mPosition == Position.BOTTOM;

        // Size of the image and text together, centred in the bounds.
        float totalW = vertical ? Math.max(imgW, textWidth) : imgW + gap + textWidth;
        // Stacked positions add image, gap and text height; side-by-side positions take the taller
        // of the two. Example LEFT: image 40×20, gap 8, text 60 wide and 16 tall give totalW 108
        // and totalH 20; in a 200-wide bounds, left = 100 - 54 = 46.
        float totalH = vertical ? imgH + gap + textHeight : Math.max(imgH, textHeight);
        float left = bounds.exactCenterX() - totalW / 2;
        float top = bounds.exactCenterY() - totalH / 2;

        float imgLeft, imgTop, textCenterX, textTop;
        switch (mPosition) {
            case TOP:
                // In the stacked cases the image and the text are each centred horizontally on
                // their own; the block's top is used only for the vertical order.
                imgLeft = bounds.exactCenterX() - imgW / 2f;
                imgTop = top;
                textCenterX = bounds.exactCenterX();
                textTop = top + imgH + gap;
                break;
            case BOTTOM:
                imgLeft = bounds.exactCenterX() - imgW / 2f;
                // BOTTOM puts the text at the top of the block and the image below it, after the
                // gap.
                imgTop = top + textHeight + gap;
                textCenterX = bounds.exactCenterX();
                textTop = top;
                break;
            case RIGHT:
                // RIGHT lays out the text first from the left edge, then the image after the text
                // width and the gap; both are centred vertically on the bounds.
                imgLeft = left + textWidth + gap;
                imgTop = bounds.exactCenterY() - imgH / 2f;
                textCenterX = left + textWidth / 2;
                textTop = bounds.exactCenterY() - textHeight / 2;
                break;
            default:
                // LEFT falls here. In the example above the image starts at 46 and the text centre
                // is 46 + 40 + 8 + 30 = 124.
                imgLeft = left;
                imgTop = bounds.exactCenterY() - imgH / 2f;
                textCenterX = left + imgW + gap + textWidth / 2;
                textTop = bounds.exactCenterY() - textHeight / 2;
                break;
        }
        if (mImage != null) {
            // The image's bounds are truncated to whole pixels.
            mImage.setBounds((int) imgLeft, (int) imgTop, (int) imgLeft + imgW, (int) imgTop + imgH);
            mImage.draw(canvas);
        }
        // drawText expects the baseline. ascent is negative, so textTop - ascent moves down from
        // the top of the text box to the baseline.
        canvas.drawText(mText, textCenterX, textTop - fm.ascent, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        if (mImage != null) mImage.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        if (mImage != null) mImage.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, since the area around the text and the image stays
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
