/*
 * Holds one dashboard module's name, sort order (default 0) and its entries (default empty).
 */
package de.zendefen.app.model.dashboard

data class DashboardSubmodule<out T>(
        val module: String,
        val order: Int = 0,
        val information: List<T> = emptyList(),
)
