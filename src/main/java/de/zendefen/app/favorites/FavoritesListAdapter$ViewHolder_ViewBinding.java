/*
 * ButterKnife binding for a favorites row holder. The constructor looks up each annotated view by
 * id, writes it into the holder's package-visible fields, and wires the click area to the holder's
 * onClick through a debouncing listener. unbind reverses this: it nulls the fields and detaches
 * the listener, and it may be called only once.
 */
package de.zendefen.app.favorites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.bds.unserbaddriburg.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FavoritesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FavoritesListAdapter.ViewHolder target;

  /**
   * Kept separately so unbind can still detach the click listener after the holder's own field has
   * been cleared.
   */
  private View clickAreaView;

  public FavoritesListAdapter$ViewHolder_ViewBinding(final FavoritesListAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.txtSubtitle = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.txtSubtitle, "field 'txtSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, de.bds.unserbaddriburg.R.id.clickArea, "field 'clickArea' and method 'onClick'");
    target.clickArea = view;
    clickAreaView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // posts only one selection event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.txtAdvantage = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.txtAdvantage, "field 'txtAdvantage'", TextView.class);
    target.advantageIcon = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.advantageIcon, "field 'advantageIcon'", ImageView.class);
    target.advantageBox = Utils.findRequiredView(source, de.bds.unserbaddriburg.R.id.advantage_container, "field 'advantageBox'");
    // The id spelling here must match the layout resource, because the lookup throws when the id
    // is absent.
    target.arrowForward = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.arrowForwared, "field 'arrowForward'", ImageView.class);
  }

  @Override
  public void unbind() {
    FavoritesListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.txtSubtitle = null;
    target.clickArea = null;
    target.txtAdvantage = null;
    target.advantageIcon = null;
    target.advantageBox = null;
    target.arrowForward = null;

    clickAreaView.setOnClickListener(null);
    clickAreaView = null;
  }
}
