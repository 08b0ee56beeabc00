/*
 * Exposes one shared ContextProvider through instance; the private constructor prevents any other
 * instance.
 */
package de.zendefen.app;

import android.content.Context;

public final class ContextProvider {
    private ContextProvider() {
    }

    public final void setContextProvider(f.h0.c.a<? extends Context> contextProvider) {
    }

    public static final ContextProvider instance = new ContextProvider();
}
