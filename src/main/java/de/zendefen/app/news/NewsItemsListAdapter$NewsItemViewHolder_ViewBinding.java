/*
 * Assigns NewsItemViewHolder's click area, image, spinner, title and text fields from views found
 * by id in the row, and clears them on unbind. The holder's constructor relies on these fields
 * being set before it attaches its click listener.
 */
package de.zendefen.app.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class NewsItemsListAdapter$NewsItemViewHolder_ViewBinding implements Unbinder {
  private NewsItemsListAdapter.NewsItemViewHolder target;

  @UiThread
  public NewsItemsListAdapter$NewsItemViewHolder_ViewBinding(
      NewsItemsListAdapter.NewsItemViewHolder target, View source) {
    this.target = target;

    // All lookups here are required, so a row layout missing any of these ids throws during
    // construction.
    target.clickArea = Utils.findRequiredView(source, R.id.clickArea, "field 'clickArea'");
    target.iv = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'iv'", ImageView.class);
    target.imageProgress = Utils.findRequiredView(source, R.id.imageProgress, "field 'imageProgress'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsItemsListAdapter.NewsItemViewHolder target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the holder's references to the row views.
    target.clickArea = null;
    target.iv = null;
    target.imageProgress = null;
    target.title = null;
    target.text = null;
  }
}
