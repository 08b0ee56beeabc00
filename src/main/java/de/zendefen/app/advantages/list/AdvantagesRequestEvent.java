package de.zendefen.app.advantages.list;

/**
 * Bus event asking for the list of all advantages.
 */
public class AdvantagesRequestEvent {
}
