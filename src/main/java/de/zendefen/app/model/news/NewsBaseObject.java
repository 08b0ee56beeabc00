package de.zendefen.app.model.news;

/**
 * A news entry as lists show it: its uid and title.
 */
public interface NewsBaseObject {
    String getUid();

    String getTitle();
}
