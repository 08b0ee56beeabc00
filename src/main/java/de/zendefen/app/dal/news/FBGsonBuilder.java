/*
 * Turns a JSON array read from a Reader into a list of FBFeedEntry objects, building a new Gson
 * for each call.
 */
package de.zendefen.app.dal.news;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.zendefen.app.model.news.fb.FBFeedEntry;

import java.io.Reader;
import java.util.List;

public class FBGsonBuilder {
    private static Gson create() {
        GsonBuilder builder = new GsonBuilder();
        // Date fields must match this pattern exactly, with no time zone and no fraction of a
        // second.
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return builder.create();
    }

    public static List<FBFeedEntry> parse(Reader reader) {
        return create().fromJson(reader, new TypeToken<List<FBFeedEntry>>() {
        }.getType());
    }
}
