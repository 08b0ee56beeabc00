/*
 * Wires ProfileDetailsActivity's clicks with ButterKnife: the call, web, e-mail and navigation
 * buttons are found in the source view, each one required, and all four clicks go to
 * onBasicActionClicked, which receives the clicked view to tell them apart. The button views are
 * kept so that unbind can detach their listeners; unbind then calls the parent binding and throws
 * IllegalStateException if run twice.
 */
package de.zendefen.app.profiles;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.LPDetailsActivity_ViewBinding;

public final class ProfileDetailsActivity_ViewBinding extends LPDetailsActivity_ViewBinding {
  private ProfileDetailsActivity target;

  private View callButton;
  private View webButton;
  private View emailButton;
  private View navigationButton;

  public ProfileDetailsActivity_ViewBinding(final ProfileDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnCall, "method 'onBasicActionClicked'");
    callButton = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until the main thread runs
    // its posted re-enable, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBasicActionClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWeb, "method 'onBasicActionClicked'");
    webButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBasicActionClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEMail, "method 'onBasicActionClicked'");
    emailButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBasicActionClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNavigation, "method 'onBasicActionClicked'");
    navigationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBasicActionClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind fails here before it touches the already nulled
    // button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    callButton.setOnClickListener(null);
    callButton = null;
    webButton.setOnClickListener(null);
    webButton = null;
    emailButton.setOnClickListener(null);
    emailButton = null;
    navigationButton.setOnClickListener(null);
    navigationButton = null;

    super.unbind();
  }
}
