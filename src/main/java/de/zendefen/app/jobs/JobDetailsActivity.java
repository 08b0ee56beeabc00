/*
 * Shows one job's details. onCreate works out the job uid and calls supportPostponeEnterTransition(). loadDetails passes a
 * JobDetailsRequestEvent for that uid to getBus().post. The @Subscribe methods react to bus events: loaded
 * details fill the views, a not-found event shows the empty view, and an API error shows a
 * snackbar. The activity is handed to getBus().register in onResume and to getBus().unregister in onPause.
 */
package de.zendefen.app.jobs;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.LPDetailsActivity;
import de.zendefen.app.dal.ItemNotFoundEvent;
import de.zendefen.app.dal.events.ApiErrorEvent;
import de.zendefen.app.deeplink.DeepLinkHelper;
import de.zendefen.app.gallery.event.ReadyEvent;
import de.zendefen.app.jobs.events.JobDetailsLoadedEvent;
import de.zendefen.app.jobs.events.JobDetailsRequestEvent;
import de.zendefen.app.model.jobs.JobDetails;
import de.zendefen.app.navigation.MessageFormatter;
import de.zendefen.app.ui.SocialButtonsStrip;
import de.zendefen.app.util.StringUtils;

public class JobDetailsActivity extends LPDetailsActivity<JobDetails> {
        @BindView(R.id.contentContainer)
    View detailsContentContainer;
    
        /**
         * Resolved in onCreate from the intent extras or, failing those, from the deep link.
         */
        private String jobUid;
    
            @BindView(R.id.noDataView)
    View noDataView;
    
            @BindView(R.id.socialButtonsStrip)
    SocialButtonsStrip socialButtonsStrip;
    
            @BindView(R.id.txtCompanyName)
    TextView txtCompanyName;
    
        /**
         * Starts false and is set once the first ReadyEvent has expanded the app bar, so later
         * image loads leave the bar as it is.
         */
        private boolean expandedOnImageLoad;
    
            @BindView(R.id.txtDescription)
    TextView txtDescription;
    
            @BindView(R.id.txtTitle)
    TextView txtTitle;
    
    @Override
    protected int getContentLayout() {
        return R.layout.job_details;
    }

    /**
     * Adds a contact person row only when the text is non-empty; the row's title is a fixed string
     * and its body is the text parsed as HTML. Each call replaces the row of earlier details in
     * attributesContainer.
     */
    private void addContactPersonView(ViewGroup attributesContainer, JobDetails details) {
        attributesContainer.removeAllViews();
        if (!StringUtils.isEmpty(details.getContactPersionText())) {
            ViewGroup generalInfoAttribute = (ViewGroup) getLayoutInflater().inflate(R.layout.profile_attribute_text, attributesContainer, false);
            ((TextView) generalInfoAttribute.findViewById(R.id.txtTitle)).setText(getString(R.string.details_item_contact_person));
            ((TextView) generalInfoAttribute.findViewById(R.id.txtDescription)).setText(fromHtml(details.getContactPersionText(), null));
            attributesContainer.addView(generalInfoAttribute);
        }
    }

    @Override
    protected void loadDetails() {
        getBus().post(new JobDetailsRequestEvent(this.jobUid));
    }

    @Override
    public void setDetails(JobDetails details) {
        super.setDetails(details);
        this.socialButtonsStrip.setUrl(details.getDeeplink());
        setProgressVisible(false);
        this.txtTitle.setText(details.getTitle());
        this.txtCompanyName.setText(details.getCompanyName());
        // The description is HTML; its links respond to taps because onCreate set
        // LinkMovementMethod on this view.
        this.txtDescription.setText(fromHtml(details.getDescription(), this.txtDescription));
        addContactPersonView(this.attributesContainer, details);
        supportStartPostponedEnterTransition();
    }

    protected void showNoData() {
        setProgressVisible(false);
        // 8 and 0 are View.GONE and View.VISIBLE: the content is hidden and the empty-state view
        // is shown in its place.
        this.detailsContentContainer.setVisibility(8);
        this.noDataView.setVisibility(0);
    }

    @Subscribe
    public void onApiError(ApiErrorEvent event) {
        Snackbar.make(this.root, event.getMessage(), 0).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolution order: KEY_JOB first, replaced by UID whenever that extra is present (even if
        // it holds null), then the deep link only if the uid is still null. An intent carrying
        // both extras therefore uses UID.
        this.jobUid = getIntent().getStringExtra("KEY_JOB");
        if (getIntent().hasExtra("UID")) {
            this.jobUid = getIntent().getStringExtra("UID");
        }
        if (this.jobUid == null) {
            this.jobUid = DeepLinkHelper.extractUid(this, getIntent(), getString(R.string.deep_link_scheme));
        }
        getSupportActionBar().setTitle(MessageFormatter.build(this, getString(R.string.jobs)));
        // Without a movement method, links inside the HTML text would not react to taps.
        this.txtTitle.setMovementMethod(LinkMovementMethod.getInstance());
        this.txtCompanyName.setMovementMethod(LinkMovementMethod.getInstance());
        this.txtDescription.setMovementMethod(LinkMovementMethod.getInstance());
        supportPostponeEnterTransition();
    }

    @Subscribe
    public void onImageLoaded(ReadyEvent event) {
        if (!this.expandedOnImageLoad) {
            this.appBar.setExpanded(true);
            this.expandedOnImageLoad = true;
        }
    }

    @Subscribe
    public void onItemNotFound(ItemNotFoundEvent event) {
        showNoData();
    }

    @Subscribe
    public void onJobDetailsLoaded(JobDetailsLoadedEvent event) {
        setDetails(event.getDetails());
    }

    @Override
    protected void onPause() {
        super.onPause();
        getBus().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBus().register(this);
    }
}
