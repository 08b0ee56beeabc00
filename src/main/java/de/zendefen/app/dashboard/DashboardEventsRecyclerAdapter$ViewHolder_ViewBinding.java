/*
 * Binds the views of one events list row to the holder's fields by resource ID, and clears them
 * all again on unbind so the holder drops its view references.
 */
package de.zendefen.app.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class DashboardEventsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DashboardEventsRecyclerAdapter.ViewHolder target;

  public DashboardEventsRecyclerAdapter$ViewHolder_ViewBinding(DashboardEventsRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup fails at once if the ID is missing from the row layout or its view is not
    // the expected class; the quoted text names the field in that error.
    target.iv = Utils.findRequiredViewAsType(source, R.id.image, "field 'iv'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.title, "field 'txtTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.txtLocation, "field 'txtLocation'", TextView.class);
    target.txtLocationIcon = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.txtLocationIcon, "field 'txtLocationIcon'", ImageView.class);
    target.txtDateIcon = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.txtDateIcon, "field 'txtDateIcon'", ImageView.class);
    target.txtTimeIcon = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.txtTimeIcon, "field 'txtTimeIcon'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.progress, "field 'progress'", ProgressBar.class);
    // The click area is bound as a plain View, so it only has to exist, with no class check.
    target.clickArea = Utils.findRequiredView(source, de.bds.unserbaddriburg.R.id.clickArea, "field 'clickArea'");
  }

  @Override
  public void unbind() {
    DashboardEventsRecyclerAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, since the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binder cannot be reused afterwards.
    this.target = null;

    target.iv = null;
    target.txtTitle = null;
    target.txtDate = null;
    target.txtTime = null;
    target.txtLocation = null;
    target.txtLocationIcon = null;
    target.txtDateIcon = null;
    target.txtTimeIcon = null;
    target.progress = null;
    target.clickArea = null;
  }
}
