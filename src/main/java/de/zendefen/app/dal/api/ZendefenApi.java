/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Each method returns an unexecuted
 * Call, which the caller runs with execute or enqueue. Gson turns the JSON body into the declared
 * model type. Every endpoint except getFileFromUrl takes the API version as a path value. GET
 * methods read lists and details by category or uid, and form-encoded POST methods register
 * devices and manage push feed subscriptions.
 */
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

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.List;

/**
 * The paths start with a slash, so Retrofit resolves them from the host root and drops any path
 * part of the base URL given to the generator.
 */
public interface ZendefenApi {

  @FormUrlEncoded @POST("/api/base/contact/partnerrequest/{version}")
  Call<SimpleResponse> postBecomePartnerRequest(@Path("version") String version,
                                                @Field("companyname") String companyName,
                                                @Field("name") String name, @Field("email") String email,
                                                @Field("phone") String phone,
                                                @Field("checksum") String checksum);

  /**
   * Returns the start screen data as one object rather than a list.
   */
  @GET("/api/app/general/start/{version}") Call<DashboardData> getDashboard(@Path("version") String version);

  /**
   * Registers a push token together with the OS version and the app version. The response holds
   * the device's feed subscription settings.
   */
  @FormUrlEncoded @POST("/api/app/push/register/{version}")
  Call<FeedSubscriptionSettings> registerDevice(@Path("version") String version,
                                                       @Field("os_type") String osType,
                                                       @Field("os_version") String osVersion,
                                                       @Field("app_version") String appVersion,
                                                       @Field("token") String token);

  /**
   * Removes a registration identified only by the OS type and the token. The reply is a plain
   * SimpleResponse.
   */
  @FormUrlEncoded @POST("/api/app/push/unregister/{version}")
  Call<SimpleResponse> unregisterDevice(@Path("version") String version,
                                             @Field("os_type") String osType,
                                             @Field("token") String token);

  /**
   * Lists the feeds. The subscription state for a token comes from getFeedSubscriptionSettings.
   */
  @GET("/api/app/push/feedlist/{version}") Call<List<FeedItem>> getFeedList(@Path("version") String version);

  /**
   * Reads the settings with a POST, so the token travels in the form body and not in the URL.
   */
  @FormUrlEncoded @POST("/api/app/push/getfeeds/{version}")
  Call<FeedSubscriptionSettings> getFeedSubscriptionSettings(@Path("version") String version,
                                                                    @Field("os_type") String osType,
                                                                    @Field("token") String token);

  /**
   * Turns one feed on or off, and Retrofit writes the boolean as true or false. The raw
   * ResponseBody is returned without conversion, so the caller must close it.
   */
  @FormUrlEncoded @POST("/api/app/push/setfeed/{version}")
  Call<ResponseBody> setFeedSubscription(@Path("version") String version,
                                                  @Field("os_type") String osType,
                                                  @Field("token") String token,
                                                  @Field("feed_uid") String subscribeFeedUid,
                                                  @Field("allowed") boolean value);

  /**
   * Swaps an old push token for a new one in a single form request.
   */
  @FormUrlEncoded @POST("/api/app/push/updatetoken/{version}")
  Call<SimpleResponse> updateNotificationsToken(@Path("version") String version,
                                                     @Field("os_type") String osType,
                                                     @Field("os_version") String osVersion,
                                                     @Field("app_version") String appVersion,
                                                     @Field("token_old") String oldToken,
                                                     @Field("token_new") String newToken);

  /**
   * Returns the map markers for all locations in one list.
   */
  @GET("/api/app/general/map/{version}") Call<List<BaseLocation>> getMapLocations(@Path("version") String version);

  @GET("/api/banner/advantage/listall/{version}") Call<List<Advantage>> getAllAdvantages(@Path("version") String version);

