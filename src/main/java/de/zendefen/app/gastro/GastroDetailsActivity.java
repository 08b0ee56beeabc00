/*
 * Shows one gastro entry, identified by uid. The uid comes from the "UID" intent extra or, failing
 * that, from the query of a deep-link URI. A deep link containing "mittagstisch" also opens the
 * menu dialog at once. loadDetails hands a GastroDetailsRequestEvent for that uid to getBus(), and
 * the GastroDetailsLoadedEvent answer goes to setDetails. setDetails fills the views, requests
 * business hours if none are held yet, hides action buttons whose data is empty, adds the
 * attribute rows and reveals contentContainer. ItemNotFoundEvent swaps in noDataView instead.
 */
package de.zendefen.app.gastro;

import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.LPDetailsActivity;
import de.zendefen.app.dal.ItemNotFoundEvent;
import de.zendefen.app.dal.events.ApiErrorEvent;
import de.zendefen.app.dal.events.BusinessHoursLoadedEvent;
import de.zendefen.app.dal.events.LoadBusinessHoursEvent;
import de.zendefen.app.deeplink.DeepLinkHelper;
import de.zendefen.app.exceptions.DataException;
import de.zendefen.app.gallery.event.ReadyEvent;
import de.zendefen.app.gastro.events.GastroDetailsLoadedEvent;
import de.zendefen.app.model.gastro.GastroDetails;
import de.zendefen.app.navigation.NavigationHelper;
import de.zendefen.app.ui.SocialButtonsStrip;
import de.zendefen.app.ui.anim.CircularReveal;
import de.zendefen.app.util.StringUtils;

public class GastroDetailsActivity extends LPDetailsActivity<GastroDetails> {

    /**
     * Holds whatever setDetails last received, possibly null, and the click handlers read from it.
     */
    private GastroDetails details;

    @BindView(R.id.btnEMail)
    TextView                    btnEmail;

    @BindView(R.id.btnNavigation)
    TextView                    btnNavigation;

    @BindView(R.id.btnCall)
    TextView                    btnPhone;

    @BindView(R.id.btnShowMittagstisch)
    View                        btnShowMittagstisch;

    @BindView(R.id.btnWeb)
    TextView                    btnWeb;

    @BindView(R.id.contentContainer)
    View                        contentContainer;

    @BindView(R.id.noDataView)
    View                        noDataView;

    @BindView(R.id.socialButtonsStrip)
    SocialButtonsStrip          socialButtonsStrip;

    @BindView(R.id.txtDescription)
    TextView                    txtDescription;

    @BindView(R.id.txtTitle)
    TextView                    txtTitle;

    /**
     * Set in onCreate and reused for both the details request and the business-hours request.
     */
    private String              uid;

    private boolean             imageLoaded = false;

