/*
 * Holds the dashboard content as one typed submodule per content kind, plus a list of all
 * submodules in the order received. The constructor first stores the typed arguments, then walks
 * the list and, by each module's name, overwrites the matching typed field, so an entry in the
 * list takes precedence over the argument of the same kind. After construction the typed fields
 * and the list are independent: each setter changes only its own field and never the other.
 */
package de.zendefen.app.model.dashboard;

import de.zendefen.app.model.contracts.DashboardInformation;

import java.util.Collections;
import java.util.List;

public final  class DashboardData {

    /**
     * Module names compared exactly and case-sensitively in the constructor's switch;
     * profiles_grouped and favorites have no case there.
     */
    public static final String SUBMODULE_PARTNER = "banner-partnerbox";
    public static final String SUBMODULE_PREMIUMBOX = "banner-premiumbox";
    public static final String SUBMODULE_ADVANTAGES = "banner-advantagebox";
    public static final String SUBMODULE_PROFILES_GROUPED = "profiles_grouped";
    public static final String SUBMODULE_PROFILES = "profile";
    public static final String SUBMODULE_JOBS = "job";
    public static final String SUBMODULE_POI = "poi";
    public static final String SUBMODULE_GASTRO = "gastro-menu";
    public static final String SUBMODULE_NEWS = "news";
    public static final String SUBMODULE_EVENTS = "event";
    public static final String SUBMODULE_SPONSORS = "banner-sponsoredbox";
    public static final String SUBMODULE_FAVORITES = "favorites";

    private DashboardSubmodule<NewsInformation> news;
    private DashboardSubmodule<EventInformation> events;
    private DashboardSubmodule<SimpleDashboardUrlInformation> partners;
    private DashboardSubmodule<AdvantageInformation> advantages;
    private DashboardSubmodule<ProfilesInformation> profiles;
    private DashboardSubmodule<GastroInformation> gastros;
    private DashboardSubmodule<JobDashboardInformation> jobs;

    private DashboardSubmodule<SimpleDashboardUrlInformation> premiumPartners;
    private DashboardSubmodule<SimpleDashboardUrlInformation> sponsors;
    private DashboardSubmodule<POIDashboardInformation> pois;

    /**
     * Every submodule in the order received; element types differ, so it is held with wildcards
     * and cast on read.
     */
    private List<? extends DashboardSubmodule<? extends DashboardInformation>> sortedModules;


    public DashboardSubmodule<SimpleDashboardUrlInformation> getPartners() {
        return partners;
    }

    public DashboardSubmodule<AdvantageInformation> getAdvantages() {
        return advantages;
    }

    public DashboardSubmodule<POIDashboardInformation> getPois() {
        return pois;
    }

    public DashboardSubmodule<SimpleDashboardUrlInformation> getPremiumPartners() {
        return premiumPartners;
    }

    public void setPremiumPartners(DashboardSubmodule<SimpleDashboardUrlInformation> premiumPartners) {
        this.premiumPartners = premiumPartners;
    }

    public void setPartners(DashboardSubmodule<SimpleDashboardUrlInformation> partners) {
        this.partners = partners;
    }

    public void setAdvantages(DashboardSubmodule<AdvantageInformation> advantages) {
        this.advantages = advantages;
    }

    public DashboardSubmodule<ProfilesInformation> getProfiles() {
        return profiles;
    }

    public void setProfiles(DashboardSubmodule<ProfilesInformation> profiles) {
        this.profiles = profiles;
    }

    public DashboardSubmodule<GastroInformation> getGastros() {
        return gastros;
    }

    public void setGastros(DashboardSubmodule<GastroInformation> gastros) {
        this.gastros = gastros;
    }

    public DashboardSubmodule<JobDashboardInformation> getJobs() {
        return jobs;
    }

    public void setJobs(DashboardSubmodule<JobDashboardInformation> jobs) {
        this.jobs = jobs;
    }

    public void setPois(DashboardSubmodule<POIDashboardInformation> pois) {
        this.pois = pois;
    }

    public DashboardSubmodule<NewsInformation> getNews() {
        return news;
    }

    public void setNews(DashboardSubmodule<NewsInformation> news) {
        this.news = news;
    }

    public DashboardSubmodule<EventInformation> getEvents() {
        return events;
    }

    public void setEvents(DashboardSubmodule<EventInformation> events) {
        this.events = events;
    }

