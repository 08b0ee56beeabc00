package de.zendefen.app.dal.json

import d.b.d.z.a

import de.zendefen.app.model.dashboard.ProfilesInformation

/**
 * An anonymous subclass keeps the List element type available to Gson.
 */
class ProfilesInformationListToken : a<List<ProfilesInformation>>()