  /**
   * The query parameters follow the path, for example ?entity_uid=a&entity_type=b. Retrofit leaves
   * out any query parameter whose value is null.
   */
  @GET("/api/base/opening-hours/getopeninghours/{version}") Call<List<BusinessHours>> getBusinessHours(@Path("version") String version,
                                                                                          @Query("entity_uid") String entityUid,
                                                                                          @Query("entity_type") String entityType);

  @GET("/api/gastro/category/list/{version}") Call<List<GastroCategory>> getGastroCategories(@Path("version") String version);

  /**
   * Retrofit URL-encodes path values, so a uid that contains a slash becomes %2F and does not
   * start a new segment. A null path value makes the call fail with IllegalArgumentException.
   */
  @GET("/api/gastro/gastro/detail/{version}/{member_uid}") Call<GastroDetails> getGastroDetails(@Path("version") String version,
                                                                                           @Path("member_uid") String memberUid);

  /**
   * Returns the gastro list items of one category, unlike getAllGastroList below, which takes no
   * category.
   */
  @GET("/api/gastro/gastro/list/{version}/{gastro_category_uid}") Call<List<GastroListItem>> getGastroList(@Path("version") String version,
                                                                                                             @Path("gastro_category_uid") String gastro_category_uid);

  @GET("/api/gastro/gastro/listall/{version}") Call<List<GastroListItem>> getAllGastroList(@Path("version") String version);

  /**
   * The menu is looked up by the same member uid that getGastroDetails uses.
   */
  @GET("/api/gastro/menu/list/{version}/{member_uid}") Call<List<GastroMenuItem>> getGastroMenu(@Path("version") String version,
                                                                                      @Path("member_uid") String memberUid);

  @GET("/api/base/content/imprint/{version}") Call<Imprint> getImprint(@Path("version") String version);

  @GET("/api/job/category/list/{version}") Call<List<JobCategory>> getJobCategories(@Path("version") String version);

  @GET("/api/job/job/detail/{version}/{job_uid}") Call<JobDetails> getJobDetails(@Path("version") String version,
                                                                          @Path("job_uid") String jobUid);

  /**
   * Returns the jobs of one category. getRecentJobs returns the same item type without a category.
   */
  @GET("/api/job/job/list/{version}/{job_category_uid}") Call<List<JobListItem>> getJobItemList(@Path("version") String version,
                                                                                            @Path("job_category_uid") String jobCategoryUid);

  @GET("/api/job/job/listrecent/{version}") Call<List<JobListItem>> getRecentJobs(@Path("version") String version);

  /**
   * Returns the entity titles for search as one complete list.
   */
  @GET("/api/base/search/entitytitlelist/{version}") Call<List<KeywordsItem>> getKeywords(@Path("version") String version);

  /**
   * Returns the gallery items of any entity, selected only by its uid.
   */
  @GET("/api/base/gallery/get/{version}/{entity_uid}") Call<List<GalleryItem>> getGallery(@Path("version") String version,
                                                                                     @Path("entity_uid") String entityUid);

  /**
   * Returns an ImageUrl object for the given object id, not the image bytes.
   */
  @GET("/api/news/facebook/image/{version}/{object_id}") Call<ImageUrl> getSocialBigImageUrl(@Path("version") String version,
                                                                                        @Path("object_id") String objectId);

  @GET("/api/news/facebook/feed/{version}") Call<List<FBFeedEntry>> getSocialNews(@Path("version") String version);

  /**
   * Returns recent news without paging. getMostRecentNewsPaged adds a from segment and a to
   * segment.
   */
  @GET("/api/news/news/listrecent/{version}") Call<NewsItemsList> getMostRecentNews(@Path("version") String version);

  /**
   * The paging values are path segments: from 0 and to 10 give .../listrecent/{version}/0/10.
   */
  @GET("/api/news/news/listrecent/{version}/{from}/{to}") Call<NewsItemsList> getMostRecentNewsPaged(@Path("version") String version,
                                                                                               @Path("from") int from,
                                                                                               @Path("to") int to);

