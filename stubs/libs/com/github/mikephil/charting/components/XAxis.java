// Stand-in for MPAndroidChart (not served by Maven Central). The stand-in chart draws the x labels above and below the bars.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTH_SIDED }

    public void setPosition(XAxisPosition pos) {
    }
}
