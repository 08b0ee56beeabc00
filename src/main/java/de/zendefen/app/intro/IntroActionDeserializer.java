package de.zendefen.app.intro;

import d.b.d.j;
import d.b.d.k;
import d.b.d.l;

import de.zendefen.app.model.intros.IntroSlide;

import java.lang.reflect.Type;

public final class  IntroActionDeserializer implements k<IntroSlide.IntroAction> {
    @Override
    public IntroSlide.IntroAction deserialize(final l json, Type typeOfT, j context) {
        // The JSON text must match an enum constant name exactly, otherwise valueOf throws.
        return json == null ? null : IntroSlide.IntroAction.valueOf(json.d());
    }
}
