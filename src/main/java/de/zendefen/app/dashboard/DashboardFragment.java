/*
 * Shows the home dashboard. On resume it registers with the app-wide event bus, starts location
 * updates and, if no dashboard data is held, posts a LoadDashboardEvent. The
 * DashboardLoadResponseEvent that comes back is stored and turned into one horizontal RecyclerView
 * section per module. Item taps arrive as ItemClickEvents and open detail screens, while the
 * section "show all" buttons and the tab bar send module keys through openSubmodule to list
 * activities. Bus registration and location updates are paired across onResume and onPause, and
 * the data is dropped with the view, so a rebuilt view fetches again.
 */
package de.zendefen.app.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ApplicationDelegate;
import de.zendefen.app.advantages.AdvantagesActivity;
import de.zendefen.app.dal.events.ApiErrorEvent;
import de.zendefen.app.dal.events.DashboardLoadResponseEvent;
import de.zendefen.app.dal.events.LoadDashboardEvent;
import de.zendefen.app.dashboard.event.ItemClickEvent;
import de.zendefen.app.dashboard.event.ValueHolder;
import de.zendefen.app.events.EventsActivity;
import de.zendefen.app.favorites.FavoritesActivity;
import de.zendefen.app.gastro.GastroActivity;
import de.zendefen.app.gastro.GastroMenuFragment;
import de.zendefen.app.jobs.JobsActivity;
import de.zendefen.app.model.BaseDataObject;
import de.zendefen.app.model.contracts.DashboardInformation;
import de.zendefen.app.model.dashboard.AdvantageInformation;
import de.zendefen.app.model.dashboard.DashboardData;
import de.zendefen.app.model.dashboard.DashboardSubmodule;
import de.zendefen.app.model.dashboard.EventInformation;
import de.zendefen.app.model.dashboard.GastroInformation;
import de.zendefen.app.model.dashboard.GastroMenuInformation;
import de.zendefen.app.model.dashboard.JobDashboardInformation;
import de.zendefen.app.model.dashboard.NewsInformation;
import de.zendefen.app.model.dashboard.ProfilesInformation;
import de.zendefen.app.model.dashboard.SimpleDashboardUrlInformation;
import de.zendefen.app.navigation.NavigationHelper;
import de.zendefen.app.news.NewsActivity;
import de.zendefen.app.poi.POIActivity;
import de.zendefen.app.profiles.ProfilesActivity;
import de.zendefen.app.profiles.ProfilesGroupedActivity;
import de.zendefen.app.profiles.SearchTextListener;
import de.zendefen.app.ui.ApplicationFragment;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.util.LocationPermissions;
import de.zendefen.app.util.NetworkUtils;

public class DashboardFragment extends ApplicationFragment {
    public static final String TAG = DashboardFragment.class.getSimpleName();

    @BindView(R.id.root)
    View root;

    @BindView(R.id.imageView)
    View logoView;

    @BindView(R.id.scrollViewContainer)
    ViewGroup scrollViewContainer;

    /**
     * Receives one inflated section per displayed module. showDashboard empties it first, so a
     * repeated response replaces the sections instead of appending to them.
     */
    @BindView(R.id.sectionContainer)
    ViewGroup sectionContainer;

    /**
     * Made visible when a dashboard request is posted. It is hidden again by a response with data,
     * a null response, an API error, or a resume that already holds data.
     */
    @BindView(R.id.progress)
    View progressView;

    @BindView(R.id.txtSearch)
    EditText txtSearch;

    @BindView(R.id.tabCompanies)
    TextView tabCompanies;

    /**
     * The last loaded dashboard; null means the next onResume must fetch. Each response event
     * replaces it, even with null, and onDestroyView clears it.
     */
    private DashboardData data;

    /**
     * Set in onCreate, which runs before onResume, so setLocationUpdates never sees it unset.
     */
    private LocationManager locationManager;

    /**
     * The adapter of the advantages section most recently built, or null until one exists;
     * locationListener pushes each new fix into it.
     */
    private DashboardAdvantagesRecyclerAdapter advantagesAdapter;

