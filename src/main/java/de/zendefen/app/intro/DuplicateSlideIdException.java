package de.zendefen.app.intro;

import f.h0.d.k;

/**
 * The id is checked for null but not kept as the message.
 */
public final class DuplicateSlideIdException extends Exception {
    public DuplicateSlideIdException(String id) {
        k.c(id, "id");
    }
}
