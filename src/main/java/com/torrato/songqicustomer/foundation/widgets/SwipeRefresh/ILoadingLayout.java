/*
 * Declares the setters a pull-to-refresh loading layout offers, letting callers change its
 * per-state labels, last-updated label, loading drawable and text typeface.
 */
package com.torrato.songqicustomer.foundation.widgets.SwipeRefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);

    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setTextTypeface(Typeface tf);

}
