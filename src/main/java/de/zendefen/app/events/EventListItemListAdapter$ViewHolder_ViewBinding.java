/*
 * Fills the date, time and location TextViews of the ViewHolder after the ImageTextViewHolder base
 * binding. A missing id or a view that is not a TextView makes the lookup throw. unbind clears
 * these fields once before handing over to super.unbind.
 */
package de.zendefen.app.events;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ui.listview.ImageTextViewHolder_ViewBinding;

public class EventListItemListAdapter$ViewHolder_ViewBinding extends ImageTextViewHolder_ViewBinding {
  private EventListItemListAdapter.ViewHolder target;

  public EventListItemListAdapter$ViewHolder_ViewBinding(EventListItemListAdapter.ViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    EventListItemListAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.txtTime = null;
    target.txtLocation = null;

    super.unbind();
  }
}
