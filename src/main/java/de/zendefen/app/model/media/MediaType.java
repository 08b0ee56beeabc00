package de.zendefen.app.model.media;

/**
 * The kinds of media the galleries show; see MediaContractKt.mediaTypeOf.
 */
public enum MediaType {
    Image,
    Video
}
