// Stand-in for MPAndroidChart (not served by Maven Central): a labelled list of bars with its colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {
    private List<BarEntry> values;
    private String label;
    private int color = Color.rgb(140, 234, 255);
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 10f;
    private IValueFormatter valueFormatter;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    // Size in dp.
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    // Every set is drawn against the one value scale.
    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    @Override
    public List<BarEntry> getValues() {
        return values;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public float getValueTextSize() {
        // Returns the size in dp, as it was set; MPAndroidChart converts the size to pixels when
        // it is set.
        return valueTextSize;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        // Null until a formatter is set, where MPAndroidChart returns its default formatter
        // instead.
        return valueFormatter;
    }
}
