/*
 * Shows a yes/no alert asking the user to turn on notifications, and routes each button press to a
 * function supplied by the caller, which receives the dialog. The companion's static method is the
 * entry point. It checks its arguments, builds the message from a string resource with the app
 * name as its format argument, wraps each function in its own click listener, and shows the dialog
 * at once. Nothing is kept after the call returns.
 */
package de.zendefen.app.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import de.bds.unserbaddriburg.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NotificationPermissionDialog {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static final void showEnableNotificationsDialog(Context context, Function1<? super DialogInterface, Unit> positiveAction, Function1<? super DialogInterface, Unit> negativeAction) {
            // Each argument is checked before any dialog is built, so a null throws without
            // showing anything.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(positiveAction, "positiveAction");
            Intrinsics.checkNotNullParameter(negativeAction, "negativeAction");
            String string = context.getString(R.string.alert_enable_notifications_message, context.getString(R.string.app_name));
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026tring(R.string.app_name))");
            new AlertDialog.Builder(context).setTitle(R.string.alert_enable_notifications_title).setMessage(string).setPositiveButton(R.string.yes, new PositiveClickListener(positiveAction)).setNegativeButton(R.string.no, new NegativeClickListener(negativeAction)).show();
        }
    }
}
