/*
 * Holds one String set at construction and exposes it read-only through getValue.
 */
package de.zendefen.app.dashboard.event;

public class ValueHolder {

	private String value;

	public ValueHolder(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
