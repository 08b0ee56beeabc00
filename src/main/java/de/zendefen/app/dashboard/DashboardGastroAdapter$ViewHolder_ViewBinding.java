/*
 * Extends the base image-and-text holder binding with the gastro menu view. The superclass binds
 * its views first, then txtMittagstisch is required as btnGastroMenu. unbind clears that field
 * before delegating to the superclass, and throws if it is called twice.
 */
package de.zendefen.app.dashboard;

import android.view.View;

import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ui.listview.ImageTextViewHolder_ViewBinding;

public class DashboardGastroAdapter$ViewHolder_ViewBinding extends ImageTextViewHolder_ViewBinding {
  private DashboardGastroAdapter.ViewHolder target;

  public DashboardGastroAdapter$ViewHolder_ViewBinding(DashboardGastroAdapter.ViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.btnGastroMenu = Utils.findRequiredView(source, R.id.txtMittagstisch, "field 'btnGastroMenu'");
  }

  @Override
  public void unbind() {
    DashboardGastroAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGastroMenu = null;

    super.unbind();
  }
}
