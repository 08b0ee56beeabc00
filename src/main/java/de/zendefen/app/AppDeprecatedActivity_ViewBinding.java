/*
 * Connects the btnToPlaystore view of an AppDeprecatedActivity layout to its toPlaystore method,
 * and undoes that link in unbind.
 */
package de.zendefen.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class AppDeprecatedActivity_ViewBinding implements Unbinder {
  private AppDeprecatedActivity target;

  private View viewBtnToPlaystore;

  public AppDeprecatedActivity_ViewBinding(final AppDeprecatedActivity target, View source) {
    this.target = target;

    View view;
    // A required view: Utils.findRequiredView throws when the layout lacks btnToPlaystore, naming
    // the method in the message.
    view = Utils.findRequiredView(source, R.id.btnToPlaystore, "method 'toPlaystore'");
    viewBtnToPlaystore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPlaystore();
      }
    });
  }

  @Override
  public void unbind() {
    AppDeprecatedActivity target = this.target;
    // Unbinding works once only; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBtnToPlaystore.setOnClickListener(null);
    viewBtnToPlaystore = null;
  }
}
