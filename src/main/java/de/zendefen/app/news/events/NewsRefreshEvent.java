/*
 * Event with no data, so subscribers react to its type alone.
 */
package de.zendefen.app.news.events;

public class NewsRefreshEvent {
}
