/*
 * Shows one social feed entry as a page in a WebView, built by filling placeholders in an HTML
 * template from the app assets with the entry's date, title, text and an optional image. The
 * hosting activity must hand over the entry through setFeedEntry before onResume, because onResume
 * calls loadEntry with it. An entry with an object id only passes a GalleryRequest to
 * getAppComponent().post, and the page is then rendered from imageUrlLoaded, which stores the carried
 * uid as imageUrl, or from onApiError, which renders with whatever imageUrl holds. The page stays
 * invisible until loading finishes and then fades in, while the chrome client forwards progress to
 * the bar.
 */
package de.zendefen.app.news;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dal.events.ApiErrorEvent;
import de.zendefen.app.model.news.fb.FBFeedEntry;
import de.zendefen.app.navigation.NavigationHelper;
import de.zendefen.app.news.events.GalleryRequest;
import de.zendefen.app.news.events.UidCarrier;
import de.zendefen.app.ui.ApplicationFragment;
import de.zendefen.app.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.apache.commons.io.IOUtils;

public class NewsSocialDetailsFragment extends ApplicationFragment {

    /**
     * Formats only the short month name for the ##MONTH## slot; it is created once in the
     * constructor with the default locale.
     */
    private DateFormat dateFormat;

    @BindView(R.id.imageContainer)
    View imageContainer;

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    /**
     * Must be set through setFeedEntry before onResume, since loadEntry and the background render
     * both read it.
     */
    private FBFeedEntry feedEntry;

    /**
     * Null until imageUrlLoaded fills it; while it is empty the template hides the image.
     */
    private String imageUrl;

    public NewsSocialDetailsFragment() {
        dateFormat = new SimpleDateFormat("MMM");
    }

    private String linkColor() {
        // Drops the leading # and the two alpha digits of the color text, so a value in the
        // #AARRGGBB form such as #ff336699 becomes #336699.
        return "#" + getResources().getString(R.color.textColor).substring(3);
    }

    private void loadEntry(FBFeedEntry event) {
        // An entry with an object id needs an image url first, so rendering is left to
        // imageUrlLoaded or onApiError instead of happening here.
        if (event.getObjectID() != null) {
            getAppComponent().post(new GalleryRequest(event.getObjectID()));
            return;
        }
        loadHtml();
    }

