/*
 * Looks up the profile row's views by id and stores them in the ProfilesListAdapter.ViewHolder
 * fields. Clicks on the click area are routed to the holder's onClick. All six views are required,
 * so a layout lacking any of these ids fails while the holder is being built. unbind clears the
 * fields and the listener, and it may run only once.
 */
package de.zendefen.app.profiles;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class ProfilesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfilesListAdapter.ViewHolder target;

  private View clickAreaView;

  public ProfilesListAdapter$ViewHolder_ViewBinding(final ProfilesListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.clickArea, "field 'clickArea' and method 'onClick'");
    target.clickArea = view;
    clickAreaView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not post two selections.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.imageProgress = Utils.findRequiredView(source, R.id.imageProgress, "field 'imageProgress'");
    target.imageContainer = Utils.findRequiredView(source, R.id.imageContainer, "field 'imageContainer'");
    target.btnBusinessHours = Utils.findRequiredViewAsType(source, R.id.btnBusinessHours, "field 'btnBusinessHours'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfilesListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickArea = null;
    target.imageView = null;
    target.imageProgress = null;
    target.imageContainer = null;
    target.btnBusinessHours = null;

    // Removing the listener drops the click area's reference back to the holder.
    clickAreaView.setOnClickListener(null);
    clickAreaView = null;
  }
}
