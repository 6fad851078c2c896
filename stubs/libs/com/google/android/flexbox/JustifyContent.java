// Stand-in for Google's flexbox-layout (not served by Maven Central): where FlexboxLayoutManager puts
// a line's items on the main axis; 0, its default, is the start.
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_END = 1;
}
