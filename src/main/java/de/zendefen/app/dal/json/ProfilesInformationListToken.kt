/*
 * Gson type token capturing List<ProfilesInformation> for parsing profile module payloads.
 */
package de.zendefen.app.dal.json

import com.google.gson.reflect.TypeToken

import de.zendefen.app.model.dashboard.ProfilesInformation

class ProfilesInformationListToken : TypeToken<List<ProfilesInformation>>()
