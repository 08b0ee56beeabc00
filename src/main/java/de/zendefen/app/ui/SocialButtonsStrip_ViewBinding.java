/*
 * Binds the five share buttons of a SocialButtonsStrip. The constructor finds each required view
 * in the source and stores it on the target cast to ImageView. It also attaches a debounced click
 * listener that passes the tapped view to the target's share method. The found views are kept in
 * this object's own fields so that unbind can later detach their listeners after clearing the
 * target's fields. Unbind may run only once per binding.
 */
package de.zendefen.app.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class SocialButtonsStrip_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and a null value means the bindings are already cleared.
   */
  private SocialButtonsStrip target;

  /**
   * Held apart from the target's field so its listener can still be removed once the target's
   * reference is gone.
   */
  private View btnFacebookView;

  private View btnTwitterView;

  private View btnPinterestView;

  private View btnWhatsappView;

  private View btnEMailView;

  public SocialButtonsStrip_ViewBinding(final SocialButtonsStrip target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source. The message names the field
    // and the method so the failing binding is identifiable.
    view = Utils.findRequiredView(source, R.id.btnFacebook, "field 'btnFacebook' and method 'performSocialShareIntent'");
    // Throws if the view found for this id is not an ImageView.
    target.btnFacebook = Utils.castView(view, R.id.btnFacebook, "field 'btnFacebook'", ImageView.class);
    btnFacebookView = view;
    // All five listeners call the same method. Only the view passed in tells the buttons apart, so
    // the share method must decide by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performSocialShareIntent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTwitter, "field 'btnTwitter' and method 'performSocialShareIntent'");
    target.btnTwitter = Utils.castView(view, R.id.btnTwitter, "field 'btnTwitter'", ImageView.class);
    btnTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performSocialShareIntent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPinterest, "field 'btnPinterest' and method 'performSocialShareIntent'");
    target.btnPinterest = Utils.castView(view, R.id.btnPinterest, "field 'btnPinterest'", ImageView.class);
    btnPinterestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performSocialShareIntent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWhatsapp, "field 'btnWhatsapp' and method 'performSocialShareIntent'");
    target.btnWhatsapp = Utils.castView(view, R.id.btnWhatsapp, "field 'btnWhatsapp'", ImageView.class);
    btnWhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performSocialShareIntent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEMail, "field 'btnEMail' and method 'performSocialShareIntent'");
    target.btnEMail = Utils.castView(view, R.id.btnEMail, "field 'btnEMail'", ImageView.class);
    btnEMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performSocialShareIntent(v);
      }
    });
  }

  @Override
  public void unbind() {
    SocialButtonsStrip target = this.target;
    // A second call fails here instead of on the view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above rejects every later call.
    this.target = null;

    target.btnFacebook = null;
    target.btnTwitter = null;
    target.btnPinterest = null;
    target.btnWhatsapp = null;
    target.btnEMail = null;

    // Removing the listeners stops each view from holding an anonymous listener that references
    // the target.
    btnFacebookView.setOnClickListener(null);
    btnFacebookView = null;
    btnTwitterView.setOnClickListener(null);
    btnTwitterView = null;
    btnPinterestView.setOnClickListener(null);
    btnPinterestView = null;
    btnWhatsappView.setOnClickListener(null);
    btnWhatsappView = null;
    btnEMailView.setOnClickListener(null);
    btnEMailView = null;
  }
}
