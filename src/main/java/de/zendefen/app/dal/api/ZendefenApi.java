package de.zendefen.app.dal.api;

import de.zendefen.app.dal.SimpleResponse;
import de.zendefen.app.model.BaseLocation;
import de.zendefen.app.model.dashboard.DashboardData;
import de.zendefen.app.model.events.EventBaseItem;
import de.zendefen.app.model.events.EventCategory;
import de.zendefen.app.model.events.EventDetails;
import de.zendefen.app.model.events.EventLocation;
import de.zendefen.app.model.events.GastroListItem;
import de.zendefen.app.model.events.GastroMenuItem;
import de.zendefen.app.model.gastro.GastroCategory;
import de.zendefen.app.model.gastro.GastroDetails;
import de.zendefen.app.model.imprint.Imprint;
import de.zendefen.app.model.jobs.JobCategory;
import de.zendefen.app.model.jobs.JobDetails;
import de.zendefen.app.model.jobs.JobListItem;
import de.zendefen.app.model.keywords.KeywordsItem;
import de.zendefen.app.model.media.GalleryItem;
import de.zendefen.app.model.messaging.FeedItem;
import de.zendefen.app.model.messaging.FeedSubscriptionSettings;
import de.zendefen.app.model.news.NewsCategoryList;
import de.zendefen.app.model.news.NewsDetails;
import de.zendefen.app.model.news.NewsItemsList;
import de.zendefen.app.model.news.fb.FBFeedEntry;
import de.zendefen.app.model.news.fb.ImageUrl;
import de.zendefen.app.model.openinghours.BusinessHours;
import de.zendefen.app.model.poi.LPPointOfInterest;
import de.zendefen.app.model.poi.LPPointOfInterestDetails;
import de.zendefen.app.model.poi.POICategory;
import de.zendefen.app.model.profiles.Advantage;
import de.zendefen.app.model.profiles.ProfileBaseItem;
import de.zendefen.app.model.profiles.ProfileCategory;
import de.zendefen.app.model.profiles.ProfileCategoryWithProfiles;
import de.zendefen.app.model.profiles.ProfileDetails;

import g.f0;

import i.b;
import i.q.d_2;
import i.q.e_2;
import i.q.l;
import i.q.p;
import i.q.q;
import i.q.t;
import i.q.u;

import java.util.List;

/**
 * Retrofit endpoint definitions. Almost every path takes the API version as its first path
 * segment, so callers must pass the same version string the server expects.
 */
public interface ZendefenApi {

  /**
   * Form-encoded POST; the checksum field is sent as given and is not computed here.
   */
  @d_2 @l("/api/base/contact/partnerrequest/{version}")
  b<SimpleResponse> postBecomePartnerRequest(@p("version") String version,
                                                @i.q.b("companyname") String companyName,
                                                @i.q.b("name") String name, @i.q.b("email") String email,
                                                @i.q.b("phone") String phone,
                                                @i.q.b("checksum") String checksum);

  @e_2("/api/app/general/start/{version}") b<DashboardData> getDashboard(@p("version") String version);

  /**
   * Registering returns the device's current feed subscription settings rather than a plain
   * status.
   */
  @d_2 @l("/api/app/push/register/{version}")
  b<FeedSubscriptionSettings> registerDevice(@p("version") String version,
                                                       @i.q.b("os_type") String osType,
                                                       @i.q.b("os_version") String osVersion,
                                                       @i.q.b("app_version") String appVersion,
                                                       @i.q.b("token") String token);

  @d_2 @l("/api/app/push/unregister/{version}")
  b<SimpleResponse> unregisterDevice(@p("version") String version,
                                             @i.q.b("os_type") String osType,
                                             @i.q.b("token") String token);

  @e_2("/api/app/push/feedlist/{version}") b<List<FeedItem>> getFeedList(@p("version") String version);

