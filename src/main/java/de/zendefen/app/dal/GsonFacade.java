/*
 * Builds the Gson instance used by the data layer. Each call creates a new Gson from a builder
 * that is given deserializer instances for KeywordsItemType, FeedList and DashboardData plus a
 * date pattern; INSTANCE is the only instance.
 */
package de.zendefen.app.dal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.zendefen.app.dal.json.DashboardDeserializer;
import de.zendefen.app.dal.json.FeedListDeserializer;
import de.zendefen.app.dal.json.KeywordsItemDeserializer;
import de.zendefen.app.model.dashboard.DashboardData;
import de.zendefen.app.model.keywords.KeywordsItemType;
import de.zendefen.app.model.messaging.FeedList;

public final class GsonFacade {
    public static final GsonFacade INSTANCE = new GsonFacade();

    public final Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(KeywordsItemType.class, new KeywordsItemDeserializer());
        builder.registerTypeAdapter(FeedList.class, new FeedListDeserializer());
        builder.registerTypeAdapter(DashboardData.class, new DashboardDeserializer());
        // Dates use a 24-hour pattern with seconds and no time zone field.
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = builder.create();
        return gson;
    }

    private GsonFacade() {
    }
}
