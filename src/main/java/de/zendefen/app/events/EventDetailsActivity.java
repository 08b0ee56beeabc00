/*
 * Shows the details of one event. onCreate takes the event uid from the intent extra or else from
 * the deep link and prepares the views. loadDetails passes that uid in an
 * EventCategorySelectedEvent to getBus().post, and setDetails fills the screen when
 * onEventDetailsLoaded hands it the details from an EventDetailsLoadedEvent. The content container
 * stays invisible until setDetails reveals it; an ItemNotFoundEvent swaps in the no-data view, and
 * an ApiErrorEvent only stops the progress indicator. The three click handlers for calendar,
 * website and navigation all read the details field inherited from LPDetailsActivity, and
 * getBus().register(this) in onResume is paired with getBus().unregister(this) in onPause.
 */
package de.zendefen.app.events;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.LPDetailsActivity;
import de.zendefen.app.dal.ItemNotFoundEvent;
import de.zendefen.app.dal.events.ApiErrorEvent;
import de.zendefen.app.deeplink.DeepLinkHelper;
import de.zendefen.app.events.bus.EventCategorySelectedEvent;
import de.zendefen.app.events.bus.EventDetailsLoadedEvent;
import de.zendefen.app.gallery.event.ReadyEvent;
import de.zendefen.app.model.events.EventDetails;
import de.zendefen.app.model.events.EventLocation;
import de.zendefen.app.navigation.NavigationHelper;
import de.zendefen.app.ui.SocialButtonsStrip;
import de.zendefen.app.ui.anim.CircularReveal;
import de.zendefen.app.util.StringUtils;

public class EventDetailsActivity extends LPDetailsActivity<EventDetails> {

    /**
     * Set on the first ReadyEvent, so the app bar is expanded only once even if more ReadyEvents
     * follow.
     */
    private boolean imageLoaded;

    @BindView(R.id.noDataView)
    View noDataView;

