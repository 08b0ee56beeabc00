/*
 * Gson deserializer that turns a JSON string into the IntroCommitType constant with exactly that
 * name.
 */
package de.zendefen.app.intro;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import de.zendefen.app.model.intros.IntroSlide;

import java.lang.reflect.Type;

public final class IntroCommitTypeDeserializer implements JsonDeserializer<IntroSlide.IntroCommitType> {
    @Override
    public IntroSlide.IntroCommitType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Any unknown name makes valueOf throw IllegalArgumentException, which IntroSlidesLoader
        // catches as a RuntimeException and posts as a failed result.
        return json == null ? null : IntroSlide.IntroCommitType.valueOf(json.getAsString());
    }
}
