package de.zendefen.app.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import de.bds.unserbaddriburg.R;

import f.z;
import f.h0.c.l;
import f.h0.d.k;
import f.h0.d.g_2;

public final class NotificationPermissionDialog {
    public static final Companion Companion = new Companion((g_2) null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }

        /**
         * Shows a yes or no dialog. Each button passes the dialog to its own callback, and none of
         * the three arguments may be null.
         */
        public final void showEnableNotificationsDialog(Context context, l<? super DialogInterface, z> positiveAction, l<? super DialogInterface, z> negativeAction) {
            k.c(context, "context");
            k.c(positiveAction, "positiveAction");
            k.c(negativeAction, "negativeAction");
            // The app name is put into the message, so the message resource must accept one string
            // argument.
            String string = context.getString(R.string.alert_enable_notifications_message, context.getString(R.string.app_name));
            k.b(string, "context.getString(R.stri\u2026tring(R.string.app_name))");
            new AlertDialog.Builder(context).setTitle(R.string.alert_enable_notifications_title).setMessage(string).setPositiveButton(R.string.yes, new PositiveClickListener(positiveAction)).setNegativeButton(R.string.no, new NegativeClickListener(negativeAction)).show();
        }
    }
}
