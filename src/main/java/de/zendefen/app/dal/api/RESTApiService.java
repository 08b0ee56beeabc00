/*
 * Connects an Otto event bus to the Retrofit-backed ZendefenApi. The @Subscribe methods react to
 * request events posted on the bus. Each one enqueues the matching asynchronous call and later
 * posts a loaded, not-found or error event back on the same bus. Most calls use SimpleCallback,
 * whose onResponseSuccessful receives the parsed body. A few calls override onResponse, or use a
 * plain Callback, so they can inspect status codes or raw bodies. The instance must be registered
 * on the bus for its subscriptions to fire. All calls share ctx, mApi, mBus and apiVersion, and
 * the messaging methods also read and write the app token kept in MessagingPrefs.
 */
package de.zendefen.app.dal.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.advantages.list.AdvantageList;
import de.zendefen.app.advantages.list.AdvantagesRequestEvent;
import de.zendefen.app.dal.BecomePartnerResponeEvent;
import de.zendefen.app.dal.FeedSubscriptionSetEvent;
import de.zendefen.app.dal.ItemNotFoundEvent;
import de.zendefen.app.dal.MapLocationsLoadedEvent;
import de.zendefen.app.dal.SimpleCallback;
import de.zendefen.app.dal.SimpleResponse;
import de.zendefen.app.dal.events.ApiErrorEvent;
import de.zendefen.app.dal.events.BecomePartnerRequestEvent;
import de.zendefen.app.dal.events.BusinessHoursLoadedEvent;
import de.zendefen.app.dal.events.DashboardLoadResponseEvent;
import de.zendefen.app.dal.events.LoadBusinessHoursEvent;
import de.zendefen.app.dal.events.LoadDashboardEvent;
import de.zendefen.app.dal.events.LoadNewsCategoryListEvent;
import de.zendefen.app.dal.events.LoadNewsListItemsEvent;
import de.zendefen.app.dal.events.LoadNextNewsPageItemsEvent;
import de.zendefen.app.dal.events.LoadParkingLotInfosEvent;
import de.zendefen.app.dal.events.NewsCategoryListLoadedEvent;
import de.zendefen.app.dal.events.NewsItemsLoadedEvent;
import de.zendefen.app.dal.events.NextNewsPageLoadedEvent;
import de.zendefen.app.dal.events.ParkingInfosLoadedEvent;
import de.zendefen.app.events.bus.EventCategoriesLoadedEvent;
import de.zendefen.app.events.bus.EventCategoriesRequestEvent;
import de.zendefen.app.events.bus.EventCategorySelectedEvent;
import de.zendefen.app.events.bus.EventDetailsLoadedEvent;
import de.zendefen.app.events.bus.EventItemsLoadedEvent;
import de.zendefen.app.events.bus.EventLocationsLoadedEvent;
import de.zendefen.app.events.bus.LoadEventLocationCategoriesRequest;
import de.zendefen.app.events.bus.LoadEventsRequest;
import de.zendefen.app.gallery.event.GalleryItemsEvent;
import de.zendefen.app.gallery.event.GalleryRequestEvent;
import de.zendefen.app.gastro.GastroDetailsRequestEvent;
import de.zendefen.app.gastro.events.GastroCategoriesLoadedEvent;
import de.zendefen.app.gastro.events.GastroDetailsLoadedEvent;
import de.zendefen.app.gastro.events.GastroItemsLoadedEvent;
import de.zendefen.app.gastro.events.GastroMenuLoadedEvent;
import de.zendefen.app.gastro.events.LoadGastroCategoriesEvent;
import de.zendefen.app.gastro.events.LoadGastroItemsEvent;
import de.zendefen.app.gastro.events.LoadGastroMenuEvent;
import de.zendefen.app.imprint.model.ImprintInfo;
import de.zendefen.app.imprint.model.ImprintLoadedEvent;
import de.zendefen.app.jobs.events.JobCategoriesLoadedEvent;
import de.zendefen.app.jobs.events.JobDetailsLoadedEvent;
import de.zendefen.app.jobs.events.JobDetailsRequestEvent;
import de.zendefen.app.jobs.events.JobListLoadedEvent;
import de.zendefen.app.jobs.events.LoadJobCategoriesEvent;
import de.zendefen.app.jobs.events.LoadJobsEvent;
import de.zendefen.app.keywords.events.KeywordsLoadedEvent;
import de.zendefen.app.keywords.events.LoadKeywordsEvent;
import de.zendefen.app.map.comparators.LocationTitleComparator;
import de.zendefen.app.map.events.LoadLocationsEvent;
import de.zendefen.app.messaging.ErrorCode;
import de.zendefen.app.messaging.MessagingPrefs;
import de.zendefen.app.messaging.UnsubscribeRequest;
import de.zendefen.app.messaging.events.FeedItemBatch;
import de.zendefen.app.messaging.events.PushToken;
import de.zendefen.app.messaging.events.SubscriptionEvent;
import de.zendefen.app.messaging.events.SubscriptionHolder;
import de.zendefen.app.messaging.events.SubscriptionKey;
import de.zendefen.app.messaging.events.SubscriptionMarker;
import de.zendefen.app.util.Logger;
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
import de.zendefen.app.model.parking.ParkingDataImporter;
import de.zendefen.app.model.poi.LPPointOfInterest;
import de.zendefen.app.model.poi.LPPointOfInterestDetails;
import de.zendefen.app.model.poi.POICategory;
import de.zendefen.app.model.profiles.Advantage;
import de.zendefen.app.model.profiles.ProfileBaseItem;
import de.zendefen.app.model.profiles.ProfileCategory;
import de.zendefen.app.model.profiles.ProfileCategoryWithProfiles;
import de.zendefen.app.model.profiles.ProfileDetails;
import de.zendefen.app.news.events.UidCarrier;
import de.zendefen.app.news.events.NewsDetailsRequest;
import de.zendefen.app.news.events.GalleryRequest;
import de.zendefen.app.news.events.NewsRefreshEvent;
import de.zendefen.app.news.events.NewsDetailsLoadedEvent;
import de.zendefen.app.news.events.FBFeedLoadedEvent;
import de.zendefen.app.poi.events.CategoriesLoadedEvent;
import de.zendefen.app.poi.events.DetailsLoadedEvent;
import de.zendefen.app.poi.events.LoadCategoriesRequest;
import de.zendefen.app.poi.events.LoadDetailsEvent;
import de.zendefen.app.poi.events.LoadPoisRequest;
import de.zendefen.app.poi.events.PoisLoadedEvent;
import de.zendefen.app.profiles.events.GroupedDataLoadedEvent;
import de.zendefen.app.profiles.events.LoadGroupedProfilesRequest;
import de.zendefen.app.profiles.events.LoadProfileCategoriesRequest;
import de.zendefen.app.profiles.events.LoadProfileListRequest;
import de.zendefen.app.profiles.events.ProfileCategoriesLoadedEvent;
import de.zendefen.app.profiles.events.ProfileDetailsLoadedEvent;
import de.zendefen.app.profiles.events.ProfileDetailsRequestEvent;
import de.zendefen.app.profiles.events.ProfileListLoadedEvent;

