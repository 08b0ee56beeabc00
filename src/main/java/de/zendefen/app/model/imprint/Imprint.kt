package de.zendefen.app.model.imprint

/**
 * The legal texts as HTML: the imprint and the data-privacy statement.
 */
class Imprint(
        val imprint: String?,
        val dataprivacy: String?,
)
