// Stand-in for Google's flexbox-layout (not served by Maven Central): the main-axis direction
// FlexboxLayoutManager takes; 0, its default, is a row.
package com.google.android.flexbox;

public interface FlexDirection {
    int COLUMN = 2;
}
