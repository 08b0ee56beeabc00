/*
 * Fills the four view fields of an AdvantagesListAdapter.ViewHolder and routes clicks on clickArea
 * to its onClick; unbind reverses both.
 */
package de.zendefen.app.advantages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class AdvantagesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdvantagesListAdapter.ViewHolder target;

  private View viewClickArea;

  public AdvantagesListAdapter$ViewHolder_ViewBinding(final AdvantagesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each of these four ids must exist in the item layout, or binding throws.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.txtSubtitle, "field 'subtitle'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'iv'", ImageView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clickArea, "method 'onClick'");
    viewClickArea = view;
    // DebouncingOnClickListener lets through only the first of rapid repeated clicks, so one tap
    // sends one AdvantageClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AdvantagesListAdapter.ViewHolder target = this.target;
    // Works once only: a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.subtitle = null;
    target.iv = null;
    target.txtDistance = null;

    // Detaching the listener stops clicks on a clickArea that is kept from reaching the released
    // holder.
    viewClickArea.setOnClickListener(null);
    viewClickArea = null;
  }
}