    public DashboardSubmodule<SimpleDashboardUrlInformation> getSponsors() {
        return sponsors;
    }

    public void setSponsors(DashboardSubmodule<SimpleDashboardUrlInformation> sponsors) {
        this.sponsors = sponsors;
    }
    /**
     * Returns the stored list itself, not a copy. After the no-argument constructor it is the
     * immutable empty list, so adding to it throws UnsupportedOperationException.
     */
    public List<DashboardSubmodule<? extends DashboardInformation>> getSortedModules() {
        return (List<DashboardSubmodule<? extends DashboardInformation>>) sortedModules;
    }
    /**
     * Replaces only the list; the typed fields keep what the constructor assigned and are not
     * re-derived from the new list.
     */
    public void setSortedModules(List<? extends DashboardSubmodule<? extends DashboardInformation>> sortedModules) {
        this.sortedModules = sortedModules;
    }

    /**
     * sortedModules must not be null, because the loop below iterates it. Null typed arguments are
     * allowed and stay null unless the list supplies a module of that name.
     */
    public DashboardData(DashboardSubmodule<NewsInformation> news, DashboardSubmodule<EventInformation> events, DashboardSubmodule<SimpleDashboardUrlInformation> partners, DashboardSubmodule<AdvantageInformation> advantages, DashboardSubmodule<ProfilesInformation> profiles, DashboardSubmodule<GastroInformation> gastros, DashboardSubmodule<JobDashboardInformation> jobs, DashboardSubmodule<SimpleDashboardUrlInformation> premiumPartners, DashboardSubmodule<SimpleDashboardUrlInformation> sponsors, DashboardSubmodule<POIDashboardInformation> pois, List<? extends DashboardSubmodule<? extends DashboardInformation>> sortedModules) {
        this.news = news;
        this.events = events;
        this.partners = partners;
        this.advantages = advantages;
        this.profiles = profiles;
        this.gastros = gastros;
        this.jobs = jobs;
        this.premiumPartners = premiumPartners;
        this.sponsors = sponsors;
        this.pois = pois;
        this.sortedModules = sortedModules;

        // Submodules from the sorted list replace the ones passed in by type
        for (DashboardSubmodule<? extends DashboardInformation> module : sortedModules) {
            // Null entries and entries without a module name are skipped, leaving the typed fields
            // as they were passed in.
            String moduleName = module != null ? module.getModule() : null;
            if (moduleName == null) {
                continue;
            }
            // Matching is by name only, and later entries win. For example, with news modules at
            // list positions 0 and 3, news ends up holding the one at position 3. Names with no
            // case change nothing.
            switch (moduleName) {
                case SUBMODULE_PREMIUMBOX:
                    // These casts are unchecked generics, so a module whose name does not fit its
                    // item type is not caught here; a ClassCastException can surface later, when
                    // its items are read as the expected type.
                    this.premiumPartners = (DashboardSubmodule<SimpleDashboardUrlInformation>) module;
                    break;
                case SUBMODULE_SPONSORS:
                    this.sponsors = (DashboardSubmodule<SimpleDashboardUrlInformation>) module;
                    break;
                case SUBMODULE_PARTNER:
                    this.partners = (DashboardSubmodule<SimpleDashboardUrlInformation>) module;
                    break;
                case SUBMODULE_ADVANTAGES:
                    this.advantages = (DashboardSubmodule<AdvantageInformation>) module;
                    break;
                case SUBMODULE_GASTRO:
                    this.gastros = (DashboardSubmodule<GastroInformation>) module;
                    break;
                case SUBMODULE_JOBS:
                    this.jobs = (DashboardSubmodule<JobDashboardInformation>) module;
                    break;
                case SUBMODULE_PROFILES:
                    this.profiles = (DashboardSubmodule<ProfilesInformation>) module;
                    break;
                case SUBMODULE_EVENTS:
                    this.events = (DashboardSubmodule<EventInformation>) module;
                    break;
                case SUBMODULE_NEWS:
                    this.news = (DashboardSubmodule<NewsInformation>) module;
                    break;
                case SUBMODULE_POI:
                    this.pois = (DashboardSubmodule<POIDashboardInformation>) module;
                    break;
            }
        }
    }

    /**
     * Passes an empty list, so the mapping loop does nothing and every typed submodule stays null.
     */
    public DashboardData() {
        this(null,null,null,null,null,null,null,null,null,null,Collections.emptyList());
    }
}
