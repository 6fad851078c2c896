// Stand-in for MPAndroidChart (not served by Maven Central): a value axis, drawn on the left and on the right.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT }
}
