package de.zendefen.app.bus;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Holds the one event bus of the app; getBus() and getInstance() return the same instance.
 * RESTApiService posts some results from worker threads, so the bus takes posts from any thread.
 */
public final class BusProvider {
    private static Bus BUS = new Bus(ThreadEnforcer.ANY);

    private BusProvider() {
    }

    /**
     * Called by the Application when the app starts, so that each start of the app has its own bus.
     */
    public static Bus create() {
        BUS = new Bus(ThreadEnforcer.ANY);
        return BUS;
    }

    public static Bus getBus() {
        return BUS;
    }

    public static Bus getInstance() {
        return BUS;
    }
}
