package de.zendefen.app.model.contracts;

/**
 * An item that a list's search text can filter. Java, so that Kotlin implementers may take the
 * term as String or String?.
 */
public interface Matchable {
    boolean matches(String searchTerm);
}
