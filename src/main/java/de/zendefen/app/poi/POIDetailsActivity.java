/*
 * Shows the details of one point of interest. onCreate tints the four action buttons, takes the
 * uid from the KEY_POI extra or, failing that, from a deep link, and sets the title. loadDetails
 * wraps uid in a LoadDetailsEvent and hands it to getBus(). onDetailsLoaded fills the title,
 * category, description and contact from a DetailsLoadedEvent, requests business hours once, and
 * hides each action button whose data is missing, so onBasicActionClicked only receives clicks
 * from buttons that have data.
 */
package de.zendefen.app.poi;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.LPDetailsActivity;
import de.zendefen.app.dal.ItemNotFoundEvent;
import de.zendefen.app.dal.events.BusinessHoursLoadedEvent;
import de.zendefen.app.dal.events.LoadBusinessHoursEvent;
import de.zendefen.app.deeplink.DeepLinkHelper;
import de.zendefen.app.exceptions.DataException;
import de.zendefen.app.model.poi.LPPointOfInterestDetails;
import de.zendefen.app.navigation.MessageFormatter;
import de.zendefen.app.navigation.NavigationHelper;
import de.zendefen.app.poi.events.DetailsLoadedEvent;
import de.zendefen.app.poi.events.LoadDetailsEvent;
import de.zendefen.app.ui.SocialButtonsStrip;
import de.zendefen.app.util.HtmlUtils;
import de.zendefen.app.util.Logger;
import de.zendefen.app.util.StringUtils;
import de.zendefen.app.util.TextLinkOptions;

