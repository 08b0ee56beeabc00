/*
 * Shows one news article. When resumed without details, it sends a NewsDetailsRequest and shows
 * the progress bar. The NewsDetailsLoadedEvent reply starts DetailsLoadTask, which fills the
 * bundled HTML template off the main thread and loads it into the WebView, which fades in once the
 * page finishes. The details also decide the media area: a gallery sends a GalleryRequestEvent
 * whose GalleryItemsEvent reply fills mediaContracts, a single media item shows alone, and no
 * media hides the container. Pager positions index into mediaContracts, so the viewer and the
 * gallery rely on its order.
 */
package de.zendefen.app.news;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dal.retrofit.ProgressUpdateEvent;
import de.zendefen.app.gallery.ImageGalleryActivity;
import de.zendefen.app.gallery.MediaPagerAdapter;
import de.zendefen.app.gallery.VideoFullscreenActivity;
import de.zendefen.app.gallery.event.GalleryItemSelectedEvent;
import de.zendefen.app.gallery.event.GalleryItemsEvent;
import de.zendefen.app.gallery.event.GalleryRequestEvent;
import de.zendefen.app.model.media.MediaContract;
import de.zendefen.app.model.media.MediaItem;
import de.zendefen.app.model.media.MediaType;
import de.zendefen.app.model.news.NewsDetails;
import de.zendefen.app.model.news.NewsListItem;
import de.zendefen.app.navigation.NavigationHelper;
import de.zendefen.app.news.events.NewsDetailsLoadedEvent;
import de.zendefen.app.news.events.NewsDetailsRequest;
import de.zendefen.app.ui.ApplicationFragment;
import de.zendefen.app.ui.SocialButtonsStrip;
import de.zendefen.app.ui.recycler.SlowAnimLinearLayoutManager;
import de.zendefen.app.util.HtmlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class NewsDetailsFragment extends ApplicationFragment {
    /**
     * Used as the log tag for this class's warnings and errors.
     */
    public final static String TAG = NewsDetailsFragment.class.getName();
    /**
     * Recreated with each view, and any previous instance is destroyed first. Both lifecycle paths
     * that touch it assume a view exists, because onPause and onResume call it without a null
     * check.
     */
    private WebView webView;

    /**
     * An optional binding, so it may be null in a layout without this id; every use checks for
     * null.
     */
    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.imagePager)
    ViewPager2 imagePager;

    @BindView(R.id.imageContainer)
    ViewGroup imageContainer;

    @BindView(R.id.thumbsList)
    RecyclerView thumbList;

    @BindView(R.id.btnShowGallery)
    View btnShowGallery;

    @BindView(R.id.thumbsListContainer)
    View thumbsListContainer;

    @BindView(R.id.socialButtonsStrip)
    SocialButtonsStrip socialButtonsStrip;

    /**
     * Kept as one final list and shared with the pager adapter. When present, the article's lead
     * media comes first and gallery items follow, so index 0 is the lead media.
     */
    private final List<MediaContract> mediaContracts = new ArrayList<>();

    private String newsId;
    /**
     * Null until a NewsDetailsLoadedEvent delivers details; onResume uses that null to decide
     * whether to request them.
     */
    private NewsDetails newsDetails;

    /**
     * Set only by showGallery. openMediaViewer reads it, so the button handler needs a gallery to
     * have been shown first.
     */
    private MediaPagerAdapter galleryAdapter;

    private FirebaseAnalytics analytics;

    /**
     * Drops the first three characters of the resource string and prefixes '#': for a string such
     * as #ff336699, the result is #336699.
     */
    private String textColorHex() {
        return "#" + getResources().getString(R.color.textColor).substring(3);
    }

    private void requestDetails() {
        showProgress(true);
        // The reply comes back asynchronously as a NewsDetailsLoadedEvent handled below.
        getAppComponent().post(new NewsDetailsRequest(newsId));
    }

    private void showProgress(boolean p) {
        // Needed because progressBar is an optional binding.
        if (progressBar != null) {
            progressBar.setVisibility(p ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Plays the media item selected in the pager; openMediaViewer calls it only when the selected
     * pager item is a video.
     */
    private void playFullscreenVideo() {
        MediaContract selected = mediaContracts.get(imagePager.getCurrentItem());
        MediaItem item = selected instanceof MediaItem ? (MediaItem) selected : null;
        if(item != null && item.getMediaType() == MediaType.Video) {
            Intent i = new Intent(getContext(), VideoFullscreenActivity.class);
            i.putExtra("media", item);
            startActivity(i);
        } else {
            Log.w(TAG, "mediaitem selected for fullscreen video is not a video or null!! ");
        }
    }

    private void showGallery(List<MediaContract> medias) {
        // Builds a fresh adapter over the shared mediaContracts list on each call, so pager
        // positions stay equal to indexes in that list.
        galleryAdapter = new MediaPagerAdapter(getChildFragmentManager(), getLifecycle(), this.mediaContracts);
        galleryAdapter.setShowClicks(true);
        // ViewPager2 keeps up to three pages alive on each side of the current one.
        imagePager.setOffscreenPageLimit(3);
        imagePager.setAdapter(galleryAdapter);
        imageContainer.setVisibility(View.VISIBLE);
        getActivity().supportStartPostponedEnterTransition();
        showThumbnails(mediaContracts);
    }

    private void showThumbnails(List<MediaContract> medias) {
        // The thumbnails get the same list as the pager, so a thumbnail position matches a pager
        // position.
        MediaThumbnailAdapter adapter = new MediaThumbnailAdapter(getContext(), getAppComponent(), medias);
        thumbList.setAdapter(adapter);
        thumbsListContainer.setVisibility(View.VISIBLE);
    }

    // Event handlers

    @Subscribe
    public void galleryItemSelected(GalleryItemSelectedEvent event) {
        // A thumbnail event passes its position on to the pager, and any other selection opens the
        // fullscreen image gallery.
        if(event.isThumb()) {
            imagePager.setCurrentItem(event.getPosition(), true);
        } else {
            openImageGallery();
        }
    }

    @Subscribe
    public void onProgressUpdate(ProgressUpdateEvent e) {
        // The cast drops the fraction, so a progress of 42.7 shows as 42.
        this.updateProgress((int)e.getProgress());
    }

    @Subscribe
    public void onGalleryLoaded(GalleryItemsEvent event) {
        // Clearing first keeps a repeated gallery reply from adding duplicates. Example: lead
        // media plus three gallery items gives four entries, and pager position 1 is the first
        // gallery item.
        this.mediaContracts.clear();
        if (newsDetails.getMedia() != null)
            this.mediaContracts.add(newsDetails.getMedia());

        if (event.getItems() != null)
            this.mediaContracts.addAll(event.getItems());

        showGallery(this.mediaContracts);
    }

    @Subscribe
    public void onNewsDetailsLoadedEvent(NewsDetailsLoadedEvent event) {
        // Returns early when the event carries no details, keeping any article already shown.
        if (event.getDetails() == null) return;
        this.newsDetails = event.getDetails();

        if (this.newsDetails == null) return;

        // A new task is created each time because an AsyncTask instance can run only once.
        DetailsLoadTask d = new DetailsLoadTask();
        d.execute(newsDetails);

        this.socialButtonsStrip.setUrl(newsDetails.getDeeplink());

        // Three cases: a gallery is fetched and shown when its reply arrives, a single media item
        // is shown at once, and no media hides the image area.
        if (newsDetails.hasGallery()) {
            getAppComponent().post(new GalleryRequestEvent(newsId));
        } else if (newsDetails.getMedia() != null) {
            final List<MediaContract> l = new ArrayList<>();
            l.add(newsDetails.getMedia());
            mediaContracts.addAll(l);
            showGallery(this.mediaContracts);
            // With only the lead media there is nothing to choose from, so the thumbnail strip
            // stays hidden.
            thumbsListContainer.setVisibility(View.GONE);
        } else {
            imageContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fed both by the WebView's load progress and by ProgressUpdateEvent, so both sources drive
     * the same bar.
     */
    public void updateProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    // lifecycle methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getActivity().getIntent();
        NewsListItem item = intent.getParcelableExtra(NewsListItem.class.getSimpleName());
        newsId = item != null ? item.getUid() : intent.getStringExtra("UID");

        // Kept for the VIEW_ITEM event logged after the article is rendered.
        analytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.news_details_content, container, false);
        // Binding must happen right after inflation, because the code below uses the bound views
        // at once.
        ButterKnife.bind(this, v);
        // A WebView left from an earlier view of this fragment is destroyed before its field is
        // replaced.
        if (webView != null) {
            webView.destroy();
        }
        webView = (WebView) v.findViewById(R.id.webView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        Paint paint = new Paint();

        // Renders the WebView on a hardware layer, which the fade-in animation started in
        // onPageFinished then uses.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        webView.setWebViewClient(new DetailsWebViewClient());
        webView.setWebChromeClient(new WebProgressClient());
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache(true);
        webView.setAlpha(0); // page is made visible when finished loading

        if (progressBar != null) {
            // Resets the bar for the new page; WebProgressClient then raises it as loading
            // proceeds.
            progressBar.setProgress(0);
        }

        // Lays the thumbnails out in one horizontal row.
        SlowAnimLinearLayoutManager layoutManager = new SlowAnimLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        thumbList.setLayoutManager(layoutManager);

        // The button acts on whichever page is current when it is pressed.
        btnShowGallery.setOnClickListener((view) -> {
            openMediaViewer();
        });

        // calculate and set height of image container
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();

        // The image area gets a 3:2 width-to-height ratio: on a screen 1080 pixels wide, it is 720
        // pixels tall.
        double height = ((double) getResources().getDisplayMetrics().widthPixels) / 1.5;
        params.height = (int) height;
        imageContainer.setLayoutParams(params);
        return v;
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView and drops the reference so it is not used after the fragment ends.
        if (webView != null) {
            webView.destroy();
            webView = null;

        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // getAppComponent().unregister(this) runs before the WebView and super.onPause(), mirroring the
        // order in onResume.
        getAppComponent().unregister(this);
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getAppComponent().register(this);
        webView.onResume();
        // Details are requested only while none are held, so returning to the screen keeps the
        // loaded article.
        if (newsDetails == null)
            requestDetails();
    }

    public void openImageGallery() {

        // Only images go to the fullscreen gallery; videos are left out.
        List<MediaContract> medias = new ArrayList<>();
        // we filter out only images for the fullscreen gallery
        for (MediaContract mi : mediaContracts) {
            if (mi.getMediaType() == MediaType.Image)
                medias.add(mi);
        }

        // The pager item is looked up in the full list and then passed by media URL, not position,
        // because filtering shifts indexes. Example: with [video, image, image] and the pager at
        // 2, that image sits at index 1 of medias.
        MediaContract selectedItem = mediaContracts.get(imagePager.getCurrentItem());

        Intent intent = new Intent(getActivity(), ImageGalleryActivity.class);
        intent.putParcelableArrayListExtra("GALLERY_ITEMS", (ArrayList) medias);
        intent.putExtra("INITIAL_ITEM_ID", selectedItem.getMediaUrl());
        // The pager is the shared element of the transition under the name "pager".
        Bundle transitionBundle = ActivityOptionsCompat
                .makeSceneTransitionAnimation(getActivity(), imagePager, "pager")
                .toBundle();
        // Started for a result with NavigationHelper.GALLERY_REQUEST_CODE as the request code.
        startActivityForResult(intent, NavigationHelper.GALLERY_REQUEST_CODE, transitionBundle);
    }

    public void openMediaViewer() {

        int index = imagePager.getCurrentItem();
        // The pager index is looked up in the adapter's own item list to choose between video
        // playback and the image gallery.
        MediaContract selectedItem = (MediaContract) galleryAdapter.getItems().get(index);

        if (selectedItem.getMediaType() == MediaType.Video) {
            playFullscreenVideo();
        } else {
            openImageGallery();
        }

    }

    /**
     * Reads the bundled template on a background thread, fills its placeholders from the details,
     * and hands the HTML to onPostExecute on the main thread. It returns null only when the asset
     * cannot be read.
     */
    class DetailsLoadTask extends AsyncTask<NewsDetails, Void, String> {

        @Override
        protected String doInBackground(NewsDetails... params) {
            // Declared outside the try so that finally can close it; closeQuietly accepts null
            // when opening the asset failed.
            InputStream is = null;
            try {
                NewsDetails news = params[0];

                is = getResources().getAssets().open("news_details.html");
                // Reads the whole template into memory as one string.
                String html = IOUtils.toString(is);

                Calendar createdCal = new GregorianCalendar();
                if (news.getCreated() != null)
                    createdCal.setTime(news.getCreated());
                String title = news.getTitle();
                // Formats dates as two-digit day, two-digit month and four-digit year, separated
                // by dots.
                DateFormat df = new SimpleDateFormat("dd.MM.yyyy");

                // in cases where the web page has no title, we generate a stub text containing the creation date
                if (title == null || title.length() <= 0) {
                    String date = "";
                    if (news.getCreated() != null)
                        date = df.format(news.getCreated());
                    // When there is no creation date, the stub is formatted with an empty string
                    // in place of the date.
                    title = String.format(getString(R.string.news_title_stub), date);
                }

                // on a failure while filling in the template, the unfilled template is returned
                try {
                    // Throws on a missing creation date; the catch below then leaves the template
                    // unfilled.
                    String dateStr = df.format(news.getCreated());

                    String categoryAndDate;

                    // Without a category, only the date is shown; otherwise the result reads "date
                    // / category title".
                    if (!news.hasCategory()) {
                        categoryAndDate = dateStr;
                    } else {
                        categoryAndDate = String.format("%s / %s", dateStr, news.getCategory().getTitle());
                    }

                    // String.replace swaps every literal occurrence. The result is assigned only
                    // after the whole chain succeeds, so an exception at any step leaves html as
                    // the raw template. FLAG_ADVERT_DISPLAY receives a CSS display value that
                    // shows or hides the advert label, and URL_LINK is always emptied.
                    html = html.replace("##TITLE##", HtmlUtils.toSpanned(title))
                            .replace("##TEXT_COLOR##", textColorHex())
                            .replace("##CONTENT##", news.getDescription())
                            .replace("##CATEGORY#DATE##", categoryAndDate)
                            .replace("##FLAG_ADVERT##", "ANZEIGE")
                            .replace("##FLAG_ADVERT_DISPLAY##", news.isAdvert() ? "block" : "none")
                            .replace("##URL_LINK##", "");
                } catch (Exception e) {
                    Log.e(TAG, "error parsing news schema", e);
                }

                return html;


            } catch (IOException e) {
                // After a read failure the method falls through to return null, so onPostExecute
                // loads nothing.
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(is);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String html) {
            super.onPostExecute(html);
            // With null HTML the WebView stays empty and invisible, and no analytics event is
            // logged.
            if (html != null && webView != null) {
                showProgress(false);
                // The asset base URL lets the template load other asset files by relative path.
                webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);

                // Logs one VIEW_ITEM per rendered article, with newsId, the raw details title and
                // the content type "news".
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID,  newsId);
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, newsDetails.getTitle());
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "news");
                analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

            }
        }
    }

    /**
     * Shows the page once loaded and sends link taps outside the WebView.
     */
    private class DetailsWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressBar != null) {
                // Hides the bar and fades the WebView in from the zero alpha set in onCreateView,
                // after a 300 ms delay and over 400 ms.
                progressBar.setVisibility(View.GONE);
            }
            view.animate().alpha(1).scaleY(1).scaleX(1).translationY(0).setDuration(400)
                    .setStartDelay(300).setInterpolator(new DecelerateInterpolator(1.5f));
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Logs the error's description under the tag "ERROR", then defers to the default
            // handling.
            Log.e("ERROR", description);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("file://"))
                return true;
            NavigationHelper.openWebsite(getActivity(), url);
            return true;
        }
    }

    private class WebProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // WebView reports 0 to 100, which goes straight into the shared progress bar.
            updateProgress(newProgress);
        }
    }
}
