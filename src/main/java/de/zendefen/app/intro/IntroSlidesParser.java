/*
 * Turns a JSON array into a list of IntroSlide. The list is accepted only if every slide id is
 * unique. The constructor builds a Gson instance that knows the two enum deserializers, and
 * captures the generic list type once. parse deserializes the JSON and passes the list to
 * validateSlides, which wraps it in a successful or failed Result.
 */
package de.zendefen.app.intro;

import android.util.Log;

import de.zendefen.app.model.intros.IntroSlide;
import de.zendefen.app.util.Logger;
import de.zendefen.app.util.Result;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class IntroSlidesParser {

    private static final String TAG = Logger.Companion.truncateTag(IntroSlidesParser.class.getSimpleName());

    private final com.google.gson.Gson gson;

    private final Type listType;

    public IntroSlidesParser() {

        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.registerTypeAdapter(IntroSlide.IntroAction.class, new IntroActionDeserializer());
        builder.registerTypeAdapter(IntroSlide.IntroCommitType.class, new IntroCommitTypeDeserializer());
        gson = builder.create();

        // The TypeToken subclass keeps the element type ArrayList<IntroSlide>, which erasure would
        // otherwise lose.
        listType = new IntroSlidesTypeToken().getType();
    }


    public final Result<ArrayList<IntroSlide>> parse(String json) {
        Intrinsics.checkNotNullParameter(json, "json");


        // Gson returns null for empty input, and the not-null check in validateSlides then throws
        // instead of returning a Result.
        ArrayList<IntroSlide> slides = gson.fromJson(json, listType);


        return validateSlides(slides);
    }

    /**
     * checks that no two slides have the same id. if none, returns a successful [Result] with [slides] as value.
     * if two slides have the same id, it returns a failed result with a [DuplicateSlideIdException]
     */
    public final Result<ArrayList<IntroSlide>> validateSlides(ArrayList<IntroSlide> slides) {
        Intrinsics.checkNotNullParameter(slides, "slides");
        // The list lookup is linear per slide. For example, ids [a, b, a] fail on the third slide
        // with a DuplicateSlideIdException for "a". Two slides with null ids also count as
        // duplicates.
        ArrayList ids = new ArrayList();

        for (IntroSlide slide : slides) {

            String id = slide.getId();
            if (ids.contains(id)) {
                Log.e(TAG, "duplicate intro slide id " + slide.getId());

                return Result.factory.error(new DuplicateSlideIdException(slide.getId()));
            }

            ids.add(slide.getId());
        }

        return Result.factory.success(slides);
    }
}
