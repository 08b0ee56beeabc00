/*
 * Binds LPListFragment's view fields from the inflated root. Only the RecyclerView is required;
 * the other five are optional and left null when the layout lacks their ids. When the clear-search
 * button exists, its clicks call onClearSearchClick. unbind nulls every field, removes that
 * listener and throws if called a second time.
 */
package de.zendefen.app.ui;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class LPListFragment_ViewBinding implements Unbinder {
  private LPListFragment target;

  private View btnClearSearchView;

  public LPListFragment_ViewBinding(final LPListFragment target, View source) {
    this.target = target;

    // The optional lookup returns null when the id is absent but still checks the type when the
    // view is present.
    target.txtSearch = Utils.findOptionalViewAsType(source, R.id.txtSearch, "field 'txtSearch'", EditText.class);
    View view = source.findViewById(R.id.btnClearSearch);
    target.btnClearSearch = view;
    if (view != null) {
      btnClearSearchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClearSearchClick();
        }
      });
    }
    target.searchContainer = source.findViewById(R.id.searchContainer);
    // A required lookup throws when the list id is missing, which is why the fragment uses
    // recyclerView without null checks.
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = source.findViewById(R.id.progress);
  }

  @Override
  public void unbind() {
    LPListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSearch = null;
    target.btnClearSearch = null;
    target.searchContainer = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.progressBar = null;

    // A listener exists only if the button was found while binding, so the cleanup is guarded the
    // same way.
    if (btnClearSearchView != null) {
      btnClearSearchView.setOnClickListener(null);
      btnClearSearchView = null;
    }
  }
}
