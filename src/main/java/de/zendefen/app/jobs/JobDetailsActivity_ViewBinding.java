/*
 * Binds the job details views onto a JobDetailsActivity after the parent binding has done its own
 * fields. On unbind it clears them before handing back to the parent, and a second unbind throws.
 */
package de.zendefen.app.jobs;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.LPDetailsActivity_ViewBinding;
import de.zendefen.app.ui.SocialButtonsStrip;

public class JobDetailsActivity_ViewBinding extends LPDetailsActivity_ViewBinding {
        private JobDetailsActivity target;

    public JobDetailsActivity_ViewBinding(JobDetailsActivity target, View source) {
        // The parent constructor runs first, so its bindings exist before these six are looked up.
        super(target, source);
        this.target = target;
        // Each lookup fails with an error naming the quoted field when the view is absent or, for
        // the typed lookups, of a different class.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.txtCompanyName = Utils.findRequiredViewAsType(source, R.id.txtCompanyName, "field 'txtCompanyName'", TextView.class);
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
        target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
        target.detailsContentContainer = Utils.findRequiredView(source, R.id.contentContainer, "field 'detailsContentContainer'");
        target.socialButtonsStrip = Utils.findRequiredViewAsType(source, R.id.socialButtonsStrip, "field 'socialButtonsStrip'", SocialButtonsStrip.class);
    }

    @Override
    public void unbind() {
        JobDetailsActivity target = this.target;
        if (target != null) {
            // Clearing target before the fields means a repeated unbind finds it null and throws
            // instead of clearing twice.
            this.target = null;
            target.txtTitle = null;
            target.txtCompanyName = null;
            target.txtDescription = null;
            target.noDataView = null;
            target.detailsContentContainer = null;
            target.socialButtonsStrip = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
