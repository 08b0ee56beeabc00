/*
 * Binds the optional toolbarLayout of EventsActivity after the drawer base binding, and clears it
 * on unbind.
 */
package de.zendefen.app.events;

import android.view.View;

import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.navigation.NavigationDrawerActivity_ViewBinding;

public class EventsActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  private EventsActivity target;

  public EventsActivity_ViewBinding(EventsActivity target, View source) {
    super(target, source);

    this.target = target;

    // The optional lookup leaves the field null, instead of throwing, when the layout lacks
    // toolbarLayout; that is why onCreate checks for null.
    target.toolbarLayout = Utils.findOptionalViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  public void unbind() {
    EventsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;

    super.unbind();
  }
}
