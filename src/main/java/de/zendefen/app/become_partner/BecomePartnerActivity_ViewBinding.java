/*
 * Connects three views of BecomePartnerActivity to its handler methods and detaches them again on
 * unbind. The constructor looks each view up by id inside the given root and keeps it in a field
 * so unbind can later clear its listener. Unbind may be called only once per binding.
 */
package de.zendefen.app.become_partner;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public final class BecomePartnerActivity_ViewBinding implements Unbinder {
  private BecomePartnerActivity target;

  private View viewChkDataPrivacy;

  private View viewBtnCommit;

  private View viewBtnClose;

  public BecomePartnerActivity_ViewBinding(final BecomePartnerActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the error raised when no view with that id exists in
    // source.
    view = Utils.findRequiredView(source, R.id.chkDataPrivacy, "method 'onDataPrivacyCheckChanged'");
    viewChkDataPrivacy = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onDataPrivacyCheckChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCommit, "method 'sendRequest$app_driburgRelease'");
    viewBtnCommit = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap triggers the
    // send only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendRequest$app_driburgRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClose'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    // Target is cleared first, so a second unbind fails here; removing the listeners stops the
    // views from holding a reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((CompoundButton) viewChkDataPrivacy).setOnCheckedChangeListener(null);
    viewChkDataPrivacy = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
