/*
 * Looks up the five views a news row needs by their ids and stores them in the holder's fields;
 * unbind clears all five. Each lookup is required, so a row layout without one of these ids fails
 * at bind time rather than later with a null field.
 */
package de.zendefen.app.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.bds.unserbaddriburg.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DashboardNewsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DashboardNewsRecyclerAdapter.ViewHolder target;

  public DashboardNewsRecyclerAdapter$ViewHolder_ViewBinding(DashboardNewsRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.txtDate, "field 'txtDate'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.image, "field 'iv'", ImageView.class);
    // Kept as a plain View because the adapter only sets its click listener and tag.
    target.clickArea = Utils.findRequiredView(source, de.bds.unserbaddriburg.R.id.clickArea, "field 'clickArea'");
    target.progressBar = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DashboardNewsRecyclerAdapter.ViewHolder target = this.target;
    // Binding can be cleared only once; target is nulled here, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.txtDate = null;
    target.iv = null;
    target.clickArea = null;
    target.progressBar = null;
  }
}
