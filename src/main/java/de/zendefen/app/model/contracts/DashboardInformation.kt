package de.zendefen.app.model.contracts

import de.zendefen.app.model.BaseDataObject

/**
 * One entry of a dashboard section.
 */
interface DashboardInformation : BaseDataObject {
    val title: String?
    val imageUrl: String?
}
