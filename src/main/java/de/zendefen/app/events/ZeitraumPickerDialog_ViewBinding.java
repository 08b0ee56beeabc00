/*
 * ButterKnife view binding for the range dialog. The constructor looks up the animator and both
 * calendars by id in the inflated view and writes them into the dialog's fields; unbind clears
 * those fields again.
 */
package de.zendefen.app.events;

import android.view.View;
import android.widget.CalendarView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class ZeitraumPickerDialog_ViewBinding implements Unbinder {
  private ZeitraumPickerDialog target;

  public ZeitraumPickerDialog_ViewBinding(ZeitraumPickerDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or if the view found
    // there has a different type.
    target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'viewAnimator'", ViewAnimator.class);
    target.calendarViewFrom = Utils.findRequiredViewAsType(source, R.id.calendarViewFrom, "field 'calendarViewFrom'", CalendarView.class);
    target.calendarViewTo = Utils.findRequiredViewAsType(source, R.id.calendarViewTo, "field 'calendarViewTo'", CalendarView.class);
  }

  @Override
  public void unbind() {
    ZeitraumPickerDialog target = this.target;
    // A second call to unbind fails fast instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAnimator = null;
    target.calendarViewFrom = null;
    target.calendarViewTo = null;
  }
}
