/*
 * Connects NewsDetailsFragment's annotated fields to views found by id in the inflated layout and
 * clears them again on unbind. Lookup happens once in the constructor and must precede any use of
 * those fields.
 */
package de.zendefen.app.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ui.SocialButtonsStrip;

/**
 * Holds the fragment only between construction and unbind.
 */
public class NewsDetailsFragment_ViewBinding implements Unbinder {
  private NewsDetailsFragment target;

  @UiThread
  public NewsDetailsFragment_ViewBinding(NewsDetailsFragment target, View source) {
    this.target = target;

    // The only optional lookup: progressBar becomes null when the id is missing, which is why the
    // fragment null-checks it.
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    // Required lookups throw when the id is missing or the view has another type, so a layout
    // lacking one fails right at binding.
    target.imagePager = Utils.findRequiredViewAsType(source, R.id.imagePager, "field 'imagePager'", ViewPager2.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.imageContainer, "field 'imageContainer'", ViewGroup.class);
    target.thumbList = Utils.findRequiredViewAsType(source, R.id.thumbsList, "field 'thumbList'", RecyclerView.class);
    target.btnShowGallery = Utils.findRequiredView(source, R.id.btnShowGallery, "field 'btnShowGallery'");
    target.thumbsListContainer = Utils.findRequiredView(source, R.id.thumbsListContainer, "field 'thumbsListContainer'");
    target.socialButtonsStrip = Utils.findRequiredViewAsType(source, R.id.socialButtonsStrip, "field 'socialButtonsStrip'", SocialButtonsStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailsFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view hierarchy.
    target.progressBar = null;
    target.imagePager = null;
    target.imageContainer = null;
    target.thumbList = null;
    target.btnShowGallery = null;
    target.thumbsListContainer = null;
    target.socialButtonsStrip = null;
  }
}
