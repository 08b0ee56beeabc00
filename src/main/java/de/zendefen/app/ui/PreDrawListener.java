package de.zendefen.app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A PreDraw Listener that is unregistered before running its action.
 * This way it is only executed once.
 */
public abstract class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    protected final View targetView;

    public PreDrawListener(View target) {
        targetView = target;
    }

    protected abstract void runOnPreDraw();

    @Override
    public final boolean onPreDraw() {
        // The listener is removed before the action runs, so the action may register a new
        // listener without it being dropped.
        targetView.getViewTreeObserver().removeOnPreDrawListener(this);
        runOnPreDraw();
        // Returning true lets this frame draw as planned.
        return true;
    }
}
