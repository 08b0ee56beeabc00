/*
 * Connects GastroDetailsActivity's fields to views found in source by id and wires the click
 * handlers. Text fields are cast to TextView and the social strip to SocialButtonsStrip. The four
 * action buttons get listeners that call onActionButtonClick, and btnShowMittagstisch gets one
 * that calls showMittagstisch. unbind nulls the same fields, detaches the listeners and then calls
 * the superclass unbind.
 */
package de.zendefen.app.gastro;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.LPDetailsActivity_ViewBinding;
import de.zendefen.app.ui.SocialButtonsStrip;

public class GastroDetailsActivity_ViewBinding extends LPDetailsActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private GastroDetailsActivity target;

  /**
   * The clickable views are kept separately, so unbind can detach their listeners after the
   * target's fields have been nulled.
   */
  private View viewBtnWeb;

  private View viewBtnCall;

  private View viewBtnEMail;

  private View viewBtnNavigation;

  private View viewBtnShowMittagstisch;

  public GastroDetailsActivity_ViewBinding(final GastroDetailsActivity target, View source) {
    // The superclass binds its own fields first.
    super(target, source);

    this.target = target;

    View view;
    // The string names the field in the error ButterKnife raises if the view is absent or of the
    // wrong type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnWeb, "field 'btnWeb' and method 'onActionButtonClick'");
    target.btnWeb = Utils.castView(view, R.id.btnWeb, "field 'btnWeb'", TextView.class);
    viewBtnWeb = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely and
    // forwards the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so onActionButtonClick can switch on its id.
        target.onActionButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCall, "field 'btnPhone' and method 'onActionButtonClick'");
    target.btnPhone = Utils.castView(view, R.id.btnCall, "field 'btnPhone'", TextView.class);
    viewBtnCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEMail, "field 'btnEmail' and method 'onActionButtonClick'");
    target.btnEmail = Utils.castView(view, R.id.btnEMail, "field 'btnEmail'", TextView.class);
    viewBtnEMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNavigation, "field 'btnNavigation' and method 'onActionButtonClick'");
    target.btnNavigation = Utils.castView(view, R.id.btnNavigation, "field 'btnNavigation'", TextView.class);
    viewBtnNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShowMittagstisch, "field 'btnShowMittagstisch' and method 'showMittagstisch'");
    // The field is typed View, so no cast is needed here, unlike the TextView buttons.
    target.btnShowMittagstisch = view;
    viewBtnShowMittagstisch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showMittagstisch();
      }
    });
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.socialButtonsStrip = Utils.findRequiredViewAsType(source, R.id.socialButtonsStrip, "field 'socialButtonsStrip'", SocialButtonsStrip.class);
    target.contentContainer = Utils.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'");
  }

  @Override
  public void unbind() {
    GastroDetailsActivity target = this.target;
    // A second unbind fails here instead of touching already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtDescription = null;
    target.btnWeb = null;
    target.btnPhone = null;
    target.btnEmail = null;
    target.btnNavigation = null;
    target.btnShowMittagstisch = null;
    target.noDataView = null;
    target.socialButtonsStrip = null;
    target.contentContainer = null;

    // Listeners are detached through the saved views, since the target's fields are already null.
    viewBtnWeb.setOnClickListener(null);
    viewBtnWeb = null;
    viewBtnCall.setOnClickListener(null);
    viewBtnCall = null;
    viewBtnEMail.setOnClickListener(null);
    viewBtnEMail = null;
    viewBtnNavigation.setOnClickListener(null);
    viewBtnNavigation = null;
    viewBtnShowMittagstisch.setOnClickListener(null);
    viewBtnShowMittagstisch = null;

    // The superclass unbind runs last, mirroring the constructor's order.
    super.unbind();
  }
}
