/*
 * Binds the views of one advantages list row to the holder's fields by resource ID, and clears
 * them again on unbind.
 */
package de.zendefen.app.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class DashboardAdvantagesRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DashboardAdvantagesRecyclerAdapter.ViewHolder target;

  public DashboardAdvantagesRecyclerAdapter$ViewHolder_ViewBinding(DashboardAdvantagesRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the row layout lacks the ID or, for typed fields, the view has
    // another class; the quoted text names the field in that error.
    target.card = Utils.findRequiredView(source, R.id.card, "field 'card'");
    target.iv = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.image, "field 'iv'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.title, "field 'txtTitle'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'txtDescription'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'txtDistance'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DashboardAdvantagesRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling the fields marks this binding as spent.
    this.target = null;

    target.card = null;
    target.iv = null;
    target.txtTitle = null;
    target.txtDescription = null;
    target.txtDistance = null;
    target.progress = null;
  }
}