  @GET("/api/news/news/list/{version}/{news_category_uid}") Call<NewsItemsList> getNewsItemsByCategory(@Path("version") String version,
                                                                                                  @Path("news_category_uid") String newsCategoryUid);

  /**
   * Uses the same paging after the category uid: category c, from 10 and to 20 give
   * .../list/{version}/c/10/20.
   */
  @GET("/api/news/news/list/{version}/{news_category_uid}/{from}/{to}") Call<NewsItemsList> getNewsPaged(@Path("version") String version,
                                                                                                      @Path("news_category_uid") String newsCategoryUid,
                                                                                                      @Path("from") int from,
                                                                                                      @Path("to") int to);

  @GET("/api/news/news/detail/{version}/{newsUid}") Call<NewsDetails> getNewsDetails(@Path("version") String version,
                                                                                @Path("newsUid") String newsUid);

  @GET("/api/news/category/list/{version}") Call<NewsCategoryList> getNewsCategoryList(@Path("version") String version);

  @GET @Streaming
  Call<ResponseBody> getFileFromUrl(@Url String url);

  @GET("/api/poi/category/list/{version}") Call<List<POICategory>> getAllPOICategories(@Path("version") String version);

  /**
   * Returns all POIs without a category. getAllPoisByCategory narrows them to one category.
   */
  @GET("/api/poi/poi/listall/{version}") Call<List<LPPointOfInterest>> getAllPOIs(@Path("version") String version);

  @GET("/api/poi/poi/list/{version}/{poi_category_uid}") Call<List<LPPointOfInterest>> getAllPoisByCategory(@Path("version") String version,
                                                                                                       @Path("poi_category_uid") String poiCategoryUid);

  @GET("/api/poi/poi/detail/{version}/{poi_uid}") Call<LPPointOfInterestDetails> getPOIDetails(@Path("version") String version,
                                                                                          @Path("poi_uid") String poiUid);

  @GET("/api/profile/category/tree/{version}") Call<List<ProfileCategory>> getProfileCategoriesList(@Path("version") String version);

  /**
   * The level is an int path segment, so level 2 gives .../groupedlevel/{version}/2. Each result
   * holds a category together with its profiles.
   */
  @GET("/api/profile/category/groupedlevel/{version}/{level}") Call<List<ProfileCategoryWithProfiles>> getProfilesGroupedByCategory(@Path("version") String version,
                                                                                                             @Path("level") int catLevel);

  @GET("/api/profile/profile/detail/{version}/{member_uid}") Call<ProfileDetails> getProfileDetails(@Path("version") String version,
                                                                                                @Path("member_uid") String memberUid);

  /**
   * Returns the profiles of one category as base items. getProfileDetails gives the full record by
   * member uid.
   */
  @GET("/api/profile/profile/list/{version}/{profile_category_uid}") Call<List<ProfileBaseItem>> loadProfilesList(@Path("version") String version,
                                                                                        @Path("profile_category_uid") String profileCategoryUid);

  @GET("/api/event/category/list/{version}") Call<List<EventCategory>> getEventCategroies(@Path("version") String version);

  @GET("/api/event/location/list/{version}") Call<List<EventLocation>> getEventLocationCategories(@Path("version") String version);

  /**
   * The filters are query parameters. A null category uid or location uid is left out, while from
   * and to are ints and are always sent, for example from=0&to=20.
   */
  @GET("/api/event/event/list/{version}") Call<List<EventBaseItem>> getEventListItems(@Path("version") String version,
                                                                                 @Query("category_uid") String categoryUid,
                                                                                 @Query("location_uid") String locationUid,
                                                                                 @Query("from") int from,
                                                                                 @Query("to") int to);

  /**
   * Looks up the event by the event_pres_uid path value rather than by a category or a location.
   */
  @GET("/api/event/event/detail/{version}/{event_pres_uid}") Call<EventDetails> getEventDetails(@Path("version") String version,
                                                                                @Path("event_pres_uid") String eventPresUid);

}
