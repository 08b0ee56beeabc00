package de.zendefen.app.dal

/**
 * State of a Resource.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
