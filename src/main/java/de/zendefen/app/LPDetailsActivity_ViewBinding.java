/*
 * Fills the view fields of an LPDetailsActivity from its layout, and clears them again in unbind
 * so the activity drops those references.
 */
package de.zendefen.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.bds.unserbaddriburg.R;

public class LPDetailsActivity_ViewBinding implements Unbinder {
  private LPDetailsActivity target;

  public LPDetailsActivity_ViewBinding(LPDetailsActivity target, View source) {
    this.target = target;

    // root and progressBar use plain findViewById: they are null when absent, and there is no type
    // check.
    target.root = source.findViewById(R.id.root);
    // Optional lookups yield null for a missing view but cast-check any view that is found.
    target.appBar = Utils.findOptionalViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.toolbarLayout = Utils.findOptionalViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.progressBar = source.findViewById(R.id.progressBar);
    // imagePager and thumbsList are required: a missing id throws, so every layout given to this
    // activity must contain both.
    target.imagePager = Utils.findRequiredViewAsType(source, R.id.imagePager, "field 'imagePager'", ViewPager2.class);
    target.thumbsList = Utils.findRequiredViewAsType(source, R.id.thumbsList, "field 'thumbsList'", RecyclerView.class);
    target.attributesContainer = Utils.findOptionalViewAsType(source, R.id.attributesContainer, "field 'attributesContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    LPDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards all seven fields are null, so activity code must not use them.
    target.root = null;
    target.appBar = null;
    target.toolbarLayout = null;
    target.progressBar = null;
    target.imagePager = null;
    target.thumbsList = null;
    target.attributesContainer = null;
  }
}
