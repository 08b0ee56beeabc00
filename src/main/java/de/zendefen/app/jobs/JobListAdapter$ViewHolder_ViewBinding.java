/*
 * Binds the description and top-job views of a JobListAdapter.ViewHolder on top of the
 * SimpleTextViewHolder bindings. It releases them in reverse order: its own fields first, then the
 * parent's.
 */
package de.zendefen.app.jobs;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ui.recycler.SimpleTextViewHolder_ViewBinding;

public class JobListAdapter$ViewHolder_ViewBinding extends SimpleTextViewHolder_ViewBinding {
        private JobListAdapter.ViewHolder target;

    public JobListAdapter$ViewHolder_ViewBinding(JobListAdapter.ViewHolder target, View source) {
        // super binds the base holder's views before these two are added.
        super(target, source);
        this.target = target;
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
        target.topJobView = Utils.findRequiredViewAsType(source, R.id.topJob, "field 'topJobView'", TextView.class);
    }

    @Override
    public void unbind() {
        JobListAdapter.ViewHolder target = this.target;
        // A repeated unbind finds target null and throws IllegalStateException.
        if (target != null) {
            this.target = null;
            target.txtDescription = null;
            target.topJobView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
