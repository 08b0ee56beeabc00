/*
 * Binds the fragment's WebView and ProgressBar fields to views in the inflated layout, and sets
 * them to null again on unbind.
 */
package de.zendefen.app.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class SupportWebviewFragment_ViewBinding implements Unbinder {
  private SupportWebviewFragment target;

  public SupportWebviewFragment_ViewBinding(SupportWebviewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another view type, and its message
    // names the field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SupportWebviewFragment target = this.target;
    // Unbinding works only once: a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
  }
}
