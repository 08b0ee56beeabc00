package de.zendefen.app.dal.events;

/**
 * Bus event asking for the dashboard.
 */
public class LoadDashboardEvent {
}
