/*
 * Declares the queries for the garbage calendar data: inserts for each table, deletes scoped to a
 * street and year or to a region, and LiveData reads that keep observers updated.
 */
package de.zendefen.app.garbage.dal;

import androidx.lifecycle.LiveData;

import de.zendefen.app.model.garbage.GarbageCollectDay;
import de.zendefen.app.model.garbage.GarbageRegion;
import de.zendefen.app.model.garbage.GarbageRegionStreet;

import java.util.List;

/**
 * Data access for garbage regions, their streets and the collect days of a street.
 */
public interface GarbageDao {

  void insertRegions(List<GarbageRegion> regions);

  void insertStreets(List<GarbageRegionStreet> streets);

  void insertCollectDays(List<GarbageCollectDay> collectDays);

  /**
   * The year comes first and the street id second, so swapping the arguments at a call site still
   * compiles.
   */
  void deleteCollectDaysByStreetAndYear(int year, long streetId);

  void deleteStreetsByRegion(long regionId);

  LiveData<List<GarbageRegion>> getAllRegions();

  LiveData<List<GarbageRegionStreet>> getStreetsByRegion(long regionId);

  LiveData<List<GarbageCollectDay>> getCollectDaysByStreet(long streetId);
}