    /**
     * Read from a boolean resource in onCreateView. It decides both the companies tab label and
     * whether that tab opens ProfilesGroupedActivity or ProfilesActivity.
     */
    private boolean groupedProfilesEnabled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dashboard_content, container, false);
        ButterKnife.bind(this, root);
        setupSearchField(txtSearch);
        // The logo starts invisible at 70% size. fetchDashboard or showDashboard later animates it
        // to full opacity and scale.
        logoView.setAlpha(0);
        logoView.setScaleX(0.7f);
        logoView.setScaleY(0.7f);

        // Grouped profiles
        groupedProfilesEnabled = getResources().getBoolean(R.bool.grouped_profiles_enabled);
        // Only the label changes here; onTabClick reads the same flag to pick the activity.
        if (groupedProfilesEnabled) {
            tabCompanies.setText(getString(R.string.orte_und_regionen));
        }

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers before fetchDashboard posts the request, so the fragment is already subscribed
        // when the response or an ApiErrorEvent is posted.
        getAppComponent().register(this);
        setLocationUpdates(true);
        // Data is only kept while the view lives (onDestroyView clears it), so existing data means
        // the sections are still on screen and only the spinner needs hiding.
        if (data == null) {
            fetchDashboard();
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onApiError(ApiErrorEvent event) {
        // Any API error seen on the bus ends the loading state; the message is logged and also
        // shown, anchored to the fragment's view.
        Log.d(TAG, String.format("onApiError: %s", event.getMessage()));
        Snackbar.make(getView(), event.getMessage(), Snackbar.LENGTH_SHORT).show();
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The next view starts with an empty section container, so clearing the data forces
        // onResume to fetch and rebuild the sections.
        data = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Mirrors onResume, so neither bus events nor location fixes reach the fragment while it
        // is paused.
        getAppComponent().unregister(this);
        setLocationUpdates(false);
        super.onPause();
    }

    private void fetchDashboard() {
        // Without network no request is posted and the spinner is not shown; the logo animation
        // below runs in both cases.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            getAppComponent().post(new LoadDashboardEvent());
            progressView.setVisibility(View.VISIBLE);
        } else {
            Snackbar.make(getView(), R.string.err_no_network_connection, Snackbar.LENGTH_LONG).show();
        }
        // A ViewPropertyAnimator starts on its own without start(). After a 500 ms delay it fades
        // and scales the logo from alpha 0 and scale 0.7 up to 1 over 500 ms.
        logoView
                .animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setStartDelay(500)
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator(0.7f));
    }

    private boolean isLocationDenied() {
        return !LocationPermissions.hasLocationPermission(getActivity());
    }

    private void setupSearchField(EditText txtSearch) {
        // SearchTextListener calls performSearch with the entered query, and the override forwards
        // it to searchFor.
        txtSearch.setOnEditorActionListener(new SearchTextListener(getActivity()) {
            @Override
            protected void performSearch(String query) {
                searchFor(query);
            }
        });
    }

    /**
     * MissingPermission is suppressed because getLastKnownLocation below is only reached after
     * isLocationDenied has returned false.
     */
    @SuppressLint("MissingPermission")
    private void showDashboard() {
        // Runs the same fade-in as fetchDashboard, but only while the logo is still fully
        // transparent; once alpha has moved off 0, no new animation is started.
        if (logoView.getAlpha() == 0) {
            logoView
                    .animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setStartDelay(500)
                    .setDuration(500)
                    .setInterpolator(new DecelerateInterpolator(0.7f));
        }

        final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        progressView.setVisibility(View.GONE);

        // Clears the old sections so that a second response event rebuilds the list instead of
        // duplicating it.
        sectionContainer.removeAllViews();

        // Sections appear in the order that getSortedModules returns.
        for (final DashboardSubmodule submodule : data.getSortedModules()) {
            // prepare view and adapter
            final View sectionView = inflater.inflate(R.layout.dashboard_section_view, scrollViewContainer, false);
            RecyclerView list = (RecyclerView) sectionView.findViewById(android.R.id.list);
            View btnShowAll = sectionView.findViewById(R.id.btnShowAll);
            // The tag read here is the module key set further below, so the button opens the list
            // activity for its own section.
            btnShowAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSubmodule(String.valueOf(v.getTag()));
                }
            });
            TextView txtHeader = (TextView) sectionView.findViewById(R.id.txtHeader);
            BaseListAdapter<?, ?> adapter = null;
            // Stays true except for the three banner modules (partnerbox, sponsoredbox,
            // premiumbox). Every module that keeps the button visible has a matching case in
            // openSubmodule.
            boolean showAll = true;

            // pick adapter and header for the module; banner modules hide the "show all" button
            switch (submodule.getModule()) {
                // Partner and premium boxes share DashboardPartnerRecyclerAdapter with different
                // item layouts. A tap casts the item view's tag to SimpleDashboardUrlInformation
                // and passes its URL to NavigationHelper.openWebsite.
                case "banner-partnerbox":
                    DashboardPartnerRecyclerAdapter<SimpleDashboardUrlInformation>
                            partnerAdapter = new DashboardPartnerRecyclerAdapter(getActivity(), getAppComponent(),
                            data.getPartners().getInformation(), R.layout.dashboard_partner_item);
                    partnerAdapter.setItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SimpleDashboardUrlInformation information = (SimpleDashboardUrlInformation) v.getTag();
                            NavigationHelper.openWebsite(getActivity(), information.getUrl());
                        }
                    });
                    adapter = partnerAdapter;
                    showAll = false;
                    txtHeader.setText(R.string.partners);
                    break;
                case "banner-sponsoredbox":
                    adapter = new DashboardSponsorsRecyclerAdapter(getActivity(), getAppComponent(),
                            data.getSponsors().getInformation());
                    showAll = false;
                    txtHeader.setText(R.string.our_sponsors);
                    break;
                case "banner-premiumbox":
                    DashboardPartnerRecyclerAdapter<SimpleDashboardUrlInformation>
                            premiumPartnerAdapter = new DashboardPartnerRecyclerAdapter(getActivity(), getAppComponent(),
                            data.getPremiumPartners().getInformation(), R.layout.dashboard_premium_partner_item);
                    premiumPartnerAdapter.setItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SimpleDashboardUrlInformation information = (SimpleDashboardUrlInformation) v.getTag();
                            NavigationHelper.openWebsite(getActivity(), information.getUrl());
                        }
                    });
                    adapter = premiumPartnerAdapter;
                    showAll = false;
                    txtHeader.setText(R.string.our_premium_partners);
                    break;
                // Profile taps are handled directly here: the tag is read as DashboardInformation,
                // and its uid opens the profile details.
                case "profile":
                    DashboardPartnerRecyclerAdapter<ProfilesInformation>
                            profileAdapter = new DashboardPartnerRecyclerAdapter(getActivity(), getAppComponent(),
                            data.getProfiles().getInformation(), R.layout.dashboard_profile_item);
                    profileAdapter.setItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DashboardInformation information = (DashboardInformation) v.getTag();
                            NavigationHelper.openProfileDetails(getActivity(), information.getUid());
                        }
                    });
                    adapter = profileAdapter;
                    txtHeader.setText(R.string.companies_short);
                    break;
                case "news":
                    adapter = new DashboardNewsRecyclerAdapter(getActivity(), getAppComponent(),
                            data.getNews().getInformation());
                    txtHeader.setText(R.string.news);
                    break;
                case "event":
                    adapter = new DashboardEventsRecyclerAdapter(getActivity(), getAppComponent(),
                            data.getEvents().getInformation());
                    txtHeader.setText(R.string.events);
                    break;
                // Stored in the field as well, so that locationListener can update it later. When
                // permission is granted it is seeded with the passive provider's last known fix,
                // which can be null.
                case "banner-advantagebox":
                    adapter = advantagesAdapter = new DashboardAdvantagesRecyclerAdapter(getActivity(), getAppComponent(),
                            data.getAdvantages().getInformation());
                    if (!isLocationDenied()) {
                        Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                        advantagesAdapter.updateLocation(lastKnownLocation);
                    }
                    txtHeader.setText(R.string.dashboard_advantages_header);
                    break;
                case "job":
                    adapter = new DashboardJobsAdapter(getActivity(), getAppComponent(),
                            data.getJobs().getInformation());
                    txtHeader.setText(R.string.jobs);
                    break;
                case "gastro-menu":
                    adapter = new DashboardGastroAdapter(getActivity(), getAppComponent(),
                            data.getGastros().getInformation());
                    txtHeader.setText(R.string.mittagstisch);
                    break;
                case "poi":
                    // Unlike the other adapters, this one is built without the event bus.
                    adapter = new DashboardPOiRecyclerAdapter(getActivity(),
                            data.getPois().getInformation());
                    txtHeader.setText(R.string.pois);
                    break;
            }

            // only add sections that have an adapter with items
            if (adapter != null && adapter.getItemCount() > 0) {
                // A module key that no case matches leaves the adapter null, so that section is
                // skipped. The key stored as the tag is what the show-all listener passes to
                // openSubmodule.
                btnShowAll.setTag(submodule.getModule());
                btnShowAll.setVisibility(showAll ? View.VISIBLE : View.GONE);
                // Each section scrolls horizontally inside the vertical container.
                list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                list.setAdapter(adapter);
                sectionContainer.addView(sectionView);
            }

        }
    }

    @Subscribe
    public void onDashboardLoadResponseEvent(DashboardLoadResponseEvent event) {
        // Stored even when null, so a null response also makes the next onResume fetch again.
        data = event.getDashboardData();
        if (data != null) {
            showDashboard();
        } else {
            // Anchored to the bound root view. The spinner is hidden because no sections will
            // replace it.
            Snackbar.make(root, R.string.err_no_dashboard, Snackbar.LENGTH_LONG).show();
            progressView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onDashboardItemClick(ItemClickEvent itemClickEvent) {
        BaseDataObject item = itemClickEvent.getValue();

        if (item instanceof NewsInformation) {
            NewsInformation newsItem = (NewsInformation) item;
            NavigationHelper.openNewsDetails(getActivity(), newsItem.getUid());
        } else if (item instanceof EventInformation) {
            NavigationHelper.openEventDetails(getActivity(), item.getUid());
        } else if (item instanceof AdvantageInformation) {
            NavigationHelper.openProfileDetails(getActivity(), item.getUid());
        } else if (item instanceof JobDashboardInformation) {
            NavigationHelper.openJobDetails(getActivity(), item.getUid());
        } else if (item instanceof GastroInformation) {
            NavigationHelper.openGastroDetails(getActivity(), item.getUid());
        } else if (item instanceof GastroMenuInformation) {
            DialogFragment gastroMenuDialog = GastroMenuFragment.newInstance(item.getUid());
            // The fragment manager is null when the fragment is detached; the dialog is then not
            // shown.
            if (getFragmentManager() != null) {
                gastroMenuDialog.show(getFragmentManager(), GastroMenuFragment.TAG);
            }
        }
    }

    private void searchFor(String searchString) {
        // Posts the query wrapped in a ValueHolder on the bus; this fragment has no subscriber for
        // that event.
        getAppComponent().post(new ValueHolder(searchString));
    }

    /**
     * Maps a module key, coming from a section tag or a tab, to an activity class; "favorites" and
     * "profiles_grouped" only come from onTabClick. An unknown key is logged together with an
     * exception that is created but not thrown, and nothing is started.
     */
    private void openSubmodule(String module) {
        Class<? extends Activity> controllerClass = null;
        switch (module) {
            case "news":
                controllerClass = NewsActivity.class;
                break;
            case "event":
                controllerClass = EventsActivity.class;
                break;
            case "banner-advantagebox":
                controllerClass = AdvantagesActivity.class;
                break;
            case "job":
                controllerClass = JobsActivity.class;
                break;
            case "gastro-menu":
                controllerClass = GastroActivity.class;
                break;
            case "profile":
                controllerClass = ProfilesActivity.class;
                break;
            case "favorites":
                controllerClass = FavoritesActivity.class;
                break;
            case "poi":
                controllerClass = POIActivity.class;
                break;

            case "profiles_grouped":
                controllerClass = ProfilesGroupedActivity.class;
                break;
            default:
                IllegalArgumentException e = new IllegalArgumentException("unknown submodule " + module);
                Log.e(TAG, "error in DashboardFragment#showModule", e);
        }

        if (controllerClass != null) {
            NavigationHelper.startActivity(getActivity(), controllerClass);
        }
    }

    /**
     * Returns early without location permission, so in that case removeUpdates is skipped as well.
     * Enabling asks for the best enabled provider under default Criteria (null if none is enabled)
     * and requests fixes at least 5000 ms and 10 m apart.
     */
    public void setLocationUpdates(boolean enable) {
        if (isLocationDenied()) {
            return;
        }
        if (enable) {
            final String provider = locationManager.getBestProvider(new Criteria(), true);
            if (provider != null) {
                locationManager.requestLocationUpdates(provider, 5000, 10.0f, locationListener);
            }
        } else {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Only onLocationChanged does work: it forwards each fix to the advantages adapter once one
     * exists. The provider and status callbacks are left empty.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (advantagesAdapter != null) {
                advantagesAdapter.updateLocation(location);
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    @OnClick({R.id.tabCompanies, R.id.tabEvents, R.id.tabNews, R.id.tabFavorites})
    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.tabCompanies:
                openSubmodule(groupedProfilesEnabled ? "profiles_grouped" : "profile");
                break;
            case R.id.tabEvents:
                openSubmodule("event");
                break;
            case R.id.tabNews:
                openSubmodule("news");
                break;
            case R.id.tabFavorites:
                openSubmodule("favorites");
                break;
        }
    }

    @OnClick(R.id.btnTestNotification)
    public void testNotification() {
        ApplicationDelegate applicationDelegate = (ApplicationDelegate) getActivity().getApplication();
        applicationDelegate.getApiService().refreshToken("FCM_TOKEN_PLACEHOLDER");
    }
}
