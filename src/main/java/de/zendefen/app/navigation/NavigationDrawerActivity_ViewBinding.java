/*
 * Fills the activity's three bound view fields from the inflated view and clears them again on
 * unbind; ButterKnife.bind in NavigationDrawerActivity.onCreate finds and creates this class by
 * its name. Every lookup is required, so a layout without contentContainer, progress or naviList
 * fails at bind time with the quoted field name in the error.
 */
package de.zendefen.app.navigation;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class NavigationDrawerActivity_ViewBinding implements Unbinder {
    private NavigationDrawerActivity activity;

    public NavigationDrawerActivity_ViewBinding(NavigationDrawerActivity navigationDrawerActivity, View view) {
        this.activity = navigationDrawerActivity;
        navigationDrawerActivity.contentContainer = Utils.findRequiredViewAsType(view, R.id.contentContainer, "field 'contentContainer'", ViewGroup.class);
        navigationDrawerActivity.progressView = Utils.findRequiredView(view, R.id.progress, "field 'progressView'");
        navigationDrawerActivity.naviList = Utils.findRequiredViewAsType(view, R.id.naviList, "field 'naviList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NavigationDrawerActivity navigationDrawerActivity = this.activity;
        if (navigationDrawerActivity != null) {
            this.activity = null;
            navigationDrawerActivity.contentContainer = null;
            navigationDrawerActivity.progressView = null;
            navigationDrawerActivity.naviList = null;
            return;
        }
        // unbind works once: the first call clears the activity reference, so a second call lands
        // here and throws.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
