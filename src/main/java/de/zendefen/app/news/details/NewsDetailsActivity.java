package de.zendefen.app.news.details;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import d.d.a.h_2;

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

import f.h0.d.k;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class NewsDetailsActivity extends LPDetailsActivity<NewsDetails> {
    private HashMap _$_findViewCache;

    private String uid;

    /**
     * Builds "dd.MM.yyyy / category title"; with no date but a category the result starts with " /
     * ".
     */
    private final String formatSubtitle(NewsDetails newsDetails) {
        DateFormat dateFormate = new SimpleDateFormat("dd.MM.yyyy");
        String subtitle = "";
        Date created = newsDetails.getCreated();
        if (created != null) {
            subtitle = subtitle + dateFormate.format(created);
        }
        if (newsDetails.getCategory() != null) {
            // Example: a date of 3 March 2020 and category "Sport" give "03.03.2020 / Sport".
            String format = String.format("%s / %s", Arrays.copyOf(new Object[]{subtitle, newsDetails.getCategory().getTitle()}, 2));
            k.b(format, "java.lang.String.format(format, *args)");
            subtitle = format;
        }
        return subtitle;
    }

    @h_2
    public final void MediaItemSelected(GalleryItemSelectedEvent event) {
        k.c(event, "event");
        // Gallery clicks are ignored until details have been loaded.
        if (this.details != null) {
            // A thumbnail click only moves the pager to that position; any other click opens the
            // current media.
            if (event.isThumb()) {
                this.getImagePager().j(event.getPosition(), true);
                return;
            }
            this.openCurrentMedia();
        }
    }

    @Override
    protected void loadDetails() {
        d.d.a.b bus = BusProvider.getBus();
        String str = this.uid;
        // uid is set in onCreate only when the intent carries "UID"; without it this throws.
        if (str == null) {
            k.k("uid");
            throw null;
        }
        bus.i(new NewsDetailsRequest(str));
    }

    @Override 
    protected void refreshGallery() {
        d.d.a.b bus = BusProvider.getBus();
        String str = this.uid;
        // Same precondition as loadDetails: uid must have come from the intent.
        if (str == null) {
            k.k("uid");
            throw null;
        }
        bus.i(new GalleryRequestEvent(str));
    }

    @Override
    public void setDetails(NewsDetails newsDetails) {
        k.c(newsDetails, "details");
        // The base class stores details first; the gallery callback reads this.details and does
        // nothing while it is null.
        super.setDetails(newsDetails);
        CustomFontTextView newsDescription = (CustomFontTextView) this.findCachedView(ViewIds.txtDescription);
        k.b(newsDescription, "txtDescription");
        String description = newsDetails.getDescription();
        CustomFontTextView descriptionView = (CustomFontTextView) this.findCachedView(ViewIds.txtDescription);
        k.b(descriptionView, "txtDescription");
        // The description is HTML with links; onCreate sets LinkMovementMethod so those links can
        // be tapped.
        newsDescription.setText(HtmlUtils.toSpannedWithGetter(description, new TextLinkOptions(descriptionView, false, true, null)));
        CustomFontTextView newsTitle = (CustomFontTextView) this.findCachedView(ViewIds.txtTitle);
        k.b(newsTitle, "txtTitle");
        newsTitle.setText(HtmlUtils.toSpanned(newsDetails.getTitle()));
        CustomFontTextView subtitle = (CustomFontTextView) this.findCachedView(ViewIds.txtSubtitle);
        k.b(subtitle, "txtSubtitle");
        subtitle.setText(this.formatSubtitle(newsDetails));
        // Asks for the gallery only after details are stored, so the loaded gallery can be merged
        // into them.
        this.refreshGallery();
        SocialButtonsStrip socialSocialButtonsStrip = (SocialButtonsStrip) this.findCachedView(ViewIds.socialButtonsStrip);
        socialSocialButtonsStrip.setUrl(newsDetails.getDeeplink());
    }

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the "UID" extra, uid stays null and later requests throw.
        if (getIntent().hasExtra("UID")) {
            String uid = getIntent().getStringExtra("UID");
            k.b(uid, "intent.getStringExtra(BaseDataObject.KEY_UID)");
            this.uid = uid;
        }
        TextView newsDescription = (CustomFontTextView) this.findCachedView(ViewIds.txtDescription);
        k.b(newsDescription, "txtDescription");
        newsDescription.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @h_2
    public final void onDetailsLoadedEvent(NewsDetailsLoadedEvent event) {
        k.c(event, "event");
        NewsDetails newsDetails = event.getDetails();
        k.b(newsDetails, "event.details");
        this.setDetails(newsDetails);
    }

    @h_2
    public final void onGalleryLoadedEvent(GalleryItemsEvent event) {
        k.c(event, "event");
        List<GalleryItem> mediaList = event.getItems();
        NewsDetails currentDetails = (NewsDetails)details;
        if (currentDetails != null) {
            // The entry's own media comes first, followed by the gallery items; either may be
            // absent.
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
            // Calls the base version directly; this class's override would post another gallery
            // request.
            super.refreshGallery();
        }
    }

    @Override 
    protected void onPause() {
        // Unregisters before pausing so no bus events reach a paused activity; onResume registers
        // again.
        BusProvider.getBus().l(this);
        super.onPause();
    }

    @Override 
    protected void onResume() {
        super.onResume();
        BusProvider.getBus().j(this);
    }

    @Override
    public View findCachedView(int viewId) {
        // The cache is created lazily; a lookup that misses stores the result even when it is
        // null.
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
