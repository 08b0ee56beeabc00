package de.zendefen.app.ui;

import android.content.DialogInterface;

import f.h0.c.l;
import f.h0.d.k;

/**
 * Passes the positive button's dialog to the callback and ignores which button was pressed.
 */
final class PositiveClickListener implements DialogInterface.OnClickListener {
    final l action;

    @Override
    public final void onClick(DialogInterface dialog, int n) {
        k.c(dialog, "dialog");
        this.action.g(dialog);
    }

    PositiveClickListener(l action) {
        this.action = action;
    }
}
