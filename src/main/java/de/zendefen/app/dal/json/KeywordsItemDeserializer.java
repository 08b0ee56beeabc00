package de.zendefen.app.dal.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import de.zendefen.app.model.keywords.KeywordsItemType;

import java.lang.reflect.Type;

/**
 * Reads the type of a keyword hit from its key (case is ignored); an unknown key gives null.
 */
public class KeywordsItemDeserializer implements JsonDeserializer<KeywordsItemType> {

    @Override
    public KeywordsItemType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String key = json.getAsString();
        for (KeywordsItemType type : KeywordsItemType.values()) {
            if (type.getKey().equalsIgnoreCase(key)) {
                return type;
            }
        }
        return null;
    }
}
