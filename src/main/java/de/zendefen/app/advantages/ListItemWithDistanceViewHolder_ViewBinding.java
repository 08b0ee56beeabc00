/*
 * Binds the three text fields of a ListItemWithDistanceViewHolder and, only when it is present,
 * the clickArea click to its abstract onClick; unbind undoes this.
 */
package de.zendefen.app.advantages;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class ListItemWithDistanceViewHolder_ViewBinding implements Unbinder {
  private ListItemWithDistanceViewHolder target;

  private View viewClickArea;

  public ListItemWithDistanceViewHolder_ViewBinding(final ListItemWithDistanceViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The three text views are required and throw when missing.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.txtSubtitle, "field 'subtitle'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    // clickArea is optional: plain findViewById may yield null, and then no listener or reference
    // is kept.
    view = source.findViewById(R.id.clickArea);
    if (view != null) {
      viewClickArea = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    ListItemWithDistanceViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.subtitle = null;
    target.txtDistance = null;

    // Mirrors the optional lookup; viewClickArea stays null when the layout had no clickArea.
    if (viewClickArea != null) {
      viewClickArea.setOnClickListener(null);
      viewClickArea = null;
    }
  }
}
