/*
 * Extends the base SimpleTextViewHolder binding with the row's date, title and click-area views,
 * so binding and clearing happen in two layers.
 */
package de.zendefen.app.news;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ui.recycler.SimpleTextViewHolder_ViewBinding;

public class SocialNewsListAdapter$ViewHolder_ViewBinding extends SimpleTextViewHolder_ViewBinding {
  private SocialNewsListAdapter$ViewHolder target;

  public SocialNewsListAdapter$ViewHolder_ViewBinding(SocialNewsListAdapter$ViewHolder target, View source) {
    // The superclass binds its own fields from the same source view before the three row views are
    // looked up.
    super(target, source);

    this.target = target;

    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.clickArea = Utils.findRequiredView(source, R.id.clickArea, "field 'clickArea'");
  }

  @Override
  public void unbind() {
    SocialNewsListAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.txtTitle = null;
    target.clickArea = null;

    // Row fields are cleared before the base binding clears its own, the reverse of construction.
    super.unbind();
  }
}
