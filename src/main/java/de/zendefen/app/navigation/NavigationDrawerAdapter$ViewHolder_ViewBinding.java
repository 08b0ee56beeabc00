/*
 * Binds a drawer row's title, icon and arrow views into its holder and routes clicks on the
 * clickArea view to ViewHolder.onClick. ButterKnife's debouncing listener ignores further clicks
 * that follow too quickly, so one fast double tap does not select twice.
 */
package de.zendefen.app.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class NavigationDrawerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NavigationDrawerAdapter.ViewHolder viewHolder;
    private View clickAreaView;

    public NavigationDrawerAdapter$ViewHolder_ViewBinding(final NavigationDrawerAdapter.ViewHolder viewHolder, View view) {
        this.viewHolder = viewHolder;
        viewHolder.tv = Utils.findRequiredViewAsType(view, R.id.txtTitle, "field 'tv'", TextView.class);
        viewHolder.icon = Utils.findRequiredViewAsType(view, android.R.id.icon, "field 'icon'", ImageView.class);
        viewHolder.arrowForwared = Utils.findRequiredViewAsType(view, R.id.arrowForwared, "field 'arrowForwared'", ImageView.class);
        // The click view is kept in a field so unbind can take its listener off again.
        View findRequiredView = Utils.findRequiredView(view, R.id.clickArea, "method 'onClick'");
        this.clickAreaView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                viewHolder.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        NavigationDrawerAdapter.ViewHolder viewHolder2 = this.viewHolder;
        if (viewHolder2 != null) {
            this.viewHolder = null;
            viewHolder2.tv = null;
            viewHolder2.icon = null;
            viewHolder2.arrowForwared = null;
            // The listener is removed before the reference is dropped, so the row no longer calls
            // into a holder that has been unbound.
            this.clickAreaView.setOnClickListener(null);
            this.clickAreaView = null;
            return;
        }
        // Like the activity binding, unbind works once and throws on any later call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
