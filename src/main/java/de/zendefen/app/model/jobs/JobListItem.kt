/*
 * Job list entry built by Gson, whose SerializedName annotations map JSON keys onto properties;
 * insert_date and title use their own names as keys.
 */
package de.zendefen.app.model.jobs

import com.google.gson.annotations.SerializedName
import de.zendefen.app.dal.BaseDataObjectWithTitle
import de.zendefen.app.model.contracts.Matchable
import de.zendefen.app.util.StringUtils
import java.util.Date

data class JobListItem (

    @SerializedName("job_uid")
    override val uid: String? = null,

    @SerializedName("company_name")
    val companyName: String? = null,

    override val title: String? = null,

    val insert_date: Date? = null,

    @SerializedName("top_job")
    val topJobInt: Int = 0,

    @SerializedName("top_badge_wording")
    val topBadgeText: String?

 ) : BaseDataObjectWithTitle, Matchable {
    /**
     * Only the exact value 1 marks a top job; the default 0 and any other number do not.
     */
    fun isTopJob(): Boolean {
        return topJobInt == 1
    }

    /**
     * Passes the phrase with the company name and title, either possibly null, to
     * StringUtils.matchesAny.
     */
    override fun matches(filterPhrase: String): Boolean{
        return StringUtils.matchesAny(filterPhrase, companyName, title);
    }


}
