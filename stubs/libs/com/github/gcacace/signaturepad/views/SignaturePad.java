// Stand-in for gcacace's SignaturePad (not served by Maven Central): a View that draws the finger's
// path and gives it back as a transparent bitmap.
package com.github.gcacace.signaturepad.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SignaturePad extends View {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(x, y);
                // A tap leaves a dot.
                path.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    /**
     * The strokes on a transparent bitmap of the pad's size, or only the strokes' bounds (plus the
     * stroke width) when trimBlankSpace is true and something was drawn.
     */
    public Bitmap getTransparentSignatureBitmap(boolean trimBlankSpace) {
        int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawPath(path, paint);
        if (!trimBlankSpace || path.isEmpty()) {
            return bitmap;
        }
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        float s = paint.getStrokeWidth();
        int left = Math.max(0, (int) (bounds.left - s)), top = Math.max(0, (int) (bounds.top - s));
        int right = Math.min(w, (int) Math.ceil(bounds.right + s)), bottom = Math.min(h, (int) Math.ceil(bounds.bottom + s));
        if (right <= left || bottom <= top) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }
}
