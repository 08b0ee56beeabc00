/*
 * Wraps a Kotlin function as a dialog button listener. The function is called with the dialog
 * whenever the button is clicked, whatever index was reported.
 */
package de.zendefen.app.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    final Function1 action;

    @Override
    public final void onClick(DialogInterface dialog, int n) {
        // A null dialog throws before the function is invoked.
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.action.invoke(dialog);
    }

    PositiveClickListener(Function1 action) {
        this.action = action;
    }
}
