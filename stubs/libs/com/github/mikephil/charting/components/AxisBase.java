// Stand-in for MPAndroidChart (not served by Maven Central): the axis settings the stand-in BarChart reads.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase {
    public IAxisValueFormatter formatter;
    public float minimum = Float.NaN;
    public float granularity = 1f;
    public boolean centerLabels;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void setAxisMinimum(float min) {
        this.minimum = min;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setCenterAxisLabels(boolean enabled) {
        this.centerLabels = enabled;
    }

    // The stand-in chart draws no grid lines.
    public void setDrawGridLines(boolean enabled) {
    }

    public String label(float value) {
        return formatter != null ? formatter.getFormattedValue(value, this) : String.valueOf(value);
    }
}
