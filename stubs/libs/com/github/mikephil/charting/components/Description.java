// Stand-in for MPAndroidChart (not served by Maven Central): the chart's description label. The stand-in chart draws none.
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
