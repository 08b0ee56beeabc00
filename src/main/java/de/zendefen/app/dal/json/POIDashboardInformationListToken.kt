/*
 * Gson type token capturing List<POIDashboardInformation> for parsing poi module payloads.
 */
package de.zendefen.app.dal.json

import com.google.gson.reflect.TypeToken

import de.zendefen.app.model.dashboard.POIDashboardInformation

class POIDashboardInformationListToken : TypeToken<List<POIDashboardInformation>>()
