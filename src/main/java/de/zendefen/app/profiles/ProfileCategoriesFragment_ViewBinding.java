/*
 * ButterKnife view binding for ProfileCategoriesFragment. The constructor finds the list and root
 * views in the source view and assigns them to the fragment's fields, failing if either is
 * missing. unbind clears those fields, and a second call throws IllegalStateException.
 */
package de.zendefen.app.profiles;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ui.LPListFragment_ViewBinding;

public class ProfileCategoriesFragment_ViewBinding extends LPListFragment_ViewBinding {
  private ProfileCategoriesFragment target;

  public ProfileCategoriesFragment_ViewBinding(ProfileCategoriesFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    ProfileCategoriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.root = null;

    super.unbind();
  }
}
