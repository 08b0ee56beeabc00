/*
 * Binds the fragment's empty-state views on top of the parent fragment's bindings. It releases
 * them in reverse order: its own fields first, then the parent's through super.unbind.
 */
package de.zendefen.app.ui.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ui.LPListFragment_ViewBinding;

public class SimpleRecyclerFragment_ViewBinding extends LPListFragment_ViewBinding {
  private SimpleRecyclerFragment target;

  @UiThread
  public SimpleRecyclerFragment_ViewBinding(SimpleRecyclerFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both views are required, so a layout missing either fails here.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.txtEmptyText = Utils.findRequiredViewAsType(source, R.id.txtEmptyText, "field 'txtEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleRecyclerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.txtEmptyText = null;

    super.unbind();
  }
}
