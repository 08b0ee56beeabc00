/*
 * Binds the job row's top-job badge TextView from the item view, after the parent binding has
 * bound the shared image and text fields, and clears it again on unbind.
 */
package de.zendefen.app.dashboard;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ui.listview.ImageTextViewHolder_ViewBinding;

public class DashboardJobsAdapter$ViewHolder_ViewBinding extends ImageTextViewHolder_ViewBinding {
  private DashboardJobsAdapter.ViewHolder target;

  public DashboardJobsAdapter$ViewHolder_ViewBinding(DashboardJobsAdapter.ViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.topJobView = Utils.findRequiredViewAsType(source, R.id.topJob, "field 'topJobView'",
        TextView.class);
  }

  @Override
  public void unbind() {
    DashboardJobsAdapter.ViewHolder target = this.target;
    // Unbinding works only once; target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topJobView = null;

    // Parent fields are cleared last, which reverses the order in which the constructor bound
    // them.
    super.unbind();
  }
}
