/*
 * Gson type token for List<SimpleDashboardUrlInformation>, used for the sponsored banner box.
 */
package de.zendefen.app.dal.json

import com.google.gson.reflect.TypeToken

import de.zendefen.app.model.dashboard.SimpleDashboardUrlInformation

class SponsoredBoxUrlListToken : TypeToken<List<SimpleDashboardUrlInformation>>()