  @d_2 @l("/api/app/push/getfeeds/{version}")
  b<FeedSubscriptionSettings> getFeedSubscriptionSettings(@p("version") String version,
                                                                    @i.q.b("os_type") String osType,
                                                                    @i.q.b("token") String token);

  /**
   * Returns the raw response body, so the caller must close it after use.
   */
  @d_2 @l("/api/app/push/setfeed/{version}")
  b<f0> setFeedSubscription(@p("version") String version,
                                                  @i.q.b("os_type") String osType,
                                                  @i.q.b("token") String token,
                                                  @i.q.b("feed_uid") String subscribeFeedUid,
                                                  @i.q.b("allowed") boolean value);

  /**
   * Replaces a stored push token; both the old and new tokens must be sent so the server can match
   * the device.
   */
  @d_2 @l("/api/app/push/updatetoken/{version}")
  b<SimpleResponse> updateNotificationsToken(@p("version") String version,
                                                     @i.q.b("os_type") String osType,
                                                     @i.q.b("os_version") String osVersion,
                                                     @i.q.b("app_version") String appVersion,
                                                     @i.q.b("token_old") String oldToken,
                                                     @i.q.b("token_new") String newToken);

  @e_2("/api/app/general/map/{version}") b<List<BaseLocation>> getMapLocations(@p("version") String version);

  @e_2("/api/banner/advantage/listall/{version}") b<List<Advantage>> getAllAdvantages(@p("version") String version);

  /**
   * Entity uid and type go into the query string; a null value leaves that parameter out.
   */
  @e_2("/api/base/opening-hours/getopeninghours/{version}") b<List<BusinessHours>> getBusinessHours(@p("version") String version,
                                                                                          @q("entity_uid") String entityUid,
                                                                                          @q("entity_type") String entityType);

  @e_2("/api/gastro/category/list/{version}") b<List<GastroCategory>> getGastroCategories(@p("version") String version);

  @e_2("/api/gastro/gastro/detail/{version}/{member_uid}") b<GastroDetails> getGastroDetails(@p("version") String version,
                                                                                           @p("member_uid") String memberUid);

  @e_2("/api/gastro/gastro/list/{version}/{gastro_category_uid}") b<List<GastroListItem>> getGastroList(@p("version") String version,
                                                                                                             @p("gastro_category_uid") String gastro_category_uid);

  @e_2("/api/gastro/gastro/listall/{version}") b<List<GastroListItem>> getAllGastroList(@p("version") String version);

  @e_2("/api/gastro/menu/list/{version}/{member_uid}") b<List<GastroMenuItem>> getGastroMenu(@p("version") String version,
                                                                                      @p("member_uid") String memberUid);

  @e_2("/api/base/content/imprint/{version}") b<Imprint> getImprint(@p("version") String version);

  @e_2("/api/job/category/list/{version}") b<List<JobCategory>> getJobCategories(@p("version") String version);

  @e_2("/api/job/job/detail/{version}/{job_uid}") b<JobDetails> getJobDetails(@p("version") String version,
                                                                          @p("job_uid") String jobUid);

  @e_2("/api/job/job/list/{version}/{job_category_uid}") b<List<JobListItem>> getJobItemList(@p("version") String version,
                                                                                            @p("job_category_uid") String jobCategoryUid);

  @e_2("/api/job/job/listrecent/{version}") b<List<JobListItem>> getRecentJobs(@p("version") String version);

  @e_2("/api/base/search/entitytitlelist/{version}") b<List<KeywordsItem>> getKeywords(@p("version") String version);

  @e_2("/api/base/gallery/get/{version}/{entity_uid}") b<List<GalleryItem>> getGallery(@p("version") String version,
                                                                                     @p("entity_uid") String entityUid);

  @e_2("/api/news/facebook/image/{version}/{object_id}") b<ImageUrl> getSocialBigImageUrl(@p("version") String version,
                                                                                        @p("object_id") String objectId);

  @e_2("/api/news/facebook/feed/{version}") b<List<FBFeedEntry>> getSocialNews(@p("version") String version);

