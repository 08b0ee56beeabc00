/*
 * Connects LocationCategoryFilterFragment to its layout: the RecyclerView with id
 * android.R.id.list goes into the recyclerView field, and taps on R.id.btnCommit call onCommit.
 * unbind clears the field and the listener, and a second call throws IllegalStateException.
 */
package de.zendefen.app.map;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class LocationCategoryFilterFragment_ViewBinding implements Unbinder {
  private LocationCategoryFilterFragment target;

  private View clickAreaView;

  public LocationCategoryFilterFragment_ViewBinding(final LocationCategoryFilterFragment target,
      View source) {
    this.target = target;

    // This throws if the layout has no view with that id or the view there is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnCommit, "method 'onCommit'");
    clickAreaView = view;
    // Debouncing drops a second tap that arrives before the main thread has handled the first, so
    // a double tap commits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
  }

  @Override
  public void unbind() {
    LocationCategoryFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    clickAreaView.setOnClickListener(null);
    clickAreaView = null;
  }
}
