/*
 * Looks up the image, text, click area and progress views of a partner row by id and stores them
 * in the holder. Every lookup is required, so a layout passed to the adapter must contain all four
 * ids. unbind clears them.
 */
package de.zendefen.app.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class DashboardPartnerRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DashboardPartnerRecyclerAdapter.ViewHolder target;

  public DashboardPartnerRecyclerAdapter$ViewHolder_ViewBinding(DashboardPartnerRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.image, "field 'iv'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.text, "field 'text'", TextView.class);
    // Kept as a plain View because only its listener and tag are used.
    target.clickArea = Utils.findRequiredView(source, de.bds.unserbaddriburg.R.id.clickArea, "field 'clickArea'");
    target.progressBar = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DashboardPartnerRecyclerAdapter.ViewHolder target = this.target;
    // Binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.text = null;
    target.clickArea = null;
    target.progressBar = null;
  }
}
