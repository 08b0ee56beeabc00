/*
 * Dialog that lets the user pick which location categories to show. The caller fills it before
 * showing: setLocations derives the distinct categories, setPreselected supplies the initial
 * selection and setListener the receiver of the result. onCreateView builds a
 * LocationCategoriesListAdapter from those values, and the commit button passes the adapter's
 * selection to the listener and closes the dialog.
 */
package de.zendefen.app.map;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.model.BaseLocation;
import de.zendefen.app.model.LocationType;
import de.zendefen.app.ui.recycler.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LocationCategoryFilterFragment extends AppCompatDialogFragment {

    private ViewGroup container;
    private LocationCategoriesListAdapter adapter;
    private List<LocationType> preselected;

    @BindView(android.R.id.list)
    RecyclerView recyclerView;
    private List<LocationType> categories;

    private OnCategoriesChosenListener listener;


    public void setLocations(Context ctx, List<BaseLocation> locations) {
        // Categories keep the order of their first appearance, so locations of types A, B, A give
        // [A, B]; a null list leaves the category list empty.
        this.categories = new ArrayList<>();

        if (locations != null) {
            for (BaseLocation item : locations) {
                if (!this.categories.contains(item.getType())) {
                    this.categories.add(item.getType());
                }
            }
        }
    }

    public void setListener(OnCategoriesChosenListener listener) {
        this.listener = listener;
    }

    public void setPreselected(List<LocationType> preselected) {
        this.preselected = preselected;
    }

    @OnClick(R.id.btnCommit)
    public void onCommit() {
        // The listener receives the adapter's own selection list rather than a copy, and
        // setListener must have been called before the button is pressed.
        List<LocationType> types = adapter.getSelected();
        listener.onCategoriesChosen(types);
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = (ViewGroup) inflater.inflate(R.layout.location_categories_list, container, false);

        ButterKnife.bind(this, this.container);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration decoration = new DividerItemDecoration(
                recyclerView.getContext(),
                layoutManager.getOrientation());

        // Activity.getDrawable(int) exists only from API 21, so older devices keep the
        // decoration's default divider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decoration.setDrawable(getActivity().getDrawable(R.drawable.divider_vertical));
        }

        // setLocations must run before the view is created, since the adapter copies categories
        // and a null value makes it throw; preselected may stay null.
        adapter = new LocationCategoriesListAdapter(getContext(), categories, preselected) {
            @Override
            public void onSelectionChanged(List<LocationType> selected) {
                super.onSelectionChanged(selected);

                // hide myself once the selection changes
                LocationCategoryFilterFragment.this.dismiss();
            }
        };

        recyclerView.addItemDecoration(new SpacingItemDecoration(4));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

        return this.container;
    }

    public interface OnCategoriesChosenListener {
        void onCategoriesChosen(List<LocationType> types);
    }
}
