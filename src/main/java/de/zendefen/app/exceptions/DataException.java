/*
 * Declares a checked exception that adds no fields, constructors or behavior to Exception.
 */
package de.zendefen.app.exceptions;

public class DataException extends Exception {
}
