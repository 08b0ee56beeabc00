/*
 * Fills NewsSocialDetailsFragment's web view, progress bar and image container from the inflated
 * view by id, failing fast if one is absent or of the wrong type; unbind clears the same three
 * fields and refuses a second call.
 */
package de.zendefen.app.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class NewsSocialDetailsFragment_ViewBinding implements Unbinder {
  private NewsSocialDetailsFragment target;

  public NewsSocialDetailsFragment_ViewBinding(NewsSocialDetailsFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    // The image container is bound as a plain View, so no type check applies to it.
    target.imageContainer = Utils.findRequiredView(source, R.id.imageContainer, "field 'imageContainer'");
  }

  @Override
  public void unbind() {
    NewsSocialDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.progressBar = null;
    target.imageContainer = null;
  }
}
