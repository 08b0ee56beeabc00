/*
 * Gson type token for the top-level array of raw dashboard modules.
 */
package de.zendefen.app.dal.json

import com.google.gson.reflect.TypeToken

class DashboardRawModuleArrayToken : TypeToken<Array<DashboardDeserializer.DashboardRawModule>>()
