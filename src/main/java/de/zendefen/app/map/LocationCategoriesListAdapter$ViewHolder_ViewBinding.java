/*
 * Wires a category row to LocationCategoriesListAdapter.ViewHolder: the title and icon views found
 * in the row go into the holder's text and icon fields, and taps on R.id.clickArea reach the
 * holder's onClick with the tapped view. unbind clears those fields and removes the listener, and
 * a second call throws IllegalStateException.
 */
package de.zendefen.app.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class LocationCategoriesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocationCategoriesListAdapter.ViewHolder target;

  private View clickAreaView;

  public LocationCategoriesListAdapter$ViewHolder_ViewBinding(final LocationCategoriesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A row layout lacking txtTitle or icon, or holding another view type under those ids, makes
    // this constructor throw.
    target.text = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'text'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clickArea, "method 'onClick'");
    clickAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationCategoriesListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.icon = null;

    // The listener captures the holder, so detaching it stops the view from keeping the holder
    // reachable.
    clickAreaView.setOnClickListener(null);
    clickAreaView = null;
  }
}
