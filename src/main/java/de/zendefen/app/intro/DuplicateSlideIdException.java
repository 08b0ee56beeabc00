/*
 * Returned by IntroSlidesParser for a repeated slide id; the id is null-checked but not stored.
 */
package de.zendefen.app.intro;

import kotlin.jvm.internal.Intrinsics;

public final class DuplicateSlideIdException extends Exception {
    public DuplicateSlideIdException(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
    }
}
