package de.zendefen.app.model;

import de.zendefen.app.model.media.MediaContract;
import de.zendefen.app.model.media.MediaItem;

import java.util.List;

/**
 * The content of a details screen: its identity, its main medium and its gallery.
 */
public interface DetailsContract {
    String getUid();

    String getTitle();

    String getContentType();

    MediaItem getMedia();

    void setMedia(MediaItem media);

    List<MediaContract> getMediaList();
}