import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Keeps no per-request state. Every method builds its own callback and reads its parameters from
 * the triggering event, so concurrent requests of the same kind share only the context, the API
 * and the bus.
 */
@SuppressWarnings("ConstantConditions")
public class RESTApiService {
    /**
     * Log tag built from the simple class name and passed through Logger's truncateTag before use
     * with Log and Logger.
     */
    private static final String TAG = Logger.Companion.truncateTag(RESTApiService.class.getSimpleName());

    /**
     * Retrofit interface whose methods return a Call. Every request in this class passes
     * apiVersion as its first argument.
     */
    private final ZendefenApi mApi;
    /**
     * Receives every result and error posted here. Screens that trigger a request must be
     * registered on this same bus to see the answer.
     */
    private final Bus              mBus;

    /**
     * Platform identifier sent with each messaging call: registerDevice, updateNotificationsToken,
     * setFeedSubscription, getFeedSubscriptionSettings and unregisterDevice.
     */
    private static final String osType    = "android";
    /**
     * Set once in the constructor from the SDK level as a decimal string. A device on API level
     * 28, for example, sends "28".
     */
    private              String osVersion;

    /**
     * Read from the api_version string resource. registerDevice and updateNotificationsToken
     * receive it twice: once as the leading version argument and again after osVersion.
     */
    private String apiVersion;
    /**
     * Used for resource lookups and MessagingPrefs, and handed to every SimpleCallback.
     */
    private Context ctx;

    /**
     * Reads api_version from ctx immediately, so ctx must be non-null here. The null check in
     * getString only matters if ctx is cleared later.
     */
    public RESTApiService(Context ctx, ZendefenApi api, Bus bus){
        this.ctx = ctx;
        this.apiVersion = ctx.getString(R.string.api_version);
        osVersion = String.valueOf(Build.VERSION.SDK_INT);
        this.mApi = api;
        this.mBus = bus;
    }

    /**
     * Exposes the underlying interface to callers that need endpoints this class does not wrap.
     */
    public ZendefenApi getApi(){
        return mApi;
    }

    @SuppressWarnings("unused")
    public String getApiVersion(){
        return apiVersion;
    }


