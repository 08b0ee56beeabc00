/*
 * Holds a list of Advantage objects given at construction and returns that same list reference
 * unchanged.
 */
package de.zendefen.app.advantages.list;

import de.zendefen.app.model.profiles.Advantage;

import java.util.List;

public class AdvantageList {
    private List<Advantage> advantages;

    public AdvantageList(List<Advantage> advantages) {
        this.advantages = advantages;
    }

    public List<Advantage> getAdvantages() {
        return advantages;
    }
}
