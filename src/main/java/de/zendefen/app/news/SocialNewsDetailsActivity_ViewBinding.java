/*
 * Looks up the activity's toolbar image, app bar and collapsing toolbar by id in the given root
 * view and writes them into its fields, throwing if any is missing or has another type. unbind
 * nulls those fields and drops the target reference, so a second call throws.
 */
package de.zendefen.app.news;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.bds.unserbaddriburg.R;

public class SocialNewsDetailsActivity_ViewBinding implements Unbinder {
  private SocialNewsDetailsActivity target;

  public SocialNewsDetailsActivity_ViewBinding(SocialNewsDetailsActivity target, View source) {
    this.target = target;

    target.toolbarImage = Utils.findRequiredViewAsType(source, R.id.toolbarImage, "field 'toolbarImage'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    // All three lookups run in the constructor, so the layout must already be inflated when the
    // binding is created.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  public void unbind() {
    SocialNewsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarImage = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
  }
}
