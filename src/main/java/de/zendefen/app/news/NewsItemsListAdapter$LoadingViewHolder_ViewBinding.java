/*
 * Links LoadingViewHolder's progressBar field to the view with id progressBar when constructed,
 * and clears it on unbind.
 */
package de.zendefen.app.news;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class NewsItemsListAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private NewsItemsListAdapter.LoadingViewHolder target;

  @UiThread
  public NewsItemsListAdapter$LoadingViewHolder_ViewBinding(NewsItemsListAdapter.LoadingViewHolder target,
      View source) {
    this.target = target;

    // A required lookup: it throws when the layout lacks the id or the view is not a ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsItemsListAdapter.LoadingViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
