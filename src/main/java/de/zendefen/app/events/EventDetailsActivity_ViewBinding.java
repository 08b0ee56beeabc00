/*
 * Binds the view fields of EventDetailsActivity from the inflated hierarchy. It routes clicks on
 * the calendar, more and navigation buttons to their handlers, each through a
 * DebouncingOnClickListener, so rapid repeated taps collapse into one call. The superclass
 * constructor binds the inherited fields first. unbind reverses everything: it clears the fields,
 * detaches the three listeners, then calls super.unbind, and it can run only once.
 */
package de.zendefen.app.events;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.LPDetailsActivity_ViewBinding;
import de.zendefen.app.ui.SocialButtonsStrip;

public class EventDetailsActivity_ViewBinding extends LPDetailsActivity_ViewBinding {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private EventDetailsActivity target;

  /**
   * Buttons with click listeners are kept here so unbind can remove those listeners after the
   * target's fields are cleared.
   */
  private View btnCalendarView;

  private View btnMoreView;

  private View btnNavigationView;

  public EventDetailsActivity_ViewBinding(final EventDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if the id is missing from source or the view is not a TextView; the
    // text names the field in that error message.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    target.btnTime = Utils.findRequiredViewAsType(source, R.id.btnTime, "field 'btnTime'", TextView.class);
    View view;
    // The view is fetched once, cast into the field and given the click listener, so the field and
    // the listener share one view.
    view = Utils.findRequiredView(source, R.id.btnCalendar, "field 'btnCalendar' and method 'onCalendarEntryRequest'");
    target.btnCalendar = Utils.castView(view, R.id.btnCalendar, "field 'btnCalendar'", TextView.class);
    btnCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalendarEntryRequest();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMore, "field 'btnMore' and method 'onMoreRequest'");
    target.btnMore = Utils.castView(view, R.id.btnMore, "field 'btnMore'", TextView.class);
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreRequest();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNavigation, "field 'btnNavigation' and method 'onNaviRequest'");
    target.btnNavigation = Utils.castView(view, R.id.btnNavigation, "field 'btnNavigation'", TextView.class);
    btnNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNaviRequest();
      }
    });
    target.socialButtonsStrip = Utils.findRequiredViewAsType(source, R.id.socialButtonsStrip, "field 'socialButtonsStrip'", SocialButtonsStrip.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
    target.attributesContainer = Utils.findRequiredViewAsType(source, R.id.attributesContainer, "field 'attributesContainer'", ViewGroup.class);
    // noDataView and contentContainer are plain View fields, so no type cast is needed.
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.contentContainer = Utils.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'");
  }

  @Override
  public void unbind() {
    EventDetailsActivity target = this.target;
    // A second call fails at once instead of nulling an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtDescription = null;
    target.btnTime = null;
    target.btnCalendar = null;
    target.btnMore = null;
    target.btnNavigation = null;
    target.socialButtonsStrip = null;
    target.txtDate = null;
    target.txtLocation = null;
    target.attributesContainer = null;
    target.noDataView = null;
    target.contentContainer = null;

    // Listeners are removed so the buttons no longer reference target through the anonymous
    // listeners.
    btnCalendarView.setOnClickListener(null);
    btnCalendarView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnNavigationView.setOnClickListener(null);
    btnNavigationView = null;

    super.unbind();
  }
}