    @BindView(R.id.contentContainer)
    View contentContainer;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.txtDescription)
    TextView txtDescription;

    @BindView(R.id.btnTime)
    TextView btnTime;

    @BindView(R.id.btnCalendar)
    TextView btnCalendar; 

    @BindView(R.id.btnMore)
    TextView btnMore;

    @BindView(R.id.btnNavigation)
    TextView btnNavigation;

    @BindView(R.id.socialButtonsStrip)
    SocialButtonsStrip socialButtonsStrip;

    @BindView(R.id.txtDate)
    TextView txtDate;

    @BindView(R.id.txtLocation)
    TextView txtLocation;

    @BindView(R.id.attributesContainer)
    ViewGroup attributesContainer;

    /**
     * Uid of the event to show; it is set once in onCreate and read by loadDetails.
     */
    private String eventUid;

    @Override
    protected int getContentLayout() {
        return R.layout.event_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An explicit "UID" extra takes precedence, and the deep link is consulted only when the
        // extra is absent.
        eventUid = getIntent().getStringExtra("UID");
        if (eventUid == null) {
            // fall back to the uid carried by the deep link
            String deepLinkDelimiter = getString(R.string.deep_link_scheme);
            eventUid = DeepLinkHelper.extractUid(this, getIntent(), deepLinkDelimiter);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Link movement lets clickable spans in these three texts respond to taps.
        txtTitle.setMovementMethod(LinkMovementMethod.getInstance());
        txtDescription.setMovementMethod(LinkMovementMethod.getInstance());
        txtLocation.setMovementMethod(LinkMovementMethod.getInstance());

        // Index 1 of getCompoundDrawables is the top drawable and index 0 (used for txtLocation)
        // is the left one; each is tinted with the inherited colorFilter.
        btnCalendar.getCompoundDrawables()[1].setColorFilter(colorFilter);
        btnMore.getCompoundDrawables()[1].setColorFilter(colorFilter);
        btnTime.getCompoundDrawables()[1].setColorFilter(colorFilter);
        btnNavigation.getCompoundDrawables()[1].setColorFilter(colorFilter);
        txtLocation.getCompoundDrawables()[0].setColorFilter(colorFilter);

        // INVISIBLE rather than GONE keeps the container measured and laid out while hidden, until
        // setDetails reveals it with CircularReveal.
        contentContainer.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.btnCalendar)
    public void onCalendarEntryRequest() {
        // Needs both a start date and a location for the location name; dateTo is not checked
        // here.
        if(details.getDateFrom() != null && details.getLocation() != null) {
            NavigationHelper.addCalendarEvent(this,
                    details.getDateFrom(),
                    details.getDateTo(),
                    details.getTitle(),
                    details.getLocation().getLocationName());
        }
    }

    @OnClick(R.id.btnMore)
    public void onMoreRequest() {
        // Opens the event link; the button is visible only when setDetails found that link
        // non-empty.
        NavigationHelper.openWebsite(this, details.getEventLink());
    }

    @OnClick(R.id.btnNavigation)
    public void onNaviRequest() {
        EventLocation loc = details.getLocation();
        // loc is read before this check but only dereferenced inside it.
        if (details.hasNavigation()) {
            try {
                NavigationHelper.startNavigation(this, loc.getLat(), loc.getLon(), details.getTitle());
            } catch (Exception e) {
                Snackbar.make(root, R.string.err_navigation_not_available, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Subscribe
    public void onImageLoaded(ReadyEvent ev) {
        // Expanding only while imageLoaded is still false limits this to the first ReadyEvent.
        if (!imageLoaded) {
            appBar.setExpanded(true);
        }

        imageLoaded = true;
    }

    @Subscribe
    public void onItemNotFound(ItemNotFoundEvent ev) {
        showNoData();
    }

    /**
     * Ends loading by hiding progress and replacing the content with noDataView; GONE, unlike the
     * INVISIBLE set in onCreate, frees the container's space.
     */
    private void showNoData() {
        setProgressVisible(false);
        noDataView.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
    }

    @Subscribe
    public void onApiError(ApiErrorEvent ev) {
        // Only the progress indicator is hidden; the content container stays invisible and
        // noDataView is left as it was.
        setProgressVisible(false);
    }

    @Subscribe
    public void onEventDetailsLoaded(EventDetailsLoadedEvent ev) {
        setDetails(ev.getDetails());
    }

    @Override
    protected void loadDetails() {
        // The screen is filled later, when onEventDetailsLoaded calls setDetails.
        getBus().post(new EventCategorySelectedEvent(eventUid));
    }

    @Override
    public void setDetails(EventDetails details) {
        super.setDetails(details);

        // Progress is hidden even when details is null; only the field filling below is skipped.
        setProgressVisible(false);

        if (details != null) {
            socialButtonsStrip.setUrl(details.getDeeplink());

            txtDescription.setText(fromHtml(details.getLong_description(), txtDescription));
            txtTitle.setText(fromHtml(details.getTitle(), null));

            txtDate.setText(details.getEventDateFormatted());

            // Each optional control is shown or hidden on every call, so a view hidden for one set
            // of details is shown again when later data allows it.
            btnNavigation.setVisibility(details.hasNavigation() ? View.VISIBLE : View.GONE);
            btnMore.setVisibility(!StringUtils.isEmpty(details.getEventLink()) ? View.VISIBLE : View.GONE);

            // Hidden when there is no location or its name is empty; for example, a location named
            // "" hides txtLocation.
            if(details.getLocation() == null || StringUtils.isEmpty(details.getLocation().getLocationName())) {
                txtLocation.setVisibility(View.GONE);
            } else {
                txtLocation.setText(details.getLocation().getLocationName());
                txtLocation.setVisibility(View.VISIBLE);
            }

            if (!StringUtils.isEmpty(details.getEventTimeFormatted())) {
                btnTime.setText(details.getEventTimeFormatted());
                btnTime.setVisibility(View.VISIBLE);
            } else {
                btnTime.setVisibility(View.GONE);
            }

            // The calendar button appears whenever dateFrom is set, but onCalendarEntryRequest
            // also needs a location, so without one a tap does nothing.
            if(details.getDateFrom() != null) {
                btnCalendar.setVisibility(View.VISIBLE);
            } else {
                btnCalendar.setVisibility(View.GONE);
            }


            // Attribute rows go into attributesContainer after the fixed fields are filled.
            addAttributes(attributesContainer, details);
        }

        // The reveal runs whether or not details was null.
        CircularReveal.reveal(this, contentContainer);
    }

    /**
     * Adds one titled row per non-empty field, in the fixed order host, contact person, address,
     * district; for example, an event with only host and district set gets two rows, host first.
     * Each row is inflated from profile_attribute_text without attaching, so addView can append it
     * to container, after the rows of earlier details are removed.
     */
    private void addAttributes(ViewGroup container, EventDetails details) {
        container.removeAllViews();
        if (!StringUtils.isEmpty(details.getHost())) {
            ViewGroup attrView = (ViewGroup) getLayoutInflater().inflate(R.layout.profile_attribute_text, container, false);
            ((TextView)attrView.findViewById(R.id.txtTitle)).setText(getString(R.string.details_item_host));
            ((TextView)attrView.findViewById(R.id.txtDescription)).setText(fromHtml(details.getHost(),null));
            container.addView(attrView);
        }

        if (!StringUtils.isEmpty(details.getContactperson())) {
            ViewGroup attrView = (ViewGroup) getLayoutInflater().inflate(R.layout.profile_attribute_text, container, false);
            ((TextView)attrView.findViewById(R.id.txtTitle)).setText(getString(R.string.details_item_contact_person));
            ((TextView)attrView.findViewById(R.id.txtDescription)).setText(fromHtml(details.getContactperson(),null));
            container.addView(attrView);
        }

        if (!StringUtils.isEmpty(details.getAddress())) {
            ViewGroup attrView = (ViewGroup) getLayoutInflater().inflate(R.layout.profile_attribute_text, container, false);
            ((TextView)attrView.findViewById(R.id.txtTitle)).setText(getString(R.string.details_item_contact));
            ((TextView)attrView.findViewById(R.id.txtDescription)).setText(fromHtml(details.getAddress(),null));
            container.addView(attrView);
        }

        if (!StringUtils.isEmpty(details.getDistrict())) {
            ViewGroup attrView = (ViewGroup) getLayoutInflater().inflate(R.layout.profile_attribute_text, container, false);
            ((TextView)attrView.findViewById(R.id.txtTitle)).setText(getString(R.string.events_item_district));
            ((TextView)attrView.findViewById(R.id.txtDescription)).setText(fromHtml(details.getDistrict(),null));
            container.addView(attrView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item acts like the back button and consumes the click; other items go
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // getBus().unregister(this) runs before super.onPause, mirroring onResume, where getBus().register(this)
        // comes before super.onResume.
        getBus().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        getBus().register(this);
        super.onResume();
    }
}
