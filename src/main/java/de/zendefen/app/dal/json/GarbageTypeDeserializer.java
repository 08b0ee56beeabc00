package de.zendefen.app.dal.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import de.zendefen.app.model.garbage.GarbageType;

import java.lang.reflect.Type;

/**
 * Reads a garbage type from its id string; unknown ids become GarbageType.Unknown.
 */
public class GarbageTypeDeserializer implements JsonDeserializer<GarbageType> {

    @Override
    public GarbageType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return GarbageType.Companion.ofId(json.getAsString());
    }
}
