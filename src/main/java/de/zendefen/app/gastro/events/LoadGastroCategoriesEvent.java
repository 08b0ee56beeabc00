/*
 * Request event with no payload, posted to ask for gastro categories.
 */
package de.zendefen.app.gastro.events;

public class LoadGastroCategoriesEvent {
    public LoadGastroCategoriesEvent() {}
}
