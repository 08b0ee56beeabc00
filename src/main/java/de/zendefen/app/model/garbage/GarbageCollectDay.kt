package de.zendefen.app.model.garbage

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

import java.text.SimpleDateFormat

data class GarbageCollectDay(
    var id: Long? = null,
    var streetId: Long? = null,
    @SerializedName("date")
    val rawDate: String,
    var year: Int = 1990,
    var removalDate: DateTime = createDT(rawDate),
    var type: GarbageType
) {
    companion object {
        fun createDT(rawDate: String): DateTime {
            // the raw date has no year, so a placeholder year is put in front for parsing
            val dateString = "1990-${rawDate}"
            val date = SimpleDateFormat("yyyy-MM-dd").parse(dateString)
            return DateTime(date.time)
        }
    }

    init {
        setNewYear(year)
    }

    fun setNewYear(year: Int) {
        this.year = year
        // The placeholder year 2000 is a leap year, so a "02-29" date stays 29 February when the
        // real year is applied.
        val dateString = "2000-${rawDate}"
        val date = SimpleDateFormat("yyyy-MM-dd").parse(dateString)
        // Example: rawDate "12-24" with year 2024 gives 2024-12-24.
        removalDate = DateTime(date.time).withYear(year)
    }
}
