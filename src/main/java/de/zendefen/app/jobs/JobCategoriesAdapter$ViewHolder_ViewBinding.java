/*
 * Wires and releases the two views of a JobCategoriesAdapter$ViewHolder: the constructor looks
 * them up in the source view, and unbind sets them back to null.
 */
package de.zendefen.app.jobs;

import android.view.View;
import android.widget.TextView;

import de.bds.unserbaddriburg.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class JobCategoriesAdapter$ViewHolder_ViewBinding implements Unbinder {
        private JobCategoriesAdapter$ViewHolder target;

    public JobCategoriesAdapter$ViewHolder_ViewBinding(JobCategoriesAdapter$ViewHolder target, View source) {
        this.target = target;
        // The quoted string names the field in the error Utils raises when a required view is
        // absent.
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.clickArea = Utils.findRequiredView(source, de.bds.unserbaddriburg.R.id.clickArea, "field 'clickArea'");
    }

    @Override
    public void unbind() {
        JobCategoriesAdapter$ViewHolder target = this.target;
        // Nulling target first makes a second unbind fall through to the IllegalStateException.
        if (target != null) {
            this.target = null;
            target.text = null;
            target.clickArea = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
