/*
 * Holds a garbage calendar's title and chosen region and street, kept as flat id and title copies
 * set through the two setters.
 */
package de.zendefen.app.model.garbage

data class GarbageCalendar(
        var id: Long? = null,
        var regionName: String? = null,
        var regionId: Long? = null,
        var streetName: String? = null,
        var streetId: Long? = null,
        var title: String
) {
    val readableString: String
        get() {
            return "Calendar " + id
        }

    /**
     * Passing null clears both id and name.
     */
    fun setRegion(region: GarbageRegion?) {
        regionId = region?.id
        regionName = region?.title
    }

    fun setStreet(street: GarbageRegionStreet?) {
        streetId = street?.id
        streetName = street?.title
    }
}
