package de.zendefen.app.dal.events;

/**
 * Bus event asking for the opening hours of an entity; the type is sent by its key.
 */
public class LoadBusinessHoursEvent {

    public enum EntityType {
        Gastro("gastro"),
        POI("poi"),
        Profile("profile");

        private final String key;

        EntityType(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    private final String memberUid;
    private final EntityType entityType;

    public LoadBusinessHoursEvent(String memberUid, EntityType entityType) {
        this.memberUid = memberUid;
        this.entityType = entityType;
    }

    public String getMemberUid() {
        return memberUid;
    }

    public EntityType getEntityType() {
        return entityType;
    }
}
