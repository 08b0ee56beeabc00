/*
 * Shows one news entry's text and media gallery, driven by events on the shared Otto bus. onCreate
 * reads the entry's UID from the intent's "UID" extra. onResume registers the activity on the bus
 * and onPause unregisters it, so answers are only received while it is in the foreground.
 * loadDetails posts a NewsDetailsRequest, and the NewsDetailsLoadedEvent reply goes through
 * setDetails, which fills the views and then posts a GalleryRequestEvent. The GalleryItemsEvent
 * reply merges the entry's own media with the gallery items before the pager is redrawn.
 */
package de.zendefen.app.news.details;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.LPDetailsActivity;
import de.zendefen.app.ViewIds;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.gallery.event.GalleryItemSelectedEvent;
import de.zendefen.app.gallery.event.GalleryItemsEvent;
import de.zendefen.app.gallery.event.GalleryRequestEvent;
import de.zendefen.app.model.media.GalleryItem;
import de.zendefen.app.model.media.MediaItem;
import de.zendefen.app.model.news.NewsDetails;
import de.zendefen.app.news.events.NewsDetailsLoadedEvent;
import de.zendefen.app.news.events.NewsDetailsRequest;
import de.zendefen.app.ui.SocialButtonsStrip;
import de.zendefen.app.ui.widget.CustomFontTextView;
import de.zendefen.app.util.HtmlUtils;
import de.zendefen.app.util.TextLinkOptions;

import kotlin.jvm.internal.Intrinsics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class NewsDetailsActivity extends LPDetailsActivity<NewsDetails> {
    /**
     * Lazily created map from view ID to the view found by findCachedView, so each findViewById
     * lookup runs once per activity.
     */
    private HashMap _$_findViewCache;

    /**
     * Left null when the intent has no "UID" extra; loadDetails and refreshGallery then throw
     * instead of posting a request.
     */
    private String uid;

    /**
     * Without a category the result is just the date as dd.MM.yyyy. With both, it is "dd.MM.yyyy /
     * <category title>". With a category but no created date, the empty start gives " / <category
     * title>". With neither, it is the empty string.
     */
    private final String formatSubtitle(NewsDetails newsDetails) {
        DateFormat dateFormate = new SimpleDateFormat("dd.MM.yyyy");
        String subtitle = "";
        Date created = newsDetails.getCreated();
        if (created != null) {
            subtitle = subtitle + dateFormate.format(created);
        }
        if (newsDetails.getCategory() != null) {
            String format = String.format("%s / %s", Arrays.copyOf(new Object[]{subtitle, newsDetails.getCategory().getTitle()}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            subtitle = format;
        }
        return subtitle;
    }

    /**
     * Does nothing until details are loaded. A thumbnail selection scrolls the image pager to the
     * tapped position with animation; any other selection opens the current media.
     */
    @Subscribe
    public final void MediaItemSelected(GalleryItemSelectedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (this.details != null) {
            if (event.isThumb()) {
                this.getImagePager().setCurrentItem(event.getPosition(), true);
                // The early return keeps a thumbnail tap from also opening the media.
                return;
            }
            this.openCurrentMedia();
        }
    }

    @Override
    protected void loadDetails() {
        com.squareup.otto.Bus bus = BusProvider.getBus();
        String str = this.uid;
        // Fails loudly when the UID was never set, rather than posting a request for no entry.
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uid");
            throw null;
        }
        bus.post(new NewsDetailsRequest(str));
    }

    @Override 
    protected void refreshGallery() {
        com.squareup.otto.Bus bus = BusProvider.getBus();
        String str = this.uid;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uid");
            throw null;
        }
        bus.post(new GalleryRequestEvent(str));
    }

    @Override
    public void setDetails(NewsDetails newsDetails) {
        Intrinsics.checkNotNullParameter(newsDetails, "details");
        super.setDetails(newsDetails);
        CustomFontTextView newsDescription = (CustomFontTextView) this.findCachedView(ViewIds.txtDescription);
        Intrinsics.checkNotNullExpressionValue(newsDescription, "txtDescription");
        String description = newsDetails.getDescription();
        CustomFontTextView descriptionView = (CustomFontTextView) this.findCachedView(ViewIds.txtDescription);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "txtDescription");
        newsDescription.setText(HtmlUtils.toSpannedWithGetter(description, new TextLinkOptions(descriptionView, false, true, null)));
        CustomFontTextView newsTitle = (CustomFontTextView) this.findCachedView(ViewIds.txtTitle);
        Intrinsics.checkNotNullExpressionValue(newsTitle, "txtTitle");
        newsTitle.setText(HtmlUtils.toSpanned(newsDetails.getTitle()));
        CustomFontTextView subtitle = (CustomFontTextView) this.findCachedView(ViewIds.txtSubtitle);
        Intrinsics.checkNotNullExpressionValue(subtitle, "txtSubtitle");
        subtitle.setText(this.formatSubtitle(newsDetails));
        this.refreshGallery();
        SocialButtonsStrip socialSocialButtonsStrip = (SocialButtonsStrip) this.findCachedView(ViewIds.socialButtonsStrip);
        socialSocialButtonsStrip.setUrl(newsDetails.getDeeplink());
    }

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("UID")) {
            String uid = getIntent().getStringExtra("UID");
            Intrinsics.checkNotNullExpressionValue(uid, "intent.getStringExtra(BaseDataObject.KEY_UID)");
            this.uid = uid;
        }
        TextView newsDescription = (CustomFontTextView) this.findCachedView(ViewIds.txtDescription);
        Intrinsics.checkNotNullExpressionValue(newsDescription, "txtDescription");
        // The description holds links built from HTML, and this movement method makes them respond
        // to taps.
        newsDescription.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Subscribe
    public final void onDetailsLoadedEvent(NewsDetailsLoadedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        NewsDetails newsDetails = event.getDetails();
        Intrinsics.checkNotNullExpressionValue(newsDetails, "event.details");
        this.setDetails(newsDetails);
    }

    /**
     * Ignores the event while no details are loaded. It builds the media list with the entry's
     * main media first and the gallery items after it. For example, one main image and three
     * gallery items give a list of four with the main image at index 0. A null gallery list leaves
     * only the main media.
     */
    @Subscribe
    public final void onGalleryLoadedEvent(GalleryItemsEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        List<GalleryItem> mediaList = event.getItems();
        NewsDetails currentDetails = (NewsDetails)details;
        if (currentDetails != null) {
            List mediaItems = new ArrayList();
            MediaItem media = currentDetails.getMedia();
            if (media != null) {
                mediaItems.add(media);
            }
            if (mediaList != null) {
                mediaItems.addAll(mediaList);
            }
            NewsDetails altDetails = (NewsDetails)details;
            if (altDetails != null) {
                altDetails.setMediaList(mediaItems);
            }
            // Calls super.refreshGallery to redraw, because this class's override would post
            // another GalleryRequestEvent and answer it again.
            super.refreshGallery();
        }
    }

    @Override 
    protected void onPause() {
        // Unregistering before super.onPause mirrors the registration after super.onResume, so
        // each resume is matched by exactly one unregister.
        BusProvider.getBus().unregister(this);
        super.onPause();
    }

    @Override 
    protected void onResume() {
        super.onResume();
        BusProvider.getBus().register(this);
    }

    /**
     * A null result from findViewById is stored as well, but null counts as a miss, so that ID is
     * looked up again on the next call.
     */
    @Override
    public View findCachedView(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View)this._$_findViewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }
        return view;
    }

    @Override 
    protected int getContentLayout() {
        return R.layout.news_details_activity;
    }
}
