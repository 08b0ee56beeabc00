/*
 * Model type with no state, holding only a no-argument constructor.
 */
package de.zendefen.app.imprint.model;

public class ImprintInfo {

    public ImprintInfo() {

    }
}