    /**
     * Rows go in a fixed order: opening hours, address, imprint. Each row is inflated from
     * profile_attribute_text with attachToRoot false and then added explicitly. Opening hours and
     * imprint appear only when non-empty; the address row is always added.
     */
    private void addAttributeRows(final ViewGroup attributesContainer, final GastroDetails details) {


        if(!StringUtils.isEmpty(details.getOpeningHours())){
            ViewGroup attrView = (ViewGroup) getLayoutInflater().inflate(R.layout.profile_attribute_text, attributesContainer, false);
            TextView txtAttributeTitle = attrView.findViewById(R.id.txtTitle);

            txtAttributeTitle.setText(getString(R.string.details_item_opening_hours));

            TextView txtAttributeValue = attrView.findViewById(R.id.txtDescription);

            txtAttributeValue.setText(fromHtml(details.getOpeningHours(), null));

            attributesContainer.addView(attrView);
        }

        // No emptiness check here, so the address row is shown even when getAddress() yields
        // nothing.
        ViewGroup attrViewAdress = (ViewGroup) getLayoutInflater().inflate(R.layout.profile_attribute_text, attributesContainer, false);
        TextView txtAttributeTitleStreet = (TextView) attrViewAdress.findViewById(R.id.txtTitle);

        txtAttributeTitleStreet.setText(getString(R.string.details_item_adress));

        TextView txtAttributeValueStreet = (TextView) attrViewAdress.findViewById(R.id.txtDescription);

        txtAttributeValueStreet.setText(fromHtml(details.getAddress(), null));

        attributesContainer.addView(attrViewAdress);

        if (!StringUtils.isEmpty(details.getImprint())) {
            ViewGroup attrViewImprint = (ViewGroup) getLayoutInflater().inflate(R.layout.profile_attribute_text,
                    attributesContainer, false);
            TextView txtAttributeTitleImprint = attrViewImprint.findViewById(R.id.txtTitle);

            txtAttributeTitleImprint.setText(getString(R.string.imprint));

            TextView txtAttributeValueImprint = attrViewImprint.findViewById(R.id.txtDescription);

            txtAttributeValueImprint.setText(fromHtml(details.getImprint(), null));

            // make links in the imprint clickable
            txtAttributeValueImprint.setMovementMethod(LinkMovementMethod.getInstance());

            attributesContainer.addView(attrViewImprint);
        }
    }

    private void showMittagstischDialog(final String uid) {
        final GastroMenuFragment fragment = GastroMenuFragment.newInstance(uid);
        fragment.show(getSupportFragmentManager(), GastroMenuFragment.TAG);
    }

    /**
     * INVISIBLE rather than GONE keeps contentContainer's layout space while noDataView is shown.
     */
    private void showNoData() {
        noDataView.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.gastro_details;
    }

    @Override
    protected void loadDetails() {
        // onGastroDetailsLoadedEvent is the handler for the matching GastroDetailsLoadedEvent.
        getBus().post(new GastroDetailsRequestEvent(uid));
    }

    @OnClick({
            R.id.btnWeb, R.id.btnEMail, R.id.btnCall, R.id.btnNavigation
    })
    public void onActionButtonClick(final View view) {
        // All four buttons share this handler and are told apart by view id. Every case reads from
        // details, so a click relies on setDetails having stored a non-null value.
        switch (view.getId()) {
        case R.id.btnCall:
            NavigationHelper.dial(this, details.getPhone());
            break;
        case R.id.btnEMail:
            NavigationHelper.sendMail(this, details.getEmail());
            break;
        case R.id.btnNavigation:
            try {
                // DataException from startNavigation is caught here, so a missing route shows a
                // snackbar on root and the click ends normally.
                NavigationHelper.startNavigation(this, details.getLat(), details.getLon(), details.getTitle());
            } catch (final DataException e) {
                // if navigation cant be loaded
                Snackbar.make(root, R.string.err_navigation_not_available, Snackbar.LENGTH_LONG)
                        .show();
            }
            break;
        case R.id.btnWeb:
            NavigationHelper.openWebsite(this, details.getInternetUrl());
            break;
        }
    }

    @Subscribe
    public void onApiError(final ApiErrorEvent event) {
        // Both this and onApiErrorEvent take ApiErrorEvent: this one only hides the progress
        // indicator.
        setProgressVisible(false);
    }

    @Subscribe
    public void onApiErrorEvent(final ApiErrorEvent event) {
        // The snackbar is skipped when root is null, so the error then only hides the progress
        // indicator.
        if (root != null) {
            Snackbar.make(root, R.string.err_load_data_failed, Snackbar.LENGTH_LONG)
                    .show();
        }
    }

