package de.zendefen.app.advantages.list;

import de.zendefen.app.model.profiles.Advantage;

/**
 * Bus event posted when an advantage card is tapped.
 */
public class AdvantageClickEvent {
    private final Advantage advantage;

    public AdvantageClickEvent(Advantage advantage) {
        this.advantage = advantage;
    }

    public Advantage getAdvantage() {
        return advantage;
    }
}
