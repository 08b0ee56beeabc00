/*
 * Stores favorites in a private SharedPreferences file as JSON strings keyed by the base item's
 * uid. Saving the same uid again overwrites the entry, so each profile is stored at most once.
 */
package de.zendefen.app.favorites;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import de.zendefen.app.dal.GsonFacade;
import de.zendefen.app.model.favorites.FavoriteItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FavoritesStore {


    private final SharedPreferences prefs;
    private final Gson gson;

    public FavoritesStore(final Context context) {

        prefs = context.getSharedPreferences("KEY_PREFS_FAVORITES", Context.MODE_PRIVATE);
        gson = GsonFacade.INSTANCE.createGson();

    }

    public boolean save(final FavoriteItem item) {

        // apply writes asynchronously, and the method returns true whatever the outcome.
        prefs.edit().putString(item.getBaseItem().getUid(), gson.toJson(item)).apply();

        return true;
    }

    public List<FavoriteItem> loadAll() {

        List<FavoriteItem> result = new ArrayList<>();
        Map<String, ?> entries = prefs.getAll();
        for (Map.Entry<String, ?> entry : entries.entrySet()) {
            // The cast requires every value in this file to be a string. List order follows the
            // map returned by getAll, which has no defined order.
            FavoriteItem item = gson.fromJson((String) entry.getValue(), FavoriteItem.class);
            result.add(item);
        }

        return result;
    }


    public boolean contains(final String uid) {
        return prefs.contains(uid);
    }

    public boolean remove2(final String uid) {
        if (contains(uid)) {
            prefs.edit().remove(uid).apply();
            return true;
        }

        return false;
    }
}
