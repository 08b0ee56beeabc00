package de.zendefen.app.model.keywords;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import de.bds.unserbaddriburg.R;

/**
 * The kind of entity a keyword hit points to, with the key the server sends for it (read by
 * KeywordsItemDeserializer), its readable name and its icon.
 */
public enum KeywordsItemType {
    News("news", R.string.news, R.drawable.ic_news),
    Event("event", R.string.events, R.drawable.ic_events),
    Job("job", R.string.jobs, R.drawable.ic_jobs),
    Advantage("advantage", R.string.advantages, R.drawable.ic_companies),
    Profile("profile", R.string.companies, R.drawable.ic_companies),
    Gastro("gastro", R.string.gastronomy, R.drawable.ic_gastro),
    GastroMenu("gastro-menu", R.string.mittagstisch, R.drawable.ic_gastro),
    Poi("poi", R.string.pois, R.drawable.ic_map_marker);

    private final String key;
    @StringRes
    private final int readableNameRes;
    @DrawableRes
    private final int iconRes;

    KeywordsItemType(String key, @StringRes int readableNameRes, @DrawableRes int iconRes) {
        this.key = key;
        this.readableNameRes = readableNameRes;
        this.iconRes = iconRes;
    }

    public String getKey() {
        return key;
    }

    @StringRes
    public int getReadableNameRes() {
        return readableNameRes;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }
}
