/*
 * TypeToken subclass that keeps ArrayList<IntroSlide> available to Gson at runtime.
 */
package de.zendefen.app.intro;

import de.zendefen.app.model.intros.IntroSlide;

import java.util.ArrayList;

public final class IntroSlidesTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<IntroSlide>> {
    IntroSlidesTypeToken() {}
}
