package de.zendefen.app.model.media;

import kotlin.text.StringsKt;

public final class MediaContractKt {

    /**
     * Anything that is not a video counts as an image.
     */
    public static final MediaType mediaTypeOf(String mimeType) {
        // A null mime type also falls through to Image; the prefix check ignores case.
        if (mimeType != null && StringsKt.startsWith(mimeType, "video", false)) {
            return MediaType.Video;
        }
        return MediaType.Image;
    }
}
