// Stand-in for MPAndroidChart (not served by Maven Central): the bar data sets of a chart, their bar
// width, and grouping, which places the i-th bars of all sets side by side in slot i.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData {
    private List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /**
     * Slot i starts at fromX + i * (sets × (barWidth + barSpace) + groupSpace); each bar's x
     * becomes its centre within the slot.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int count = 0;
        for (IBarDataSet set : dataSets) {
            count = Math.max(count, set.getValues().size());
        }
        float x = fromX;
        for (int i = 0; i < count; i++) {
            x += groupSpace / 2f;
            for (IBarDataSet set : dataSets) {
                x += barSpace / 2f;
                if (i < set.getValues().size()) {
                    set.getValues().get(i).setX(x + barWidth / 2f);
                }
                x += barWidth + barSpace / 2f;
            }
            x += groupSpace / 2f;
        }
    }
}
