/*
 * Serves as the base fragment for a list screen with a required RecyclerView, an optional
 * pull-to-refresh layout and an optional collapsible search bar. Subclasses supply the layout,
 * reload and applyFilter. A refresh swipe or clearing a filled search field calls reload. The
 * keyboard's search action calls applyFilter with the NFD-normalized, trimmed text. The search
 * bar's visibility lives in searchVisibility, which is saved in onSaveInstanceState and reapplied
 * in onCreateView.
 */
package de.zendefen.app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.util.KeyboardUtils;
import de.zendefen.app.util.StringUtils;

import java.text.Normalizer;

public abstract class LPListFragment extends ApplicationFragment {

	private Unbinder unbinder;

	/**
	 * Every view other than recyclerView may be absent from the layout and then stays null, which
	 * is why most uses below check for null first.
	 */
	protected @BindView(R.id.progress) View progressBar;
	@BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.txtSearch) EditText txtSearch;
	@BindView(R.id.btnClearSearch) View btnClearSearch;
	@BindView(R.id.searchContainer) View searchContainer;
	@BindView(android.R.id.list) RecyclerView recyclerView;

	private View rootView;
	/**
	 * Read only in onCreateOptionsMenu, so setSearchEnabled must run before the menu is created to
	 * take effect.
	 */
	private boolean hasSearchMenu;

	/**
	 * Defaults to GONE, so the search bar starts hidden unless a saved state says otherwise.
	 */
	private int searchVisibility = View.GONE;

	protected abstract void reload();

	protected abstract void applyFilter(String query);

	protected abstract int getLayoutResource();

	public com.squareup.otto.Bus getEventBus() {
		return getAppComponent();
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public View getRootView() {
		return rootView;
	}

	public View getSearchContainer() {
		return searchContainer;
	}

	protected SwipeRefreshLayout getSwipeRefreshLayout() {
		return swipeRefreshLayout;
	}

	public EditText getSearchField() {
		return txtSearch;
	}

	@OnClick(R.id.btnClearSearch)
	@Optional
	public void onClearSearchClick() {
		// The first tap on a filled field empties it and reloads the unfiltered list. A tap on an
		// empty field hides the bar, moves focus to the root view and hides the keyboard.
		if (!StringUtils.isEmptyText(txtSearch.getText())) {
			txtSearch.setText(null);
			reload();
		} else {
			setSearchVisible(false);
			rootView.requestFocus();
			KeyboardUtils.hideKeyboard(getActivity());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getResources().getColor(R.color.colorPrimary);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (hasSearchMenu) {
			inflater.inflate(R.menu.menu_global_search, menu);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutResource(), container, false);
		// The unbinder is kept so onDestroyView can release the view references.
		unbinder = ButterKnife.bind(this, rootView);

		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setNestedScrollingEnabled(true);
			// A swipe starts the subclass's reload. The spinner keeps going until
			// setRefreshing(false) is called, for example through setProgressVisible.
			swipeRefreshLayout.setOnRefreshListener(this::reload);
		}

		if (txtSearch != null) {
			setupSearchField(txtSearch);
		}

		if (savedInstanceState != null) {
			// A restored value replaces the default. If the key is missing, getInt falls back to
			// GONE.
			searchVisibility = savedInstanceState.getInt("SearchVisibility", View.GONE);
		}

		if (searchContainer != null) {
			searchContainer.setVisibility(searchVisibility);
		}

		ViewCompat.setNestedScrollingEnabled(recyclerView, false);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		// The unbinder is null if onCreateView never ran, so it is checked before unbinding.
		if (unbinder != null) {
			unbinder.unbind();
		}
		super.onDestroyView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The search item only exists when hasSearchMenu was set. Returning true consumes the
		// selection.
		if (item.getItemId() == R.id.action_search) {
			toggleSearch();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// toggleSearch and setSearchVisible keep searchVisibility in step with the bar.
		outState.putInt("SearchVisibility", searchVisibility);
	}

	public void setProgressVisible(boolean visible) {
		Log.d(LPListFragment.class.getSimpleName(), "setProgressVisible=" + visible);

		// Any call, whether showing or hiding the progress view, also stops the swipe-refresh
		// spinner.
		setRefreshing(false);
		if (this.progressBar != null) {
			this.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	protected void setSearchEnabled(boolean enabled) {
		hasSearchMenu = enabled;
	}

	protected void setRefreshEnabled(boolean enabled) {
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setEnabled(enabled);
		}
	}

	protected void setSearchVisible(boolean visible) {
		if (searchContainer != null) {
			searchContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
			// The visibility is read back from the view so the saved value matches what is shown.
			searchVisibility = searchContainer.getVisibility();
		}
	}

	protected void setRefreshing(boolean refreshing) {
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(refreshing);
		}
	}

	protected void toggleSearch() {
		// Without a search bar nothing changes, including searchVisibility.
		if (searchContainer == null) {
			return;
		}
		if (searchContainer.getVisibility() == View.VISIBLE) {
			searchContainer.setVisibility(View.GONE);
		} else {
			searchContainer.setVisibility(View.VISIBLE);
		}
		searchVisibility = searchContainer.getVisibility();
	}

	private void setupSearchField(final EditText editText) {

		editText.setOnEditorActionListener((textView, actionId, keyEvent) -> {

			// Search:
			if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
				if (textView.getText() != null) {
					// NFD splits accented letters into a base letter plus a combining mark, so
					// "café " becomes "cafe" followed by a combining acute accent, with the space
					// trimmed.
					applyFilter(Normalizer.normalize(textView.getText(), Normalizer.Form.NFD).trim());
					// getActivity() is null once the fragment is detached, so the keyboard is
					// hidden only while attached.
					if (getActivity() != null) {
						KeyboardUtils.hideKeyboard(getActivity());
					}
					editText.clearFocus();
					// Null text falls through to return false, leaving the action to default
					// handling.
					return true;
				}
			}
			return false;
		});
	}
}