public class POIDetailsActivity extends LPDetailsActivity<LPPointOfInterestDetails> {
    /**
     * Serves as the log tag for both Logger and Log.
     */
    private final static String TAG = POIDetailsActivity.class.getSimpleName();

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.txtSubtitle)
    TextView txtSubtitle;

    @BindView(R.id.txtDescription)
    TextView txtDescription;

    @BindView(R.id.noDataView)
    View noDataView;

    @BindView(R.id.contentContainer)
    View detailsContentContainer;

    @BindView(R.id.socialButtonsStrip)
    SocialButtonsStrip socialButtonsStrip;

    @BindView(R.id.btnWeb)
    TextView btnWeb;
    @BindView(R.id.btnCall)
    TextView btnPhone;
    @BindView(R.id.btnEMail)
    TextView btnEmail;
    @BindView(R.id.btnNavigation)
    TextView btnNavigation;

    /**
     * Resolved in onCreate and used by both loadDetails and the business-hours request; it may
     * stay null, which is only logged.
     */
    private String uid;

    /**
     * The contact row currently shown, so a later details event replaces it instead of adding another.
     */
    private View contactAttribute;

    private void addContactAttribute(final ViewGroup container, LPPointOfInterestDetails details) {
        if (contactAttribute != null) {
            container.removeView(contactAttribute);
            contactAttribute = null;
        }
        // Nothing is added when there is no contact text.
        if (StringUtils.isEmpty(details.getContact())) {
            return;
        }

        // The row is inflated with the container for its layout parameters but not attached, so
        // the addView below adds it exactly once.
        final ViewGroup attribute = (ViewGroup) getLayoutInflater().inflate(R.layout.profile_attribute_text, container, false);
        final TextView txtTitle = (TextView) attribute.findViewById(R.id.txtTitle);
        final String title = getString(R.string.details_item_contact);
        txtTitle.setText(title);

        final TextView textDescription = (TextView) attribute.findViewById(R.id.txtDescription);
        // The contact is HTML and is shown as styled text.
        textDescription.setText(HtmlUtils.toSpanned(details.getContact()));
        container.addView(attribute);
        contactAttribute = attribute;

    }

    @Override
    protected void loadDetails() {
        Logger.Companion.log(TAG, "loadDetails");
        getBus().post(new LoadDetailsEvent(uid));
    }

    @OnClick({R.id.btnWeb, R.id.btnCall, R.id.btnEMail, R.id.btnNavigation})
    public void onBasicActionClicked(View v) {
        switch (v.getId()) {
            case R.id.btnWeb:
                NavigationHelper.openWebsite(this, details.getInternetUrl());
                break;
            case R.id.btnCall:
                NavigationHelper.dial(this, details.getPhone());
                break;
            case R.id.btnEMail:
                NavigationHelper.sendMail(this, details.getEmail());
                break;
            case R.id.btnNavigation:
                try {
                    // The coordinates are the values checked for null in onDetailsLoaded; a
                    // DataException from the helper becomes a long Snackbar instead of a crash.
                    NavigationHelper.startNavigation(this, details.getLat(), details.getLon(), details.getTitle());
                } catch (DataException e) {
                    Snackbar.make(root, R.string.err_navigation_not_available, Snackbar.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Event: business hours loaded
     */
    @Subscribe
    public void onBusinessHoursLoadedEvent(BusinessHoursLoadedEvent event) {
        showBusinessHours(event.getBody());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bound buttons are used right below, so super.onCreate must run first.
        super.onCreate(savedInstanceState);
        // Index 1 is the top compound drawable, so each button's layout must define one.
        btnWeb.getCompoundDrawables()[1].setColorFilter(colorFilter);
        btnEmail.getCompoundDrawables()[1].setColorFilter(colorFilter);
        btnNavigation.getCompoundDrawables()[1].setColorFilter(colorFilter);
        btnPhone.getCompoundDrawables()[1].setColorFilter(colorFilter);

        final Intent intent = getIntent();
        uid = intent.getStringExtra("KEY_POI");
        // Makes links in the HTML description respond to taps.
        txtDescription.setMovementMethod(LinkMovementMethod.getInstance());

        if (uid == null) {
            final String defaultScheme = this.getString(R.string.deep_link_scheme);

            // Fallback for when the activity was started from a deep link without the extra.
            uid = DeepLinkHelper.extractUid(this, intent, defaultScheme);
        }

        if (uid == null) {
            Log.w(TAG, "UID is null!!");
        }
        final SpannableStringBuilder title = MessageFormatter.build(this, this.getString(R.string.pois));
        getSupportActionBar().setTitle(title);
    }

    @Subscribe
    public void onItemNotFound(ItemNotFoundEvent event) {
        setProgressVisible(false);
        noDataView.setVisibility(View.VISIBLE);
        detailsContentContainer.setVisibility(View.GONE);
    }

    @Subscribe
    public void onDetailsLoaded(DetailsLoadedEvent event) {
        // This call runs before every read of details below.
        setDetails(event.getDetails());
        socialButtonsStrip.setUrl(details.getDeeplink());

        txtTitle.setText(details.getTitle());


        // Business hours are requested only when none are held yet, so repeated detail events do
        // not repeat the request.
        if (getBusinessHours() == null) {
            getBus().post(new LoadBusinessHoursEvent(uid, LoadBusinessHoursEvent.EntityType.POI));
        }

        // Without a category the subtitle is hidden rather than left empty.
        if (details.getCategory() != null) {
            txtSubtitle.setText(details.getCategory().getTitle());
        } else {
            txtSubtitle.setVisibility(View.GONE);
        }

        txtDescription.setText(HtmlUtils.toSpannedWithGetter(details.getDescription(), new TextLinkOptions(txtDescription, false, true, null)));

        addContactAttribute(attributesContainer, details);

        if (StringUtils.isEmpty(details.getInternetUrl())) {
            btnWeb.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(details.getEmail())) {
            btnEmail.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(details.getPhone())) {
            btnPhone.setVisibility(View.GONE);
        }

        // Navigation needs both coordinates, so if either one is missing the button is hidden.
        if (details.getLat() == null || details.getLon() == null) {
            btnNavigation.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // Called before super.onPause, mirroring the getBus() call made in onResume.
        getBus().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        getBus().register(this);
        super.onResume();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.poi_details;
    }
}
