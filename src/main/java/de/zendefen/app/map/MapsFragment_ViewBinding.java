/*
 * Connects MapsFragment's annotated fields to views in the fragment layout after the base list
 * bindings, and routes filter button clicks to showFilter. Each lookup requires the view to exist,
 * so a missing id or wrong type throws during binding. The debouncing listener ignores taps that
 * follow too quickly. unbind nulls the fields and detaches the click listener before letting the
 * base class clear its own bindings, and a second call throws.
 */
package de.zendefen.app.map;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ui.LPListFragment_ViewBinding;

public class MapsFragment_ViewBinding extends LPListFragment_ViewBinding {
    private MapsFragment target;

    private View _view;

    public MapsFragment_ViewBinding(final MapsFragment target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.bottomSheetView = Utils.findRequiredView(source, R.id.design_bottom_sheet, "field 'bottomSheetView'");
        View view = Utils.findRequiredView(source, R.id.btnShowFilter, "field 'btnShowFilter' and method 'showFilter'");
        target.btnShowFilter = Utils.castView(view, R.id.btnShowFilter, "field 'btnShowFilter'", FloatingActionButton.class);
        // The view is kept so that unbind can remove its click listener.
        _view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showFilter(clickedView);
            }
        });
        target.btnDragBottomSheet = Utils.findRequiredView(source, R.id.btnDragBottomSheet, "field 'btnDragBottomSheet'");
        target.btnDragBottomSheetContainer = Utils.findRequiredView(source, R.id.btnDragBottomSheetContainer, "field 'btnDragBottomSheetContainer'");
    }

    @Override
    public void unbind() {
        MapsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.bottomSheetView = null;
        target.btnShowFilter = null;
        target.btnDragBottomSheet = null;
        target.btnDragBottomSheetContainer = null;

        _view.setOnClickListener(null);
        _view = null;

        // The base bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
