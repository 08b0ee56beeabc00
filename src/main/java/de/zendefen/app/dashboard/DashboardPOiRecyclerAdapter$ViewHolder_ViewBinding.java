/*
 * Binds the title, image and progress views of a point-of-interest row. Taps on the click area are
 * routed to the holder's onClick through a DebouncingOnClickListener, which drops clicks that
 * follow one another too quickly. unbind clears the fields and detaches that listener.
 */
package de.zendefen.app.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.bds.unserbaddriburg.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DashboardPOiRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DashboardPOiRecyclerAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the click listener, since the holder has no field for the click
   * area.
   */
  private View clickView;

  public DashboardPOiRecyclerAdapter$ViewHolder_ViewBinding(DashboardPOiRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.text, "field 'txtTitle'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.image, "field 'image'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.progress, "field 'progressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, de.bds.unserbaddriburg.R.id.clickArea, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the tapped view to the holder's @OnClick method.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DashboardPOiRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.image = null;
    target.progressBar = null;

    // Removing the listener drops the view's reference to the holder through the anonymous
    // listener.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