    @SuppressWarnings("unused")
    @Subscribe
    public void getNewsCategories(final LoadNewsCategoryListEvent getNewsCategoryListEvent) {
        Logger.Companion.log(TAG, "getNewsCategories");

        mApi.getNewsCategoryList(apiVersion)
            .enqueue(new SimpleCallback<NewsCategoryList>(ctx, mBus) {
                @Override
                public void onFailure(final Call<NewsCategoryList> call, final Throwable t) {
                    Log.e(TAG, "getNewsCategories onResponseSuccessful", t);
                    // This override does not call super.onFailure, so only this error event is
                    // posted. Any failure handling inside SimpleCallback is skipped here, unlike
                    // in postBecomePartnerRequest.
                    mBus.post(new ApiErrorEvent(t, "News Kategorien konnten nicht geladen werden!"));
                }
                @Override
                protected void onResponseSuccessful(final NewsCategoryList categories) {
                    Logger.Companion.log(TAG, "getNewsCategories onResponseSuccessful");
                    mBus.post(new NewsCategoryListLoadedEvent(categories));
                }
            });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void loadDashboard(LoadDashboardEvent event){
        // Loads the dashboard content. On failure it posts the error event before logging the
        // message at debug level.
        mApi.getDashboard(apiVersion).enqueue(new SimpleCallback<DashboardData>(ctx,mBus) {
            @Override
            public void onFailure(Call<DashboardData> call, Throwable t) {
                mBus.post(new ApiErrorEvent(t, "Dashboard konnte nicht geladen werden."));
                Log.d(TAG, "Dashboard konnte nicht geladen werden. "+t.getMessage());

            }

            @Override
            protected void onResponseSuccessful(DashboardData dashboardData) {
                mBus.post(new DashboardLoadResponseEvent(dashboardData));
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void loadAdvantages(AdvantagesRequestEvent e){
        // No onFailure override, so transport failures are handled only by SimpleCallback. The
        // result list is wrapped in AdvantageList and posted as is.
        mApi.getAllAdvantages(apiVersion).enqueue(new SimpleCallback<List<Advantage>>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(List<Advantage> advantages) {
                mBus.post(new AdvantageList(advantages));
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void getNewsDetails(final NewsDetailsRequest event) {
        // The uid from the request selects the news item. The same uid is reused below when the
        // body arrives.
        mApi.getNewsDetails(apiVersion, event.getUid()).enqueue(new SimpleCallback<NewsDetails>(ctx,mBus) {
            @Override
            public void onFailure(final Call<NewsDetails> call, final Throwable t) {
                mBus.post(new ApiErrorEvent(t, "News konnten nicht geladen werden!"));
            }

            @Override
            protected void onResponseSuccessful(final NewsDetails newsDetails) {
                if (newsDetails != null) {
                    // Copies the requested uid into the result, so the posted details carry the
                    // uid they were requested with.
                    newsDetails.setUid(event.getUid());
                    mBus.post(new NewsDetailsLoadedEvent(newsDetails));
                } else {
                    // A successful response with no body is reported as an error event without a
                    // throwable, using the same message as a transport failure.
                    mBus.post(new ApiErrorEvent("News konnten nicht geladen werden!"));
                }
            }
        });
    }

    @Subscribe
    public void loadNextNewsPage(LoadNextNewsPageItemsEvent event){
        // The %d placeholders require getFrom and getTo to return integer types. Otherwise
        // String.format throws IllegalFormatConversionException before any request is sent. From 0
        // to 10 logs "loadNextNewsPage: From=0, to=10".
        Logger.Companion.log(TAG, String.format("loadNextNewsPage: From=%d, to=%d", event.getFrom(), event.getTo()));

        // One callback instance serves both branches below, so recent and category pages arrive as
        // the same NextNewsPageLoadedEvent. The event does not say which branch produced it.
        SimpleCallback<NewsItemsList> callback = new SimpleCallback<NewsItemsList>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(NewsItemsList list) {
                mBus.post(new NextNewsPageLoadedEvent(list));
            }
        };

        // A null category requests the paged most-recent endpoint. Otherwise the category's uid is
        // sent along with the same from and to bounds.
        if(event.getCategory()==null) {
            mApi.getMostRecentNewsPaged(apiVersion,event.getFrom(),event.getTo()).enqueue(callback);
        }else{
            mApi.getNewsPaged(apiVersion, event.getCategory().getUid(), event.getFrom(), event.getTo()).enqueue(callback);
        }
    }

    /**
     * Returns null instead of throwing when ctx is null. In that case the ApiErrorEvent built from
     * it carries a null message.
     */
    private String getString(int resourceId){
        return ctx != null ? ctx.getString(resourceId) : null;
    }

    @Subscribe
    public void getNewsListItems(LoadNewsListItemsEvent event){
        if(event.getCategory()==null) {
            getRecentNews();
            return;
        }
        // The category is passed to the endpoint directly. The paged variant above uses its uid
        // instead.
        mApi.getNewsItemsByCategory(apiVersion,event.getCategory()).enqueue(new SimpleCallback<NewsItemsList>(ctx,mBus) {
            @Override
            public void onFailure(final Call<NewsItemsList> call, final Throwable t) {
                mBus.post(new ApiErrorEvent(t, "News konnten nicht geladen werden!"));
            }
            @Override
            protected void onResponseSuccessful(final NewsItemsList newsItemsList) {
                // Sorts the list in place before posting, so listeners receive it in the order
                // NewsItemsList.sort defines. This path does not guard against a null body.
                newsItemsList.sort();
                mBus.post(new NewsItemsLoadedEvent(newsItemsList,event.getCategory()));
            }
        });

    }

    /**
     * Fetches the most recent news without a category and posts the result with a null category,
     * matching the null-category request that triggered it. Failures are handled only by
     * SimpleCallback.
     */
    private void getRecentNews(){
        mApi.getMostRecentNews(apiVersion).enqueue(new SimpleCallback<NewsItemsList>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(NewsItemsList newsItemsList) {
                    mBus.post(new NewsItemsLoadedEvent(newsItemsList, null));
            }
        });
    }

    public void getNewsListItems(LoadNewsListItemsEvent rnle, final Bus bus){
        mApi.getNewsItemsByCategory(apiVersion, rnle.getCategory()).enqueue(new SimpleCallback<NewsItemsList>(ctx,mBus) {
            @Override
            public void onFailure(Call<NewsItemsList> call, Throwable t) {
                bus.post(new ApiErrorEvent(t, "News konnten nicht geladen werden!"));
            }
            @Override
            protected void onResponseSuccessful(NewsItemsList nList) {
                nList.sort();
                // Carries the app widget id from the request, so the receiver can tell which
                // widget asked.
                bus.post(new NewsItemsLoadedEvent(nList,rnle.getCategory(),rnle.getAppWidgetId()));
            }
        });
    }

    /**
     * Synchronous variant. execute blocks the calling thread for the whole request, so on Android
     * it must run off the main thread or the network access throws.
     */
    public NewsItemsList getNewsListItems(String category) throws LpApiException {
        Logger.Companion.log(TAG, "getNewsListItems");

        Response<NewsItemsList> response;
        try {
            response = mApi.getNewsItemsByCategory(apiVersion, category).execute();
        } catch (IOException e) {
            // IOException covers connection and read failures. It is wrapped so callers handle a
            // single exception type.
            throw new LpApiException(e);
        }

        if (!response.isSuccessful()) {
            // Any non-2xx status becomes an LpApiException carrying the HTTP reason phrase.
            throw new LpApiException("Response unsuccessful: " + response.message());
        }

        // May still be null when the server returns a successful status with an empty body.
        return response.body();
    }


    @Subscribe
    public void getSocialBigImageUrl(GalleryRequest event) {
        // Asks for the large image URL of a social post by uid.
        mApi.getSocialBigImageUrl(apiVersion, event.getUid()).enqueue(new SimpleCallback<ImageUrl>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(ImageUrl imageUrl) {
                // Posts a UidCarrier even when the body is null, with a null URL in that case. A
                // successful response therefore always produces one answer.
                if (imageUrl != null) {
                    mBus.post(new UidCarrier(imageUrl.getImageUrl()));
                } else {
                    mBus.post(new UidCarrier(null));
                }
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void loadJobCategories(LoadJobCategoriesEvent event) {
        // Loads all job categories and posts them unchanged in JobCategoriesLoadedEvent.
        debugLog("loading job categories");

        mApi.getJobCategories(apiVersion).enqueue(new SimpleCallback<List<JobCategory>>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(List<JobCategory> jobCategories) {
                mBus.post(new JobCategoriesLoadedEvent(jobCategories));
            }
        });
    }

    // Debug logging is switched off.
    private void debugLog(String text) {
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void loadJobDetails(final JobDetailsRequestEvent event){
        // A null body is reported as ItemNotFoundEvent for the requested uid. Otherwise the uid is
        // written into the details before JobDetailsLoadedEvent is posted.
        mApi.getJobDetails(apiVersion,event.getUid()).enqueue(new SimpleCallback<JobDetails>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(JobDetails jobDetails) {
                if(jobDetails==null){
                    mBus.post(new ItemNotFoundEvent(event.getUid()));
                }else {
                    if(jobDetails!=null) {
                        jobDetails.setUid(event.getUid());
                    }
                    mBus.post(new JobDetailsLoadedEvent(jobDetails));
                }
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void loadJobList(LoadJobsEvent event){
        // A null uid means no category was chosen. The recent-jobs endpoint is used instead, and
        // the method returns early.
        if(event.getUid()==null) {
            loadRecentJobs();
            return;
        }
        debugLog("loading job list items: " + event.getUid());

        mApi.getJobItemList(apiVersion,event.getUid()).enqueue(
            new SimpleCallback<List<JobListItem>>(ctx,mBus) {
                @Override
                protected void onResponseSuccessful(List<JobListItem> jobListItems) {
                    // The event carries the category uid that was requested. loadRecentJobs posts
                    // null there, so listeners can tell the two lists apart.
                    mBus.post(new JobListLoadedEvent(jobListItems, event.getUid()));
                }
            }
        );
    }

    /**
     * Fetches the recent job list for the null-category case and posts it with a null uid.
     */
    private void loadRecentJobs() {
        debugLog("loading RECENT job list items");

        mApi.getRecentJobs(apiVersion).enqueue(
            new SimpleCallback<List<JobListItem>>(ctx,mBus) {
                @Override
                protected void onResponseSuccessful(List<JobListItem> jobListItems) {
                    mBus.post(new JobListLoadedEvent(jobListItems, null));
                }
            }
        );

    }

    @SuppressWarnings("unused")
    @Subscribe
    public void getSocialNewsList(NewsRefreshEvent event) {
        // Loads the social news feed entries and posts them as FBFeedLoadedEvent.
        mApi.getSocialNews(apiVersion).enqueue(new SimpleCallback<List<FBFeedEntry>>(ctx,mBus) {
            @Override
            public void onFailure(final Call<List<FBFeedEntry>> call, final Throwable t) {
                // Posts the error with a null throwable and a localized message, so the cause of
                // the failure is not passed on.
                mBus.post(new ApiErrorEvent(null, getString(R.string.err_load_facebook_failed)));
            }

            @Override
            protected void onResponseSuccessful(final List<FBFeedEntry> fbFeedEntries) {
                mBus.post(new FBFeedLoadedEvent(fbFeedEntries));
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void getGallery(GalleryRequestEvent event) {
        // Loads the gallery for the uid carried by the request and posts the items unchanged.
        mApi.getGallery(apiVersion, event.getUid()).enqueue(new SimpleCallback<List<GalleryItem>>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(final List<GalleryItem> galleryItems) {
                mBus.post(new GalleryItemsEvent(galleryItems));
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void loadGastroCategories(LoadGastroCategoriesEvent event){
        // Loads gastro categories. There is no failure override, so SimpleCallback alone handles
        // errors.
        mApi.getGastroCategories(apiVersion).enqueue(new SimpleCallback<List<GastroCategory>>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(List<GastroCategory> gastroCategories) {
                mBus.post(new GastroCategoriesLoadedEvent(gastroCategories));
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void loadGastroList(LoadGastroItemsEvent event){
        // A null uid loads the complete gastro list through loadAllGastroList. Otherwise only the
        // list for that category is requested.
        if(event.getUid()==null){
            loadAllGastroList();
            return;
        }

        mApi.getGastroList(apiVersion,event.getUid()).enqueue(new SimpleCallback<List<GastroListItem>>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(List<GastroListItem> gastros) {
                // Posts the list together with the category uid it was loaded for.
                mBus.post(new GastroItemsLoadedEvent(gastros,event.getUid()));
            }
        });
    }

    /**
     * Fetches every gastro entry and posts it with a null uid, mirroring the null-uid request.
     */
    private void loadAllGastroList() {
        mApi.getAllGastroList(apiVersion).enqueue(new SimpleCallback<List<GastroListItem>>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful( List<GastroListItem> gastros) {
                mBus.post(new GastroItemsLoadedEvent(gastros,null));
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void loadGastroMenu(LoadGastroMenuEvent event){
        // Loads the menu for one gastro uid and posts the items unchanged.
        mApi.getGastroMenu(apiVersion,event.getUid()).enqueue(new SimpleCallback<List<GastroMenuItem>>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(List<GastroMenuItem> gastroMenuItems) {
                mBus.post(new GastroMenuLoadedEvent(gastroMenuItems));
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void loadGastroDetails(final GastroDetailsRequestEvent event){

        // A null body becomes ItemNotFoundEvent for the requested uid. A non-null body is posted
        // as GastroDetailsLoadedEvent.
        mApi.getGastroDetails(apiVersion,event.getUid()).enqueue(new SimpleCallback<GastroDetails>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(GastroDetails gastroMenuItems) {
                if(gastroMenuItems==null){
                    mBus.post(new ItemNotFoundEvent(event.getUid()));
                }else {
                    mBus.post(new GastroDetailsLoadedEvent(gastroMenuItems));
                }
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void loadPoiCategories(LoadCategoriesRequest event){
        // A null body is dropped without posting any event, so listeners waiting for categories
        // get no answer in that case.
        mApi.getAllPOICategories(apiVersion).enqueue(new SimpleCallback<List<POICategory>>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(List<POICategory> poiCategories) {
                if(poiCategories!=null) {
                    mBus.post(new CategoriesLoadedEvent(poiCategories));
                }
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void loadPOIList(LoadPoisRequest req){
        // A null uid loads every POI, and any other uid loads that category. Both branches post
        // PoisLoadedEvent with req.getUid(), so the all-POI case reports a null uid.
        if(req.getUid()==null){
            mApi.getAllPOIs(apiVersion).enqueue(new SimpleCallback<List<LPPointOfInterest>>(ctx,mBus) {
                @Override
                protected void onResponseSuccessful(List<LPPointOfInterest> lpPointOfInterests) {
                    if(lpPointOfInterests!=null)
                        mBus.post(new PoisLoadedEvent(lpPointOfInterests, req.getUid()));
                }
            });
        }else {
            mApi.getAllPoisByCategory(apiVersion,req.getUid()).enqueue(new SimpleCallback<List<LPPointOfInterest>>(ctx,mBus) {
                @Override
                protected void onResponseSuccessful(List<LPPointOfInterest> lpPointOfInterests) {
                    if (lpPointOfInterests != null)
                        mBus.post(new PoisLoadedEvent(lpPointOfInterests, req.getUid()));
                }
            });
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void loadPOIDetails(LoadDetailsEvent event){
        // A null body is reported as ItemNotFoundEvent for the requested uid instead of a details
        // event.
        mApi.getPOIDetails(apiVersion, event.getUid()).enqueue(new SimpleCallback<LPPointOfInterestDetails>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(LPPointOfInterestDetails details) {
                if(details!=null)
                    mBus.post(new DetailsLoadedEvent(details));
                else
                    mBus.post(new ItemNotFoundEvent(event.getUid()));
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void loadMapLocations(LoadLocationsEvent event){
        // Loads all map locations and sorts them before posting.
        mApi.getMapLocations(apiVersion).enqueue(new SimpleCallback<List<BaseLocation>>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(List<BaseLocation> locations) {
                // Sorts in place with LocationTitleComparator, so listeners receive the locations
                // in title order as that comparator defines it.
                Collections.sort(locations,new LocationTitleComparator());
                mBus.post(new MapLocationsLoadedEvent(locations));
            }
        });
    }

    @Subscribe
    public void loadImprint(ImprintInfo i){
        // The ImprintInfo parameter only triggers the call. None of its data is used.
        mApi.getImprint(apiVersion).enqueue(new SimpleCallback<Imprint>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(Imprint imprint) {
                mBus.post(new ImprintLoadedEvent(imprint));
            }
        });
    }

    @Subscribe
    public void getProfileCategories(LoadProfileCategoriesRequest event) {
        // Loads the profile category list. On transport failure it posts a localized error through
        // getString instead of relying on SimpleCallback.
        mApi.getProfileCategoriesList(apiVersion).enqueue(new SimpleCallback<List<ProfileCategory>>(ctx,mBus) {
            @Override
            public void onFailure(final Call<List<ProfileCategory>> call, final Throwable t) {
                mBus.post(new ApiErrorEvent(t, getString(R.string.err_load_profiles_failed)));
            }

            @Override
            protected void onResponseSuccessful(List<ProfileCategory> profileCategories) {
                mBus.post(new ProfileCategoriesLoadedEvent(profileCategories));
            }
        });
    }

    @Subscribe
    public void loadEventLocationCategories(LoadEventLocationCategoriesRequest event) {
        // Loads the event location list and posts it in EventLocationsLoadedEvent.
        mApi.getEventLocationCategories(apiVersion).enqueue(new SimpleCallback<List<EventLocation>>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(List<EventLocation> eventLocations) {
                mBus.post(new EventLocationsLoadedEvent(eventLocations));
            }
        });
    }

    @Subscribe
    public void loadEventCategories(EventCategoriesRequestEvent event) {
        // Loads event categories through getEventCategroies and posts them unchanged.
        mApi.getEventCategroies(apiVersion).enqueue(new SimpleCallback<List<EventCategory>>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful( List<EventCategory> eventCategories) {
                mBus.post(new EventCategoriesLoadedEvent(eventCategories));
            }
        });
    }

    @Subscribe
    public void loadParkingInfo(LoadParkingLotInfosEvent event){
        // The CSV is fetched from the absolute URL in settings, not a path relative to the API base, and
        // is handled with a plain Callback rather than SimpleCallback, so none of SimpleCallback's
        // shared response handling applies here.
        mApi.getFileFromUrl(ctx.getString(R.string.parking_csv_url)).enqueue(new Callback<ResponseBody>() {
            // Retrofit returns a null body for non-2xx responses, so server errors also end up in
            // the null-body branch below.
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    if (response.body()!=null){
                        // Parse the CSV on a background thread, deliver the result on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // string reads the whole body into memory. It runs on this
                                    // worker thread because Retrofit delivers callbacks on the
                                    // main thread, where the network read is not allowed.
                                    final List parkingLots = ParkingDataImporter.fromCSVString(response.body().string());
                                    Handler mainHandler = new Handler(Looper.getMainLooper());
                                    // Moves the post back to the main thread, so subscribers
                                    // receive the parsed lots on the same thread as every other
                                    // result from this class.
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mBus.post(new ParkingInfosLoadedEvent(parkingLots));
                                        }
                                    }); }
                                catch (Exception e){
                                    e.printStackTrace();
                                    mBus.post(new ApiErrorEvent(e,"Error loadParkingInfo "));
                                }
                            }
                        }).start();
                    }else {
                        mBus.post(new ApiErrorEvent( "Error loadParkingInfo, Response body is null"));
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    mBus.post(new ApiErrorEvent(e, "Error loadParkingInfo "));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG,"loadParkingInfo error",t);
                mBus.post(new ApiErrorEvent(t, "Error loadParkingInfo "));
            }
        });
    }

    @Subscribe
    public void loadProfileDetails(ProfileDetailsRequestEvent event) {
        // Loads one profile by uid. Both a transport failure and an empty body produce the same
        // localized error message.
        mApi.getProfileDetails(apiVersion, event.getUid()).enqueue(new SimpleCallback<ProfileDetails>(ctx,mBus) {
            @Override
            public void onFailure(final Call<ProfileDetails> call, final Throwable t) {
                mBus.post(new ApiErrorEvent(t, getString(R.string.err_load_data_failed)));
            }

            @Override
            protected void onResponseSuccessful( final ProfileDetails profileDetails) {
                if (profileDetails != null) {
                    mBus.post(new ProfileDetailsLoadedEvent(profileDetails));
                } else {
                    // An empty body is reported as an error without a throwable, using the same
                    // localized text as a failure.
                    mBus.post(new ApiErrorEvent(getString(R.string.err_load_data_failed)));
                }
            }
        });
    }

    @Subscribe
    public void loadProfilesGroupedList(LoadGroupedProfilesRequest event){
        // Loads profiles grouped by category for the requested uid and posts the groups unchanged.
        mApi.getProfilesGroupedByCategory(apiVersion,event.getUid()).enqueue(new SimpleCallback<List<ProfileCategoryWithProfiles>>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful( List<ProfileCategoryWithProfiles> profileCategories) {
                mBus.post(new GroupedDataLoadedEvent(profileCategories));
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void loadBusinessHours(LoadBusinessHoursEvent event){

        // The entity type's key tells the endpoint what kind of entity the member uid refers to.
        // getEntityType must be non-null, or this line throws before any request is made.
        mApi.getBusinessHours(apiVersion,event.getMemberUid(),event.getEntityType().getKey()).enqueue(new SimpleCallback<List<BusinessHours>>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful( List<BusinessHours> hours) {
                mBus.post(new BusinessHoursLoadedEvent(hours));
            }
        });
    }

     @Subscribe
    public void loadProfileList(LoadProfileListRequest event){
        // Loads the flat profile list for one category uid and posts it as ProfileListLoadedEvent.
        mApi.loadProfilesList(apiVersion,event.getUid()).enqueue(new SimpleCallback<List<ProfileBaseItem>>(ctx,mBus) {
            @Override
             protected void onResponseSuccessful(List<ProfileBaseItem> profileCategories) {
                mBus.post(new ProfileListLoadedEvent(profileCategories));
            }
        });
    }

    @Subscribe
    public void loadEventListItems(LoadEventsRequest req){
        // A null category or location leaves that filter out; from and to give the range.
        mApi.getEventListItems(apiVersion,req.getCategory()!=null?req.getCategory().getUid():null,req.getLocation()!=null?req.getLocation().getUid():null,req.getFrom(),req.getTo()).enqueue(
            new SimpleCallback<List<EventBaseItem>>(ctx,mBus) {
                @Override
                protected void onResponseSuccessful( List<EventBaseItem> eventBaseItems) {
                    mBus.post(new EventItemsLoadedEvent(eventBaseItems));
                }
            }
        );
    }

    @Subscribe
    public void loadEventDetails(final EventCategorySelectedEvent event){
        // The category id from the selection event is sent as the details id. A null body is
        // reported as ItemNotFoundEvent for that same id.
        mApi.getEventDetails(apiVersion,event.getCategoryId()).enqueue(new SimpleCallback<EventDetails>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(EventDetails eventDetails) {
                if(eventDetails==null) {
                    mBus.post(new ItemNotFoundEvent(event.getCategoryId()));
                }else{
                    mBus.post(new EventDetailsLoadedEvent(eventDetails));
                }
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void loadKeywords(LoadKeywordsEvent event) {
        // Loads the keyword list and posts it as KeywordsLoadedEvent.
        mApi.getKeywords(apiVersion).enqueue(new SimpleCallback<List<KeywordsItem>>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(final List<KeywordsItem> data) {
                mBus.post(new KeywordsLoadedEvent(data));
            }
        });
    }

    /**
     * Called directly, not through the bus. It only acts when MessagingPrefs already holds an app
     * token. Without one it sends nothing, and the first registration must go through
     * subscribeForMessaging.
     */
    public void refreshToken(String refreshedToken) {
        debugLog("refreshToken: " + refreshedToken);

        final String appToken = MessagingPrefs.getAppToken(ctx);
        if (appToken != null) {

            // Sends the stored app token and the refreshed token together with the platform, the
            // OS version and apiVersion, which appears twice.
            mApi.updateNotificationsToken(apiVersion, osType, osVersion, apiVersion, appToken, refreshedToken).enqueue(
                new SimpleCallback<SimpleResponse>(ctx,mBus) {
                    @Override
                    public void onResponse(final Call<SimpleResponse> call, final Response<SimpleResponse>
                            response) {
                        if (response.isSuccessful() && response.body() != null) {
                            onResponseSuccessful(response.body());
                        } else if (ErrorCode.fromCode(response.code()) == ErrorCode.DEVICE_TOKEN_NOT_FOUND) {
                            subscribeForMessaging(new SubscriptionKey(refreshedToken));
                        } else {
                            Log.w(TAG, "refresh Token failed: " + response.code() + ", " + response.message());
                            // Any other outcome, including a successful status with an empty body,
                            // is logged and posted with the HTTP code.
                            mBus.post(new ApiErrorEvent("refresh Token failed", null, response.code()));
                        }
                    }

                    @Override
                    protected void onResponseSuccessful( final SimpleResponse response) {
                        Logger.Companion.log(TAG, "refreshToken onResponseSuccessful: " + response);
                        // The refreshed token replaces the stored one only when the response
                        // reports success. TokenRefreshed is posted after it is saved, so
                        // listeners already see the new token.
                        if (response.isSuccess()) {
                            MessagingPrefs.saveAppToken(ctx, refreshedToken);
                            mBus.post(new SubscriptionEvent(SubscriptionEvent.SubscriptionEventType.TokenRefreshed, null));
                        }
                    }
                });
        }
    }

    @Subscribe
    public void sendFeedSubscriptionSettings(SubscriptionHolder event) {

        debugLog("Sending feed subscription");

        // The push token is read from FirebaseInstanceId at send time rather than taken from the
        // event. That call returns null while no token has been generated yet.
        String token = FirebaseInstanceId.getInstance().getToken();

        // Sends one feed's uid and its allowed flag for this device's token, and posts the raw
        // response body as FeedSubscriptionSetEvent.
        mApi.setFeedSubscription(
            apiVersion,
            osType,
            token,
            event.getSubscription().getFeedUid(),
            event.getSubscription().isAllowed()
        ).enqueue(new SimpleCallback<ResponseBody>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful(ResponseBody data ) {
                mBus.post(new FeedSubscriptionSetEvent(data));
            }
        });
    }

    @Subscribe
    public void loadFeedSubscriptionSettings(PushToken pushToken) {
        debugLog("loading feed subscription settings...");
        // Loads the settings stored for the token carried by the PushToken event. They are posted
        // as a SubscriptionSettingsChanged event.
        mApi.getFeedSubscriptionSettings(apiVersion,osType,pushToken.getToken()).enqueue(
            new SimpleCallback<FeedSubscriptionSettings>(ctx,mBus) {
                @Override
                protected void onResponseSuccessful(FeedSubscriptionSettings settings) {
                    debugLog("loadFeedSubscriptionSettings onResponseSuccessful");
                    mBus.post(new SubscriptionEvent(SubscriptionEvent.SubscriptionEventType.SubscriptionSettingsChanged, settings));
                }
            });
    }

    @Subscribe
    public void loadFeedlist(@SuppressWarnings("unused") SubscriptionMarker subscriptionMarker) {
        debugLog("loading feed list from notifications");
        // Loads the notification feed list and posts it as one FeedItemBatch.
        mApi.getFeedList(apiVersion).enqueue(
            new SimpleCallback<List<FeedItem>>(ctx,mBus) {
                @Override
                protected void onResponseSuccessful( List<FeedItem> feedList) {
                    mBus.post(new FeedItemBatch(feedList));
                }
            });
    }

    @Subscribe
    public void postBecomePartnerRequest(BecomePartnerRequestEvent e) {
        // Sends the partner request form fields together with the checksum supplied by the event.
        mApi.postBecomePartnerRequest(apiVersion,e.getCompanyName(),e.getName(),e.getEmail(),e.getPhone(),e.getChecksum()).enqueue(new SimpleCallback<SimpleResponse>(ctx, mBus) {
            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                // Calls super first, so SimpleCallback's failure handling still runs. A null
                // response event follows, so the waiting screen always gets an answer.
                super.onFailure(call, t);
                mBus.post(new BecomePartnerResponeEvent(null));
            }

            @Override
            protected void onResponseSuccessful(SimpleResponse response) {
                // A missing body is posted the same way as a failure, as an event with a null
                // response. Listeners can only detect success from a non-null response.
                if(response!=null){
                    if(response!=null)
                        Logger.Companion.log(TAG,"postBecomePartnerRequest onResponseSuccessful "+response.isSuccess()+", "+response.getMessage());
                    mBus.post(new BecomePartnerResponeEvent(response));
                }else{
                    mBus.post(new BecomePartnerResponeEvent(null));
                }
            }
        });
    }

    @Subscribe
    public void subscribeForMessaging(final SubscriptionKey e) {
        debugLog("subscribeForMessaging with token: " + e.getKey());
        mApi
            .registerDevice(apiVersion, osType, osVersion, apiVersion, e.getKey())
            .enqueue(new Callback<FeedSubscriptionSettings>() {
            @Override
            public void onResponse(final Call<FeedSubscriptionSettings> call, final Response<FeedSubscriptionSettings>
                    response) {
                debugLog("subscribeForMessaging onResponse: " + response.isSuccessful() + ", " + response.message());
                if (response.isSuccessful() && response.body() != null) {
                    // Saves the token before posting Subscribed, so listeners that read
                    // MessagingPrefs in response already see it.
                    MessagingPrefs.saveAppToken(ctx, e.getKey());
                    mBus.post(new SubscriptionEvent(SubscriptionEvent.SubscriptionEventType.Subscribed, response.body()));
                }
            }

            @Override
            public void onFailure(final Call<FeedSubscriptionSettings> call, final Throwable t) {
                // The message is stored with unicode escapes for the umlauts.
                mBus.post(new ApiErrorEvent(t, "Fehler beim Registrieren des Ger\u00e4tes f\u00fcr Notifications."));
            }
        });
    }

    @Subscribe
    public void unsubscribeForMessaging(final UnsubscribeRequest e) {
        debugLog("unsubscribe from notifications");
        mApi.unregisterDevice(apiVersion, osType, e.getToken()).enqueue(new SimpleCallback<SimpleResponse>(ctx,mBus) {
            @Override
            protected void onResponseSuccessful( SimpleResponse response) {
                if (response != null) {
                    // The Unsubscribed event is posted before the stored token is cleared.
                    // Subscribers that handle it during the post may therefore still read the old
                    // token.
                    mBus.post(new SubscriptionEvent(SubscriptionEvent.SubscriptionEventType.Unsubscribed, null));
                    MessagingPrefs.clearAppToken(ctx, e.getToken());
                }
            }
        });
    }

}
