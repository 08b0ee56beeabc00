/*
 * Adds a category filter to the list screen. A button opens a bottom sheet of categories; picking
 * one stores it, relabels and tints the button, hands the choice to the subclass and collapses the
 * sheet. A remove button clears the choice, resets the colours and reloads. setupCategoryAdapter
 * must run before the sheet is opened or slid, or the list gets a null adapter. Colours are
 * resolved in onCreate, before the views built in onCreateView use them.
 */
package de.zendefen.app.ui.recycler;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dal.BaseDataObjectWithTitle;
import de.zendefen.app.model.contracts.Matchable;

import java.util.List;

public abstract class SimpleRecyclerWithCategoryFilterFragment<T extends Matchable, C extends BaseDataObjectWithTitle> extends SimpleRecyclerFragment<T> {

    private static final String TAG = SimpleRecyclerFragment.class.getSimpleName();

    @BindView(R.id.btnCategoriesSort)
    TextView btnCategoriesSort;

    @BindView(R.id.btnSortLocations)
    TextView btnSortLocations;

    @BindView(R.id.btnRemoveSort)
    TextView btnRemoveSort;

    @BindView(R.id.categoriesList)
    RecyclerView categoriesList;

    @BindView(R.id.design_bottom_sheet)
    View bottomSheet;

    /**
     * Null until setupCategoryAdapter is called.
     */
    protected SelectableTextAdapter<? , C> categoryAdapter;

    /**
     * Null means no filter. The adapter's click handler sets it, and the remove button clears it.
     */
    protected C selectedCategory;

    protected List<T> items;

    private BottomSheetBehavior<View> bottomSheetBehavior;

    private int accentColor;
    private int defaultTextColor;

    /**
     * SRC_ATOP keeps the drawable's alpha shape and paints its visible pixels in the accent
     * colour.
     */
    private ColorFilter selectedColorFilter;

    public BottomSheetBehavior<View> getBottomSheetBehavior() {
        return bottomSheetBehavior;
    }

    public TextView getBtnCategoriesSort() {
        return btnCategoriesSort;
    }

    public TextView getBtnSortLocations() {
        return btnSortLocations;
    }

    public RecyclerView getCategoriesList() {
        return categoriesList;
    }

    /**
     * Builds a new adapter on each call. The sheet picks it up the next time it is opened or slid
     * past half.
     */
    protected void setupCategoryAdapter(List<C> categoryList) {
        categoryAdapter = new SelectableTextAdapter<RecyclerView.ViewHolder, C>(getActivity(), getEventBus(), categoryList) {

            @Override
            protected void onItemClick(C item) {
                selectedCategory = item;
                if(item != null){
                    Log.d(TAG, "Category selected =" + item.getTitle());
                }
                // A null item means the adapter reported a cleared choice, so the button returns
                // to its default colours and label.
                updateCategorySortColors(item != null);
                // Shows the default label when item is null.
                if(item != null){
                    SimpleRecyclerWithCategoryFilterFragment.this.getBtnCategoriesSort().setText(selectedCategory.getTitle());
                } else {
                    SimpleRecyclerWithCategoryFilterFragment.this.getBtnCategoriesSort().setText(R.string.category_sort);
                }
                // The subclass is told after the field and label change, so a reload it starts
                // sees the new selectedCategory.
                onCategorySelected(item);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        };
    }

    protected abstract void onCategorySelected(C item);

    /**
     * Whether a reply requested for this category uid, null for all items, belongs to the
     * category selected now; a late reply for another one is not shown.
     */
    protected boolean isSelectedCategory(String categoryUid) {
        // TextUtils.equals treats two nulls as equal, so a reply for all items counts as current
        // while nothing is selected.
        return TextUtils.equals(categoryUid, selectedCategory == null ? null : selectedCategory.getUid());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.simple_recycler_list_with_sort_options;
    }

    /**
     * The button must have a top compound drawable. Active switches text and icon to the accent
     * colour; inactive restores the default text colour and removes the tint.
     */
    protected void updateCategorySortColors(boolean active){
        // index 1 is the top compound drawable
        if(active){
            btnCategoriesSort.setTextColor(accentColor);
            btnCategoriesSort.getCompoundDrawables()[1].setColorFilter(selectedColorFilter);
        } else {
            btnCategoriesSort.setTextColor(defaultTextColor);
            btnCategoriesSort.getCompoundDrawables()[1].setColorFilter(null);
        }
    }

    /**
     * Same pairing for the location button, which onCreateView hides.
     */
    protected void updateLocationSortColors(boolean active){
        if(active){
            btnSortLocations.setTextColor(accentColor);
            btnSortLocations.getCompoundDrawables()[1].setColorFilter(selectedColorFilter);
        } else {
            btnSortLocations.setTextColor(defaultTextColor);
            btnSortLocations.getCompoundDrawables()[1].setColorFilter(null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both colours are resolved without a theme; the text colour goes through ResourcesCompat
        // with a null theme.
        accentColor = getResources().getColor(R.color.colorAccent);
        defaultTextColor = androidx.core.content.res.ResourcesCompat.getColor(getResources(), R.color.textColor, null);
        selectedColorFilter = new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent inflates and binds the layout, so the category views are set when the next
        // line runs.
        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        categoriesList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // init the bottom sheet behavior
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        // set callback for changes
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The adapter is attached lazily once the sheet is more than half open, then faded
                // in over 500 ms. The null check keeps this from repeating while an adapter is
                // attached.
                if (slideOffset > 0.5 && categoriesList.getAdapter() == null) {
                    categoriesList.setAlpha(0f);
                    categoriesList.setAdapter(categoryAdapter);
                    categoriesList.animate().alpha(1f).setDuration(500);
                }
            }
        });
        // The remove button is tinted once with the default text colour and keeps that tint.
        btnRemoveSort.getCompoundDrawables()[1].setColorFilter(new PorterDuffColorFilter(defaultTextColor, PorterDuff.Mode.SRC_ATOP));
        // Location sorting is hidden, though updateLocationSortColors still recolours the hidden
        // button.
        btnSortLocations.setVisibility(View.GONE);
        return root;
    }

    @OnClick(R.id.btnRemoveSort)
    public void onRemoveSortClick() {
        btnRemoveSort.requestFocus();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        updateCategorySortColors(false);
        updateLocationSortColors(false);


        // Reload runs only when a category was set, so pressing remove with no filter only
        // collapses the sheet and resets the colours.
        if(selectedCategory != null){
            this.selectedCategory = null;
            categoryAdapter.clearSelection();
            reload();
            getBtnCategoriesSort().setText(R.string.category_sort);
        }
    }

    @OnClick(R.id.btnCategoriesSort)
    public void showCategoriesSelector(){
        btnCategoriesSort.requestFocus();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Attached here as well, since the slide callback attaches only when no adapter is set.
        categoriesList.setAdapter(categoryAdapter);
    }
}
