/*
 * Binds ScanResultActivity's web view, confirm button and button container, and routes the
 * button's clicks to the activity's click method.
 */
package com.torrato.songqicustomer.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrato.songqicustomer.R;

public class ScanResultActivity$$ViewBinder<T extends ScanResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    // The same view serves both as the next_step field and as the source of click events.
    view = finder.findRequiredView(source, R.id.next_step, "field 'next_step' and method 'click'");
    target.next_step = finder.castView(view, R.id.next_step, "field 'next_step'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so one quick double tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_container, "field 'button_container'");
    target.button_container = finder.castView(view, R.id.button_container, "field 'button_container'");
  }

  /**
   * Clears the three view fields; the click listener set on next_step is left in place.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.next_step = null;
    target.button_container = null;
  }
}
