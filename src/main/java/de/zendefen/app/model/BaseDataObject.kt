package de.zendefen.app.model

/**
 * Anything the server identifies by a uid.
 */
interface BaseDataObject {
    val uid: String?
}
