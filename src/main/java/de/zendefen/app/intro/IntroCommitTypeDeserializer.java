package de.zendefen.app.intro;

import d.b.d.j;
import d.b.d.k;
import d.b.d.l;

import de.zendefen.app.model.intros.IntroSlide;

import java.lang.reflect.Type;

public final class IntroCommitTypeDeserializer implements k<IntroSlide.IntroCommitType> {
    @Override
    public IntroSlide.IntroCommitType deserialize(l json, Type typeOfT, j context) {
        // Same rule as the action deserializer: unknown names throw rather than mapping to null.
        return json == null ? null : IntroSlide.IntroCommitType.valueOf(json.d());
    }
}
