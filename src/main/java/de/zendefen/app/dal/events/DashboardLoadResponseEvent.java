/*
 * An immutable bus event that wraps one DashboardData. The getter returns the exact reference that
 * was passed to the constructor.
 */
package de.zendefen.app.dal.events;

import de.zendefen.app.model.dashboard.DashboardData;

/**
 * Bus event carrying the loaded dashboard.
 */
public class DashboardLoadResponseEvent {

    private final DashboardData dashboardData;

    public DashboardLoadResponseEvent(DashboardData dashboardData) {
        this.dashboardData = dashboardData;
    }

    public DashboardData getDashboardData() {
        return dashboardData;
    }
}
