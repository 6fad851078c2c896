/*
 * Puts the WebView with id webview into AnswerViewActivity's webView field when constructed,
 * throwing if it is missing or not a WebView, and clears that field in unbind.
 */
package com.torrato.songqi.customer.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.songqi.customer.R;

/**
 * Binds the answer web view (id webview) to the field webView.
 */
public class AnswerViewActivity_ViewBinding implements Unbinder {
  private AnswerViewActivity target;

  @UiThread
  public AnswerViewActivity_ViewBinding(AnswerViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerViewActivity_ViewBinding(AnswerViewActivity target, View source) {
    this.target = target;

    // The id is spelled webview and the field is webView; the quoted text names the field in the
    // exception message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerViewActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
