// Stand-in for MPAndroidChart (not served by Maven Central): only named in IValueFormatter's signature; the stand-in chart passes null.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
