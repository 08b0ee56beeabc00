/*
 * Pairs the tapped category with its grid cell, passing the View reference itself, so subscribers
 * get the cell on screen, not a copy of it.
 */
package de.zendefen.app.profiles.events;

import android.view.View;

import de.zendefen.app.model.profiles.BaseCategory;

/**
 * Bus event carrying the tapped category and its grid cell.
 */
public class CategorySelectedEvent {

    private final BaseCategory category;
    private final View view;

    public CategorySelectedEvent(BaseCategory category, View view) {
        this.category = category;
        this.view = view;
    }

    public BaseCategory getCategory() {
        return category;
    }

    public View getView() {
        return view;
    }
}
