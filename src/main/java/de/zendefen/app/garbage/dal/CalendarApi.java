package de.zendefen.app.garbage.dal;

import androidx.lifecycle.LiveData;

import de.zendefen.app.dal.ApiResponse;
import de.zendefen.app.model.garbage.GarbageCollectDay;
import de.zendefen.app.model.garbage.GarbageRegion;
import de.zendefen.app.model.garbage.GarbageRegionStreet;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Endpoints of the garbage calendar.
 * The results are delivered as LiveData<ApiResponse> from the Lifecycle component.
 */

public interface CalendarApi {

    /**
     * Request for a list of all regions supported by the API.
     */
    @GET("/api/stratmann/kalender/ort")
    LiveData<ApiResponse<List<GarbageRegion>>> getRegions();

    /**
     * Requests all streets of a given region.
     */
    @GET("/api/stratmann/kalender/strasse/{regionId}")
    LiveData<ApiResponse<List<GarbageRegionStreet>>> getRegionStreets(@Path("regionId") long regionId);

    /**
     * Returns all collect days of a street in the given year for the flagged waste types.
     */
    @GET("/api/stratmann/kalender/calendar/{streetId}/{year}/{restmull}/{bioabfall}/{altpapier}/{gelber}")
    LiveData<ApiResponse<List<GarbageCollectDay>>> getCollectionDays(@Path("streetId") long streetId,
                                                                     @Path("year") String year,
                                                                     @Path("restmull") int restmullFlag,
                                                                     @Path("bioabfall") int bioabfallFlag,
                                                                     @Path("altpapier") int altpapierFlag,
                                                                     @Path("gelber") int gelberFlag);

    /**
     * Default arguments for getCollectionDays: every waste type flag whose bit is set in the mask is 1.
     */
    final class DefaultImpls {

        /**
         * Each set bit in the mask forces the flag at that position to 1: 4 restmull, 8 bioabfall,
         * 16 altpapier, 32 gelber. For example, mask 12 gives 1,1 for restmull and bioabfall and
         * keeps the passed altpapier and gelber.
         */
        public static LiveData getCollectionDays(CalendarApi api,
                                                 long streetId,
                                                 String year,
                                                 int restmull,
                                                 int bioabfall,
                                                 int altpapier,
                                                 int gelber,
                                                 int mask,
                                                 Object superCallMarker) {
            // Any non-null marker is rejected.
            if (superCallMarker != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: getCollectionDays");
            }

            return api.getCollectionDays(streetId, year, (mask & 4) != 0 ? 1 : restmull,
                    (mask & 8) != 0 ? 1 : bioabfall,
                    (mask & 16) != 0 ? 1 : altpapier,
                    (mask & 32) != 0 ? 1 : gelber);
        }
    }

}