    private void loadHtml() {
        // Reading the asset and replacing the placeholders run off the main thread; only
        // onPostExecute touches the WebView.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                InputStream is = null;

                String schema = null;

                try {
                    is = getResources().getAssets().open("fbSchema.html");

                    schema = IOUtils.toString(is);

                    final GregorianCalendar calendar = new GregorianCalendar();

                    if (feedEntry.getCreatedTime() != null) {
                        calendar.setTime(feedEntry.getCreatedTime());
                    }

                    CharSequence title = feedEntry.getTitle();

                    // An entry without a title gets a stub built from R.string.news_title_stub and
                    // its creation date as dd.MM.yyyy, or an empty date text when no created time
                    // is set.
                    if (title == null || title.length() <= 0) {
                        DateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                        String time = "";

                        if (feedEntry.getCreatedTime() != null) {
                            time = format.format(feedEntry.getCreatedTime());
                        }

                        title = String.format(getString(R.string.news_title_stub), time);
                    }

                    // Each placeholder is replaced wherever it occurs; title and message are
                    // HTML-escaped so their text cannot add markup, while color and image url
                    // values go in as they are.
                    schema = schema.replace("##DAY##", feedEntry.getCreatedTime() != null ? calendar.get(Calendar.DAY_OF_MONTH) + "" : "");
                    schema = schema.replace("##MONTH##", feedEntry.getCreatedTime() != null ? dateFormat.format(feedEntry.getCreatedTime()) + "" : "");
                    schema = schema.replace("##TITLE##", TextUtils.htmlEncode(title.toString()));
                    schema = schema.replace("##FONT_COLOR##", "#fff");
                    schema = schema.replace("##LINK_COLOR##", linkColor());
                    schema = schema.replace("##CONTENT##", feedEntry.getMessage() != null ? TextUtils.htmlEncode(feedEntry.getMessage().toString()) : "");
                    // The link slot is always emptied.
                    schema = schema.replace("##URL_LINK##", "");

                    boolean hasImage = !StringUtils.isEmpty(imageUrl);
                    // Without an image the template gets the display value none, and ##IMAGE_URL##
                    // is then left in the text unreplaced.
                    schema = schema.replace("##IMAGE_VISIBILITY##", hasImage ? "inline" : "none");

                    if (hasImage) {
                        schema = schema.replace("##IMAGE_URL##", imageUrl);
                    }


                } catch (IOException e) {
                    // When opening or reading the asset throws, schema is still null and null is
                    // what gets returned and loaded.
                    e.printStackTrace();
                } finally {
                    IOUtils.closeQuietly(is);
                }

                return schema;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Uses the asset folder as base url, so relative references in the template
                // resolve to files in the app assets.
                if (mWebView != null) {
                    mWebView.loadDataWithBaseURL("file:///android_asset/", s, "text/html", "utf-8", null);
                }
            }
        };

        task.execute();
    }

    @Subscribe
    public void imageUrlLoaded(UidCarrier event) {
        // The carried uid is used directly as the image url, and every such call triggers a fresh
        // render.
        imageUrl = event.getUid();
        loadHtml();
    }

    public void setFeedEntry(FBFeedEntry entry) {
        feedEntry = entry;
    }

    /**
     * Called from the chrome client on every progress change; once onDestroyView has cleared
     * progressBar, updates are ignored.
     */
    public void setProgress2(final int newProgress) {
        if (progressBar != null) progressBar.setProgress(newProgress);
    }

    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            setProgress2(newProgress);
        }
    }

    @Subscribe
    public void onApiError(ApiErrorEvent event) {
        loadHtml();
    }

    /**
     * Fades the page in after loading and keeps navigation out of this WebView: file urls are
     * swallowed, and any other url is handed to NavigationHelper.openWebsite.
     */
    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (progressBar != null) {
                // The bar fades and lifts away after a short delay; a ViewPropertyAnimator starts
                // on its own, so no start call follows.
                progressBar.animate()
                        .alpha(0.0f)
                        .translationY(-20.0f)
                        .setStartDelay(300)
                        .setDuration(300);
            }

            DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);
            // Counterpart to setAlpha(0) in onCreateView: the page becomes visible only after a
            // load has finished.
            view.animate()
                    .alpha(1.0f)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .translationY(0)
                    .setDuration(400)
                    .setStartDelay(300)
                    .setInterpolator(interpolator);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e("ERROR", description);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels the load in this WebView, so links to local files do nothing.
            if (url.startsWith("file://")) {
                return true;
            }

            NavigationHelper.openWebsite(getActivity(), url);
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_details_content, container, false);
        ButterKnife.bind(this, view);

        // The image container is always hidden, and any image is shown inside the HTML instead.
        imageContainer.setVisibility(View.GONE);
        // Color 0 is fully transparent, so the layout's background shows behind the page.
        mWebView.setBackgroundColor(0);

        Paint paint = new Paint();
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);

        mWebView.setWebViewClient(new PageWebViewClient());
        mWebView.setWebChromeClient(new ProgressWebChromeClient());
        mWebView.getSettings();

        mWebView.setDrawingCacheEnabled(true);
        mWebView.buildDrawingCache(true);

        // Starts invisible; PageWebViewClient.onPageFinished animates alpha back to 1.
        mWebView.setAlpha(0.0f);

        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressBar.setProgress(0);
        return view;
    }

    @Override
    public void onDestroy() {
        // The field is nulled after destroy, so the WebView is destroyed at most once;
        // onDestroyView runs earlier and still uses it.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        mWebView.clearCache(false);
        progressBar = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Runs the steps of onResume in reverse order.
        getAppComponent().unregister(this);
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getAppComponent().register(this);
        mWebView.onResume();
        // Each resume renders the entry again, so returning to the fragment rebuilds the page.
        loadEntry(feedEntry);
    }
}
