/*
 * Connects NewsWidgetConfigureActivity to its layout: the constructor looks up the list, progress
 * and root views and stores them in the activity's fields, then routes commit-button clicks to
 * performCommit. unbind reverses this and can run only once.
 */
package de.zendefen.app.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class NewsWidgetConfigureActivity_ViewBinding implements Unbinder {
  private NewsWidgetConfigureActivity target;

  private View commitButton;

  public NewsWidgetConfigureActivity_ViewBinding(final NewsWidgetConfigureActivity target,
      View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", RecyclerView.class);
    target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
    // The description string only appears in the exception thrown when the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.btnCommit, "method 'performCommit'");
    commitButton = view;
    // Butter Knife's debouncing listener ignores rapid repeat taps, so a double tap does not
    // commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.performCommit();
      }
    });
  }

  @Override
  public void unbind() {
    NewsWidgetConfigureActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.progressView = null;
    target.rootView = null;

    // Clearing the listener stops the button from keeping a reference to the activity after
    // unbinding.
    commitButton.setOnClickListener(null);
    commitButton = null;
  }
}
