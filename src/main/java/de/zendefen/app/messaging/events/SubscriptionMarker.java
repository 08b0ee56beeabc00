/*
 * Empty class with no state; instances carry meaning only through their type.
 */
package de.zendefen.app.messaging.events;

public class SubscriptionMarker {
}