  @e_2("/api/news/news/listrecent/{version}") b<NewsItemsList> getMostRecentNews(@p("version") String version);

  /**
   * Paging bounds are path segments, so both must always be supplied.
   */
  @e_2("/api/news/news/listrecent/{version}/{from}/{to}") b<NewsItemsList> getMostRecentNewsPaged(@p("version") String version,
                                                                                               @p("from") int from,
                                                                                               @p("to") int to);

  @e_2("/api/news/news/list/{version}/{news_category_uid}") b<NewsItemsList> getNewsItemsByCategory(@p("version") String version,
                                                                                                  @p("news_category_uid") String newsCategoryUid);

  @e_2("/api/news/news/list/{version}/{news_category_uid}/{from}/{to}") b<NewsItemsList> getNewsPaged(@p("version") String version,
                                                                                                      @p("news_category_uid") String newsCategoryUid,
                                                                                                      @p("from") int from,
                                                                                                      @p("to") int to);

  @e_2("/api/news/news/detail/{version}/{newsUid}") b<NewsDetails> getNewsDetails(@p("version") String version,
                                                                                @p("newsUid") String newsUid);

  @e_2("/api/news/category/list/{version}") b<NewsCategoryList> getNewsCategoryList(@p("version") String version);

  /**
   * Fetches an absolute URL given by the caller instead of a path under the host, and returns the
   * raw body, which the caller must close.
   */
  @e_2 @t
  b<f0> getFileFromUrl(@u String url);

  @e_2("/api/poi/category/list/{version}") b<List<POICategory>> getAllPOICategories(@p("version") String version);

  @e_2("/api/poi/poi/listall/{version}") b<List<LPPointOfInterest>> getAllPOIs(@p("version") String version);

  @e_2("/api/poi/poi/list/{version}/{poi_category_uid}") b<List<LPPointOfInterest>> getAllPoisByCategory(@p("version") String version,
                                                                                                       @p("poi_category_uid") String poiCategoryUid);

  @e_2("/api/poi/poi/detail/{version}/{poi_uid}") b<LPPointOfInterestDetails> getPOIDetails(@p("version") String version,
                                                                                          @p("poi_uid") String poiUid);

  @e_2("/api/profile/category/tree/{version}") b<List<ProfileCategory>> getProfileCategoriesList(@p("version") String version);

  /**
   * The level is placed into the path as a plain integer.
   */
  @e_2("/api/profile/category/groupedlevel/{version}/{level}") b<List<ProfileCategoryWithProfiles>> getProfilesGroupedByCategory(@p("version") String version,
                                                                                                             @p("level") int catLevel);

  @e_2("/api/profile/profile/detail/{version}/{member_uid}") b<ProfileDetails> getProfileDetails(@p("version") String version,
                                                                                                @p("member_uid") String memberUid);

  @e_2("/api/profile/profile/list/{version}/{profile_category_uid}") b<List<ProfileBaseItem>> loadProfilesList(@p("version") String version,
                                                                                        @p("profile_category_uid") String profileCategoryUid);

  @e_2("/api/event/category/list/{version}") b<List<EventCategory>> getEventCategroies(@p("version") String version);

  @e_2("/api/event/location/list/{version}") b<List<EventLocation>> getEventLocationCategories(@p("version") String version);

  /**
   * Unlike the news paging, event filters and range are query parameters; a null category or
   * location uid drops that filter.
   */
  @e_2("/api/event/event/list/{version}") b<List<EventBaseItem>> getEventListItems(@p("version") String version,
                                                                                 @q("category_uid") String categoryUid,
                                                                                 @q("location_uid") String locationUid,
                                                                                 @q("from") int from,
                                                                                 @q("to") int to);

  @e_2("/api/event/event/detail/{version}/{event_pres_uid}") b<EventDetails> getEventDetails(@p("version") String version,
                                                                                @p("event_pres_uid") String eventPresUid);

}
