package de.zendefen.app.dal.news;

import d.b.d.f_2;
import d.b.d.g_2;
import d.b.d.z.a;

import de.zendefen.app.model.news.fb.FBFeedEntry;

import java.io.Reader;
import java.util.List;

public class FBGsonBuilder {
    private static f_2 create() {
        g_2 builder = new g_2();
        // Timestamps are parsed in this pattern without a zone offset, e.g. "2020-01-31T14:05:00".
        builder.d("yyyy-MM-dd'T'HH:mm:ss");
        return builder.b();
    }

    public static List<FBFeedEntry> parse(Reader reader) {
        // The anonymous subclass keeps the generic list type so elements are read as FBFeedEntry.
        return create().i(reader, new a<List<FBFeedEntry>>() {
        }.getType());
    }
}
