// Stand-in for MPAndroidChart's BarChart (the library is not served by Maven Central): a View that
// draws its bar data sets side by side in slots along x, with a value scale on both sides, slot
// labels above and below, each bar's value, and a legend; or the no-data text while it has no data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private BarData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    // No grid background, bar shadows or highlighting are drawn here.
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * dp);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null) {
            paint.setColor(noDataTextColor);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        List<IBarDataSet> sets = data.getDataSets();
        float half = data.getBarWidth() / 2f;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMax = 0;
        for (IBarDataSet set : sets) {
            for (BarEntry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX() - half);
                xMax = Math.max(xMax, e.getX() + half);
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            xMin = 0;
            xMax = 1;
        }
        float yMin = Float.isNaN(axisLeft.minimum) ? 0 : axisLeft.minimum;
        // About five steps of 1, 2 or 5 times a power of ten, with a tenth more room above the
        // highest bar for its value.
        float range = Math.max(yMax - yMin, 1e-6f) * 1.1f, raw = range / 5f;
        float mag = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float step = raw / mag <= 1 ? mag : raw / mag <= 2 ? 2 * mag : raw / mag <= 5 ? 5 * mag : 10 * mag;
        float yTop = yMin + (float) Math.ceil(range / step) * step;
        float line = paint.getFontSpacing();
        float left = 36 * dp, right = getWidth() - 36 * dp, top = line + 8 * dp, bottom = getHeight() - 2 * line - 12 * dp;
        float sx = (right - left) / (xMax - xMin), sy = (bottom - top) / (yTop - yMin);

        paint.setColor(Color.DKGRAY);
        for (float v = yMin; v <= yTop + step / 2; v += step) {
            float y = bottom - (v - yMin) * sy + line / 3;
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(axisLeft.label(v), left - 4 * dp, y, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(axisRight.label(v), right + 4 * dp, y, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        float g = xAxis.granularity > 0 ? xAxis.granularity : 1f;
        float offset = xAxis.centerLabels ? g / 2f : 0;
        for (float v = (float) Math.floor(xMin / g) * g; v + offset <= xMax; v += g) {
            if (v + offset < xMin) {
                continue;
            }
            float x = left + (v + offset - xMin) * sx;
            String label = xAxis.label(v);
            // Each label is drawn both above and below the plot, where MPAndroidChart draws it on
            // the one side set by the x axis position, which is the top by default.
            canvas.drawText(label, x, top - 4 * dp, paint);
            canvas.drawText(label, x, bottom + line, paint);
        }

        for (int i = 0; i < sets.size(); i++) {
            IBarDataSet set = sets.get(i);
            for (BarEntry e : set.getValues()) {
                float x0 = left + (e.getX() - half - xMin) * sx, x1 = left + (e.getX() + half - xMin) * sx;
                float y = bottom - (Math.max(e.getY(), yMin) - yMin) * sy;
                paint.setColor(set.getColor());
                canvas.drawRect(x0, y, x1, bottom, paint);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(set.getValueTextSize() * dp);
                // With no formatter the raw float is printed, such as 12.0; the library's data
                // sets fall back to a default formatter instead, and the library passes its
                // viewport handler where this stub passes null.
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, i, null) : String.valueOf(e.getY());
                canvas.drawText(text, (x0 + x1) / 2f, y - 2 * dp, paint);
                paint.setTextSize(11 * dp);
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setStyle(Paint.Style.FILL);

        // Legend: a colour square and the set's label per set, in one centred row at the bottom.
        float box = 8 * dp, gap = 6 * dp, width = 0;
        for (IBarDataSet set : sets) {
            width += box + gap + paint.measureText(set.getLabel()) + 2 * gap;
        }
        // The legend row is centred, where the library places it at the bottom left by default.
        float x = (getWidth() - width) / 2f, y = getHeight() - 6 * dp;
        paint.setTextAlign(Paint.Align.LEFT);
        for (IBarDataSet set : sets) {
            paint.setColor(set.getColor());
            canvas.drawRect(x, y - box, x + box, y, paint);
            x += box + gap;
            paint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), x, y, paint);
            x += paint.measureText(set.getLabel()) + 2 * gap;
        }
    }
}
