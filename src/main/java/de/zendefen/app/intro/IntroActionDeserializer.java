/*
 * Gson deserializer that turns a JSON string into the IntroAction constant with exactly that name.
 */
package de.zendefen.app.intro;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import de.zendefen.app.model.intros.IntroSlide;

import java.lang.reflect.Type;

public final class  IntroActionDeserializer implements JsonDeserializer<IntroSlide.IntroAction> {
    @Override
    public IntroSlide.IntroAction deserialize(final JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The name must match case and spelling exactly; otherwise valueOf throws
        // IllegalArgumentException, which IntroSlidesLoader turns into a failed result.
        return json == null ? null : IntroSlide.IntroAction.valueOf(json.getAsString());
    }
}
