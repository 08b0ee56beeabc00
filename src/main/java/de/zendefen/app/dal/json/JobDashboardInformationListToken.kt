/*
 * Gson type token capturing List<JobDashboardInformation> for parsing job module payloads.
 */
package de.zendefen.app.dal.json

import com.google.gson.reflect.TypeToken

import de.zendefen.app.model.dashboard.JobDashboardInformation

class JobDashboardInformationListToken : TypeToken<List<JobDashboardInformation>>()
