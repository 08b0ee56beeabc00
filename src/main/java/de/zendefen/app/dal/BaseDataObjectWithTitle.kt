package de.zendefen.app.dal

/**
 * An item with an id and a title, as shown in the pickers and category lists.
 */
interface BaseDataObjectWithTitle {
    val uid: String?
    val title: String?
}
