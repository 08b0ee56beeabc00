/*
 * Exposes one shared ContextProvider through instance; the private constructor prevents any other
 * instance.
 */
package de.zendefen.app;

import android.content.Context;

public final class ContextProvider {
    private ContextProvider() {
    }

    public final void setContextProvider(kotlin.jvm.functions.Function0<? extends Context> contextProvider) {
    }

    public static final ContextProvider instance = new ContextProvider();
}
