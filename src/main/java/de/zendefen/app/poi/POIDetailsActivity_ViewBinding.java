/*
 * Connects a POIDetailsActivity to its layout. After the base binding runs, the constructor looks
 * up the text views, the containers and the four action buttons, assigns each to the activity's
 * fields, and sends clicks on every button to onBasicActionClicked. unbind clears those fields and
 * listeners, then passes on to the base unbind.
 */
package de.zendefen.app.poi;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.LPDetailsActivity_ViewBinding;
import de.zendefen.app.ui.SocialButtonsStrip;

public class POIDetailsActivity_ViewBinding extends LPDetailsActivity_ViewBinding {
  private POIDetailsActivity target;

  /**
   * These hold the four button views so unbind can remove their listeners; the suffixes follow the
   * order web, call, email, navigation.
   */
  private View viewSource;
  private View viewSource_1;
  private View viewSource_2;
  private View viewSource_3;

  public POIDetailsActivity_ViewBinding(final POIDetailsActivity target, View source) {
    // Runs first so the inherited fields are bound before this class binds its own.
    super(target, source);

    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtSubtitle = Utils.findRequiredViewAsType(source, R.id.txtSubtitle, "field 'txtSubtitle'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.detailsContentContainer = Utils.findRequiredView(source, R.id.contentContainer, "field 'detailsContentContainer'");
    target.socialButtonsStrip = Utils.findRequiredViewAsType(source, R.id.socialButtonsStrip, "field 'socialButtonsStrip'", SocialButtonsStrip.class);
    View view;
    // Each button is found once, cast to TextView for its field and kept for its listener. A
    // missing view throws with this description, which names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btnWeb, "field 'btnWeb' and method 'onBasicActionClicked'");
    target.btnWeb = Utils.castView(view, R.id.btnWeb, "field 'btnWeb'", TextView.class);
    viewSource = view;
    // All four listeners share onBasicActionClicked, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBasicActionClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCall, "field 'btnPhone' and method 'onBasicActionClicked'");
    target.btnPhone = Utils.castView(view, R.id.btnCall, "field 'btnPhone'", TextView.class);
    viewSource_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBasicActionClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEMail, "field 'btnEmail' and method 'onBasicActionClicked'");
    target.btnEmail = Utils.castView(view, R.id.btnEMail, "field 'btnEmail'", TextView.class);
    viewSource_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBasicActionClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNavigation, "field 'btnNavigation' and method 'onBasicActionClicked'");
    target.btnNavigation = Utils.castView(view, R.id.btnNavigation, "field 'btnNavigation'", TextView.class);
    viewSource_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBasicActionClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    POIDetailsActivity target = this.target;
    // A null target means unbind already ran, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtSubtitle = null;
    target.txtDescription = null;
    target.noDataView = null;
    target.detailsContentContainer = null;
    target.socialButtonsStrip = null;
    target.btnWeb = null;
    target.btnPhone = null;
    target.btnEmail = null;
    target.btnNavigation = null;

    // The anonymous listeners capture target, so removing them means the views no longer reference
    // the activity after unbinding.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource_1.setOnClickListener(null);
    viewSource_1 = null;
    viewSource_2.setOnClickListener(null);
    viewSource_2 = null;
    viewSource_3.setOnClickListener(null);
    viewSource_3 = null;

    // Base bindings are cleared last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
