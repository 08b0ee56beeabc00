/*
 * Event without data, posted on the bus to ask for the categories.
 */
package de.zendefen.app.poi.events;

public class LoadCategoriesRequest {

    public LoadCategoriesRequest() {
    }
}
