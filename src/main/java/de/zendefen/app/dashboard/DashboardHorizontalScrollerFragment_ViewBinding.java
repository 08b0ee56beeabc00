/*
 * Fills DashboardHorizontalScrollerFragment's two fields by id and checks each view's type when
 * binding; unbind nulls both fields and may run only once.
 */
package de.zendefen.app.dashboard;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import de.bds.unserbaddriburg.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DashboardHorizontalScrollerFragment_ViewBinding implements Unbinder {
  private DashboardHorizontalScrollerFragment target;

  public DashboardHorizontalScrollerFragment_ViewBinding(
      DashboardHorizontalScrollerFragment target, View source) {
    this.target = target;

    // Both ids come from the app's R.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.horizontalScrollView, "field 'scrollView'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    DashboardHorizontalScrollerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a second unbind throw at the check above.
    this.target = null;

    target.txtTitle = null;
    target.scrollView = null;
  }
}
