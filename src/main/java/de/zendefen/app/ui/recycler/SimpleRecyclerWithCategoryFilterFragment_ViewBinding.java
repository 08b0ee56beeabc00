/*
 * Binds the category-filter views on top of the parent list bindings and routes the two buttons'
 * clicks to the fragment. Clicks pass through a debouncing listener, so a burst of taps within one
 * frame reaches the handler once. unbind clears the fields and detaches both listeners, using the
 * views kept for that purpose, then lets the parent clear its part.
 */
package de.zendefen.app.ui.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class SimpleRecyclerWithCategoryFilterFragment_ViewBinding extends SimpleRecyclerFragment_ViewBinding {
  private SimpleRecyclerWithCategoryFilterFragment target;

  /**
   * Kept so unbind can remove the listener after the fragment's field has been nulled.
   */
  private View viewCategoriesSort;

  private View viewRemoveSort;

  @UiThread
  public SimpleRecyclerWithCategoryFilterFragment_ViewBinding(final SimpleRecyclerWithCategoryFilterFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnCategoriesSort, "field 'btnCategoriesSort' and method 'showCategoriesSelector'");
    // The same view serves as field and click source; castView fails if it is not a TextView.
    target.btnCategoriesSort = Utils.castView(view, R.id.btnCategoriesSort, "field 'btnCategoriesSort'", TextView.class);
    viewCategoriesSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCategoriesSelector();
      }
    });
    target.btnSortLocations = Utils.findRequiredViewAsType(source, R.id.btnSortLocations, "field 'btnSortLocations'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRemoveSort, "field 'btnRemoveSort' and method 'onRemoveSortClick'");
    target.btnRemoveSort = Utils.castView(view, R.id.btnRemoveSort, "field 'btnRemoveSort'", TextView.class);
    viewRemoveSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveSortClick();
      }
    });
    target.categoriesList = Utils.findRequiredViewAsType(source, R.id.categoriesList, "field 'categoriesList'", RecyclerView.class);
    target.bottomSheet = Utils.findRequiredView(source, R.id.design_bottom_sheet, "field 'bottomSheet'");
  }

  @Override
  public void unbind() {
    SimpleRecyclerWithCategoryFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCategoriesSort = null;
    target.btnSortLocations = null;
    target.btnRemoveSort = null;
    target.categoriesList = null;
    target.bottomSheet = null;

    // Removing the listeners stops the views from holding the fragment after unbinding.
    viewCategoriesSort.setOnClickListener(null);
    viewCategoriesSort = null;
    viewRemoveSort.setOnClickListener(null);
    viewRemoveSort = null;

    super.unbind();
  }
}
