package de.zendefen.app.dal.json

import d.b.d.z.a

import de.zendefen.app.model.dashboard.NewsInformation

/**
 * An anonymous subclass keeps the List element type available to Gson.
 */
class NewsInformationListToken : a<List<NewsInformation>>()
