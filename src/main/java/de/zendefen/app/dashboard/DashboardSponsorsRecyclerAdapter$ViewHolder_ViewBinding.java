/*
 * Looks up the sponsor row's image and progress bar by id and stores them in the holder; unbind
 * clears both. The lookups are required, so the row layout must contain both ids.
 */
package de.zendefen.app.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class DashboardSponsorsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DashboardSponsorsRecyclerAdapter.ViewHolder target;

  public DashboardSponsorsRecyclerAdapter$ViewHolder_ViewBinding(DashboardSponsorsRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.image, "field 'iv'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DashboardSponsorsRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind throws instead of clearing twice.
    this.target = null;

    target.iv = null;
    target.progressBar = null;
  }
}
