/*
 * Connects a DashboardFragment to its inflated layout. The constructor looks up each required view
 * by id, assigns the fragment's fields, and installs debounced click listeners: onTabClick for the
 * four tabs and testNotification for the test button. unbind reverses this by nulling the
 * fragment's fields and removing the listeners, and it may run only once.
 */
package de.zendefen.app.dashboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and serves as the guard against a second unbind.
   */
  private DashboardFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View viewTabCompanies;

  private View viewTestNotification;

  private View viewTabNews;

  private View viewTabEvents;

  private View viewTabFavorites;

  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field or method in its message, when the id is absent from
    // the layout, so the layout and the fragment's ids must match.
    target.logoView = Utils.findRequiredView(source, R.id.imageView, "field 'logoView'");
    target.scrollViewContainer = Utils.findRequiredViewAsType(source, R.id.scrollViewContainer, "field 'scrollViewContainer'", ViewGroup.class);
    target.sectionContainer = Utils.findRequiredViewAsType(source, R.id.sectionContainer, "field 'sectionContainer'", ViewGroup.class);
    target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", EditText.class);
    // tabCompanies is both a field and a click target, so it is found once, cast to TextView for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tabCompanies, "field 'tabCompanies' and method 'onTabClick'");
    target.tabCompanies = Utils.castView(view, R.id.tabCompanies, "field 'tabCompanies'", TextView.class);
    viewTabCompanies = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    // The test button has a click method but no field, so it is only kept locally for unbind.
    view = Utils.findRequiredView(source, R.id.btnTestNotification, "method 'testNotification'");
    viewTestNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.tabNews, "method 'onTabClick'");
    viewTabNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabEvents, "method 'onTabClick'");
    viewTabEvents = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabFavorites, "method 'onTabClick'");
    viewTabFavorites = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // A second call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoView = null;
    target.scrollViewContainer = null;
    target.sectionContainer = null;
    target.progressView = null;
    target.root = null;
    target.txtSearch = null;
    target.tabCompanies = null;

    // Removing the listeners stops the views from calling back into the fragment after unbind.
    viewTabCompanies.setOnClickListener(null);
    viewTabCompanies = null;
    viewTestNotification.setOnClickListener(null);
    viewTestNotification = null;
    viewTabNews.setOnClickListener(null);
    viewTabNews = null;
    viewTabEvents.setOnClickListener(null);
    viewTabEvents = null;
    viewTabFavorites.setOnClickListener(null);
    viewTabFavorites = null;
  }
}
