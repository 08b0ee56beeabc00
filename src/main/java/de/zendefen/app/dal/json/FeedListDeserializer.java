/*
 * A Gson adapter that reads the JSON array into a list of FeedItem through the context, so each
 * element is read by whatever is registered for FeedItem. It then wraps that list in a FeedList.
 */
package de.zendefen.app.dal.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import de.zendefen.app.model.messaging.FeedItem;
import de.zendefen.app.model.messaging.FeedList;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Reads the feed list, a JSON array of feed items, into a FeedList.
 */
public class FeedListDeserializer implements JsonDeserializer<FeedList> {

    @Override
    public FeedList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The anonymous TypeToken subclass keeps the generic type List<FeedItem> at runtime. A
        // plain List.class would lose it.
        List<FeedItem> items = context.deserialize(json, new TypeToken<List<FeedItem>>() {}.getType());
        return new FeedList(items);
    }
}
