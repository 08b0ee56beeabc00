/*
 * Fills the holder's view fields from a row view and clears them again. The constructor looks up
 * each view by id and fails on a missing required view. unbind nulls the fields; a second unbind
 * throws.
 */
package de.zendefen.app.ui.listview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import de.bds.unserbaddriburg.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ImageTextViewHolder_ViewBinding implements Unbinder {
  private ImageTextViewHolder target;

  @UiThread
  public ImageTextViewHolder_ViewBinding(ImageTextViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, de.bds.unserbaddriburg.R.id.image, "field 'iv'", ImageView.class);
    // Progress is optional, so a layout without it leaves the field null instead of failing.
    target.progress = Utils.findOptionalViewAsType(source, de.bds.unserbaddriburg.R.id.progress, "field 'progress'", ProgressBar.class);
    target.clickArea = Utils.findRequiredView(source, de.bds.unserbaddriburg.R.id.clickArea, "field 'clickArea'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageTextViewHolder target = this.target;
    // Clearing target first makes a repeated unbind fail at once rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.iv = null;
    target.progress = null;
    target.clickArea = null;
  }
}
