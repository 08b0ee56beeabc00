/*
 * Dashboard entry carrying only a uid; its image URL and title are always null.
 */
package de.zendefen.app.model.dashboard

import de.zendefen.app.model.contracts.DashboardInformation

data class GastroMenuInformation(
        override val uid: String?,
) : DashboardInformation {
    override val imageUrl: String?
        get() = null

    override val title: String?
        get() = null
}
