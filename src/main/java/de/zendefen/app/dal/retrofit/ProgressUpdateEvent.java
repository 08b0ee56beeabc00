package de.zendefen.app.dal.retrofit;

/**
 * Bus event with the progress of a download, in percent.
 */
public class ProgressUpdateEvent {

    private final float progress;

    public ProgressUpdateEvent(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }
}
