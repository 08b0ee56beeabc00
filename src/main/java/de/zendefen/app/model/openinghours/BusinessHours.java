package de.zendefen.app.model.openinghours;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The opening hours of one day (/api/base/opening-hours/getopeninghours): the day's name and its
 * opening periods.
 */
public class BusinessHours {

    @SerializedName("day_of_week")
    private String dayOfWeek;

    @SerializedName("time_blocks")
    private List<TimeBlock> timeBlocks;

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public List<TimeBlock> getTimeBlocks() {
        return timeBlocks;
    }

    /**
     * One opening period, e.g. 08:00 to 12:00.
     */
    public static class TimeBlock {
        private String from;
        private String to;

        /**
         * The period as shown, e.g. "08:00 - 12:00".
         */
        public String getBlockString() {
            return from + " - " + to;
        }
    }
}