    @Subscribe
    public void onBusinessHoursLoadedEvent(final BusinessHoursLoadedEvent event) {
        showBusinessHours(event.getBody());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "UID" extra wins; the deep link is consulted only when no extra uid was given.
        if (getIntent().hasExtra("UID")) {
            uid = getIntent().getStringExtra("UID");
        }
        if (uid == null) {
            final String scheme = getString(R.string.deep_link_scheme);
            final Uri uri = DeepLinkHelper.getDeepLinkUri(this, getIntent(), scheme);
            // The whole query string becomes the uid; for example, a link ending in "?123" yields
            // uid "123".
            uid = uri.getQuery();
            // The check runs on the full URI string, so "mittagstisch" matches anywhere in it. The
            // dialog opens before any details have loaded.
            if (uri.toString()
                    .contains("mittagstisch")) {
                showMittagstischDialog(uid);
            }
        }

        // Must precede every access to the bound fields below.
        ButterKnife.bind(this);

        txtTitle.setMovementMethod(LinkMovementMethod.getInstance());
        txtDescription.setMovementMethod(LinkMovementMethod.getInstance());

        // Index 1 of getCompoundDrawables is the top drawable, so only each button's top icon is
        // tinted with colorFilter.
        btnWeb.getCompoundDrawables()[1].setColorFilter(colorFilter);
        btnEmail.getCompoundDrawables()[1].setColorFilter(colorFilter);
        btnNavigation.getCompoundDrawables()[1].setColorFilter(colorFilter);
        btnPhone.getCompoundDrawables()[1].setColorFilter(colorFilter);

        // Stays hidden until setDetails reveals it.
        contentContainer.setVisibility(View.INVISIBLE);
    }

    @Subscribe
    public void onGastroDetailsLoadedEvent(final GastroDetailsLoadedEvent event) {
        setDetails(event.getDetails());
    }

    @Subscribe
    public void onImageLoaded(final ReadyEvent event) {
        // imageLoaded only ever goes from false to true, on the first ready event; later events
        // leave it unchanged.
        if (!imageLoaded && event.isReady()) {
            imageLoaded = true;
        }
    }

    @Subscribe
    public void onItemNotFound(final ItemNotFoundEvent event) {
        showNoData();
    }

    @Override
    protected void onPause() {
        getBus().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBus().register(this);
    }

    @OnClick(R.id.btnShowMittagstisch)
    public void showMittagstisch() {
        // Uses the loaded details' uid, not the uid field taken from the intent or deep link.
        showMittagstischDialog(this.details.getUid());
    }

    @Override
    public void setDetails(final GastroDetails details) {
        super.setDetails(details);

        this.details = details;

        if (details != null) {
            // Business hours are requested only while getBusinessHours() is null, so later
            // setDetails calls do not repeat the request. The request uses the uid field.
            if (getBusinessHours() == null) {
                getBus().post(new LoadBusinessHoursEvent(uid, LoadBusinessHoursEvent.EntityType.Gastro));
            }

            socialButtonsStrip.setUrl(details.getDeeplink());
            txtTitle.setText(details.getTitle());
            // Unlike the attribute rows, the description passes its TextView as the second
            // fromHtml argument.
            txtDescription.setText(fromHtml(details.getInfotext(), txtDescription));
            // These checks only hide buttons; nothing here sets them VISIBLE again if a later call
            // brings the data.
            if(StringUtils.isEmpty(details.getInternetUrl())) {
                btnWeb.setVisibility(View.GONE);
            }
            if(StringUtils.isEmpty(details.getEmail())) {
                btnEmail.setVisibility(View.GONE);
            }
            if(StringUtils.isEmpty(details.getPhone())) {
                btnPhone.setVisibility(View.GONE);
            }
            // Either coordinate being null hides navigation, since startNavigation needs both.
            if(details.getLat() == null || details.getLon() == null) {
                btnNavigation.setVisibility(View.GONE);
            }
            btnShowMittagstisch.setVisibility(details.isMenuAvailable() ? View.VISIBLE : View.GONE);

            // Rows are appended to attributesContainer without clearing it first.
            addAttributeRows(attributesContainer, details);
        }

        // Runs even when details is null, revealing the container with whatever it already shows.
        CircularReveal.reveal(this, contentContainer);
    }

}
