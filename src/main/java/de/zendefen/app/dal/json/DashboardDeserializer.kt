/*
 * Turns a JSON array of dashboard modules into DashboardData, whose submodule list is sorted by
 * each module's order value. deserialize first reads the array into raw records and leaves each
 * module's payload as an untyped JsonArray. extract then chooses a typed list token by the
 * module's key, parses that payload into a DashboardSubmodule, and sorts the submodules that were
 * found. Both steps use one Gson instance, which is built anew on every call.
 */
package de.zendefen.app.dal.json

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import de.zendefen.app.dal.GsonFacade
import de.zendefen.app.model.contracts.DashboardInformation
import de.zendefen.app.model.dashboard.AdvantageInformation
import de.zendefen.app.model.dashboard.DashboardData
import de.zendefen.app.model.dashboard.DashboardSubmodule
import de.zendefen.app.model.dashboard.EventInformation
import de.zendefen.app.model.dashboard.GastroInformation
import de.zendefen.app.model.dashboard.JobDashboardInformation
import de.zendefen.app.model.dashboard.NewsInformation
import de.zendefen.app.model.dashboard.POIDashboardInformation
import de.zendefen.app.model.dashboard.ProfilesInformation
import de.zendefen.app.model.dashboard.SimpleDashboardUrlInformation

import java.lang.reflect.Type

class DashboardDeserializer : JsonDeserializer<DashboardData> {

  /**
   * Keeps at most one submodule per known key. If a key repeats in the input, the later entry
   * wins, because each branch simply reassigns its variable.
   */
  private fun extract(modules: Array<DashboardRawModule>, gson: Gson): DashboardData {
    var newsSubmodule: DashboardSubmodule<NewsInformation>? = null
    var eventSubmodule: DashboardSubmodule<EventInformation>? = null
    var partnerBoxSubmodule: DashboardSubmodule<SimpleDashboardUrlInformation>? = null
    var advantageBoxSubmodule: DashboardSubmodule<AdvantageInformation>? = null
    var gastroMenuSubmodule: DashboardSubmodule<GastroInformation>? = null
    var premiumBoxSubmodule: DashboardSubmodule<SimpleDashboardUrlInformation>? = null
    var sponsoredBoxSubmodule: DashboardSubmodule<SimpleDashboardUrlInformation>? = null
    var profileSubmodule: DashboardSubmodule<ProfilesInformation>? = null
    var jobSubmodule: DashboardSubmodule<JobDashboardInformation>? = null
    var poiSubmodule: DashboardSubmodule<POIDashboardInformation>? = null

    // Unknown or missing module keys are ignored
    for ((key, order, information) in modules) {
      // All three banner boxes other than the advantage box parse into the same
      // SimpleDashboardUrlInformation list type. They differ only in which variable they fill.
      when (key) {
        "poi" -> poiSubmodule = DashboardSubmodule(key, order, gson.fromJson(information, POIDashboardInformationListToken().type))
        "job" -> jobSubmodule = DashboardSubmodule(key, order, gson.fromJson(information, JobDashboardInformationListToken().type))
        "profile" -> profileSubmodule = DashboardSubmodule(key, order, gson.fromJson(information, ProfilesInformationListToken().type))
        "gastro-menu" -> gastroMenuSubmodule = DashboardSubmodule(key, order, gson.fromJson(information, GastroInformationListToken().type))
        "news" -> newsSubmodule = DashboardSubmodule(key, order, gson.fromJson(information, NewsInformationListToken().type))
        "event" -> eventSubmodule = DashboardSubmodule(key, order, gson.fromJson(information, EventInformationListToken().type))
        "banner-partnerbox" -> partnerBoxSubmodule = DashboardSubmodule(key, order, gson.fromJson(information, PartnerBoxUrlListToken().type))
        "banner-premiumbox" -> premiumBoxSubmodule = DashboardSubmodule(key, order, gson.fromJson(information, PremiumBoxUrlListToken().type))
        "banner-advantagebox" -> advantageBoxSubmodule = DashboardSubmodule(key, order, gson.fromJson(information, AdvantageInformationListToken().type))
        "banner-sponsoredbox" -> sponsoredBoxSubmodule = DashboardSubmodule(key, order, gson.fromJson(information, SponsoredBoxUrlListToken().type))
      }
    }

    // filterNotNull drops every key that never appeared. sortedWith is stable, so submodules with
    // equal order keep the listing order below. For example, news with order 3, event with order 3
    // and poi with order 1 come out as poi, news, event.
    val submodules: List<DashboardSubmodule<DashboardInformation>> = listOf(
        newsSubmodule,
        eventSubmodule,
        partnerBoxSubmodule,
        advantageBoxSubmodule,
        gastroMenuSubmodule,
        premiumBoxSubmodule,
        sponsoredBoxSubmodule,
        profileSubmodule,
        jobSubmodule,
        poiSubmodule
    )
        .filterNotNull()
        .sortedWith(SubmoduleOrderComparator())

    // Only the last argument carries the parsed data. The ten leading parameters are all passed as
    // null.
    return DashboardData(null, null, null, null, null, null, null, null, null, null, submodules)
  }

  /**
   * The supplied type and context are not used. Parsing runs on a Gson obtained from GsonFacade,
   * and that same instance is handed on to extract.
   */
  override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): DashboardData {
    val gson = GsonFacade.INSTANCE.createGson()
    // Reads the whole top-level array in one pass. Each module's information stays raw until
    // extract has seen its key and can pick the element type.
    val data = gson.fromJson(json, DashboardRawModuleArrayToken().type) as Array<DashboardRawModule>
    return extract(data, gson)
  }

  /**
   * The property order matters. The loop in extract destructures these properties as key, order
   * and information through component1 to component3, so reordering them would mix up the fields.
   */
  data class DashboardRawModule(
    val module: String? = null,
    val order: Int = 0,
    val information: JsonArray? = null
  )
}
