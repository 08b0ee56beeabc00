package de.zendefen.app.model.contracts

/**
 * An item shown as an image with a title.
 */
interface ItemWithImageAndTitle {
    val title: String?
    val imageUrl: String?
}
