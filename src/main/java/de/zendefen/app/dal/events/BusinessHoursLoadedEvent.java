package de.zendefen.app.dal.events;

import de.zendefen.app.model.openinghours.BusinessHours;

import java.util.List;

/**
 * Bus event carrying the opening hours of one entity.
 */
public class BusinessHoursLoadedEvent {

    private final List<BusinessHours> body;

    public BusinessHoursLoadedEvent(List<BusinessHours> body) {
        this.body = body;
    }

    public List<BusinessHours> getBody() {
        return body;
    }
}
