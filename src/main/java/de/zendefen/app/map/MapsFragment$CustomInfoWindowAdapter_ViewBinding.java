/*
 * Binds the three views of the marker info window layout to the fields of a
 * CustomInfoWindowAdapter and clears them again. The constructor finds each view in the given
 * source view and throws if one is missing or has the wrong type. unbind nulls the fields and may
 * run only once.
 */
package de.zendefen.app.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class MapsFragment$CustomInfoWindowAdapter_ViewBinding implements Unbinder {
    private MapsFragment.CustomInfoWindowAdapter target;

    public MapsFragment$CustomInfoWindowAdapter_ViewBinding(MapsFragment.CustomInfoWindowAdapter target,
            View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.txtStreet = Utils.findRequiredViewAsType(source, R.id.txtStreet, "field 'txtStreet'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        MapsFragment.CustomInfoWindowAdapter target = this.target;
        // A second unbind finds the target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.txtStreet = null;
        target.imageView = null;
    }
}
