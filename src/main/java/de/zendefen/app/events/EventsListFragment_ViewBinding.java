/*
 * Wires eight clickable views of EventsListFragment to its handlers after the category-filter base
 * binding. Five time-scale views all call onTimeScaleClick with the tapped view, while the
 * calendar button, the location sort button and the arrow each call their own method. No fields of
 * the fragment are set here; each view is kept only so unbind can detach its listener. Every
 * listener is a DebouncingOnClickListener, so rapid repeated taps are collapsed.
 */
package de.zendefen.app.events;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ui.recycler.SimpleRecyclerWithCategoryFilterFragment_ViewBinding;

public final class EventsListFragment_ViewBinding extends SimpleRecyclerWithCategoryFilterFragment_ViewBinding {
  /**
   * Only checked and nulled by unbind; the listeners capture the constructor's target parameter
   * instead.
   */
  private EventsListFragment target;

  private View timeFromToView;

  private View timeWeekendView;

  private View timeWeekView;

  private View timeMonthView;

  private View timeTodayView;

  private View btnCalendarView;

  private View btnSortLocationsView;

  private View arrowDownView;

  public EventsListFragment_ViewBinding(final EventsListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookup: a layout without timeFromTo makes binding throw, naming onTimeScaleClick in
    // the message.
    view = Utils.findRequiredView(source, R.id.timeFromTo, "method 'onTimeScaleClick'");
    timeFromToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on because it is the only thing that tells the five time-scale
        // listeners apart in onTimeScaleClick.
        target.onTimeScaleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeWeekend, "method 'onTimeScaleClick'");
    timeWeekendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeScaleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeWeek, "method 'onTimeScaleClick'");
    timeWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeScaleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeMonth, "method 'onTimeScaleClick'");
    timeMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeScaleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeToday, "method 'onTimeScaleClick'");
    timeTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeScaleClick(v);
      }
    });
    // The remaining three handlers take no arguments.
    view = Utils.findRequiredView(source, R.id.btnCalendar, "method 'onCalendarClick'");
    btnCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalendarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSortLocations, "method 'showLocationsSelector'");
    btnSortLocationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showLocationsSelector();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrowDown, "method 'onArrowDownClick'");
    arrowDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onArrowDownClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Checks the field directly because no fields of target need clearing; a second call throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    timeFromToView.setOnClickListener(null);
    timeFromToView = null;
    timeWeekendView.setOnClickListener(null);
    timeWeekendView = null;
    timeWeekView.setOnClickListener(null);
    timeWeekView = null;
    timeMonthView.setOnClickListener(null);
    timeMonthView = null;
    timeTodayView.setOnClickListener(null);
    timeTodayView = null;
    btnCalendarView.setOnClickListener(null);
    btnCalendarView = null;
    btnSortLocationsView.setOnClickListener(null);
    btnSortLocationsView = null;
    arrowDownView.setOnClickListener(null);
    arrowDownView = null;

    // super.unbind runs last, after this class's listeners are removed.
    super.unbind();
  }
}
