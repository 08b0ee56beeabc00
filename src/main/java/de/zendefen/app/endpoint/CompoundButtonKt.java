/*
 * Enables a CompoundButton and then checks it, so the button ends up both enabled and checked.
 */
package de.zendefen.app.endpoint;

import android.widget.CompoundButton;

public final class CompoundButtonKt {
        public static final void enableAndCheck(CompoundButton $this$enableAndCheck) {
        $this$enableAndCheck.setEnabled(true);
        $this$enableAndCheck.setChecked(true);
    }
}
