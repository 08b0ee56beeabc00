/*
 * Binds the title view and attaches the click hook only when the row layout has a click area;
 * unbind undoes both. A second unbind throws.
 */
package de.zendefen.app.ui.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class SimpleTextViewHolder_ViewBinding implements Unbinder {
  private SimpleTextViewHolder target;

  private View viewClickArea;

  @UiThread
  public SimpleTextViewHolder_ViewBinding(final SimpleTextViewHolder target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    View view;
    // A plain lookup, since the click area is optional; when it is absent, viewClickArea stays
    // null.
    view = source.findViewById(R.id.clickArea);
    if (view != null) {
      viewClickArea = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The tapped view is passed on to the holder's onClick.
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;

    // This null check matches the optional lookup in the constructor.
    if (viewClickArea != null) {
      viewClickArea.setOnClickListener(null);
      viewClickArea = null;
    }
  }
}
