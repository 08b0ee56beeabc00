/*
 * Copies view ids from the generated R.id class into constants of this package's own class, so
 * code here can refer to them as ViewIds fields without importing the app's R. Each field is
 * assigned once, when the class is initialised, and keeps the value R.id holds at that moment.
 * Renaming or removing an id in the layouts makes the matching line here fail at compile time,
 * which points straight to the code that reads it. The class holds nothing but these ints.
 */
package de.zendefen.app;

import de.bds.unserbaddriburg.R;

/**
 * The view ids that the code reads by name, each the app's R.id of the same name.
 */
public final class ViewIds {
    /**
     * The fields are sorted by name in character order, capitals before small letters. Keeping new
     * entries in that order makes a duplicate easy to spot.
     */
    public static final int advantageContainer = R.id.advantageContainer;
    public static final int appBar = R.id.appBar;
    public static final int arrowDown = R.id.arrowDown;
    public static final int btnAddBig = R.id.btnAddBig;
    public static final int btnCalendar = R.id.btnCalendar;
    public static final int btnCall = R.id.btnCall;
    public static final int btnCommit = R.id.btnCommit;
    public static final int btnContinue = R.id.btnContinue;
    public static final int btnEMail = R.id.btnEMail;
    public static final int btnNavigation = R.id.btnNavigation;
    public static final int btnShowGallery = R.id.btnShowGallery;
    public static final int btnWeb = R.id.btnWeb;
    public static final int btnYes = R.id.btnYes;
    public static final int clickArea = R.id.clickArea;
    public static final int contentContainer = R.id.contentContainer;
    public static final int coordinatorLayout = R.id.coordinatorLayout;
    public static final int description = R.id.description;
    public static final int details_title = R.id.details_title;
    public static final int disclaimer = R.id.disclaimer;
    public static final int emptyView = R.id.emptyView;
    public static final int fullscreenProgress = R.id.fullscreenProgress;
    public static final int image = R.id.image;
    public static final int imageContainer = R.id.imageContainer;
    public static final int imgWeather = R.id.imgWeather;
    public static final int introFragImage = R.id.introFragImage;
    public static final int noDataView = R.id.noDataView;
    public static final int progressBar = R.id.progressBar;
    public static final int rootview = R.id.rootview;
    public static final int searchView = R.id.searchView;
    public static final int searchvieCollapseView = R.id.searchvieCollapseView;
    public static final int socialButtonsStrip = R.id.socialButtonsStrip;
    public static final int successView = R.id.successView;
    public static final int thumbsListContainer = R.id.thumbsListContainer;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarImage = R.id.toolbarImage;
    public static final int txtAddress = R.id.txtAddress;
    public static final int txtAdvantage = R.id.txtAdvantage;
    public static final int txtCompanyName = R.id.txtCompanyName;
    public static final int txtCountCurrent = R.id.txtCountCurrent;
    public static final int txtCountTotal = R.id.txtCountTotal;
    public static final int txtDate = R.id.txtDate;
    public static final int txtDescription = R.id.txtDescription;
    public static final int txtDistance = R.id.txtDistance;
    public static final int txtEmail = R.id.txtEmail;
    public static final int txtEmptyText = R.id.txtEmptyText;
    public static final int txtFoundEvents = R.id.txtFoundEvents;
    public static final int txtLocation = R.id.txtLocation;
    public static final int txtName = R.id.txtName;
    public static final int txtNameAditional = R.id.txtNameAditional;
    public static final int txtNoData = R.id.txtNoData;
    public static final int txtPhone = R.id.txtPhone;
    public static final int txtSearch = R.id.txtSearch;
    public static final int txtSubtitle = R.id.txtSubtitle;
    public static final int txtTemp = R.id.txtTemp;
    public static final int txtTitle = R.id.txtTitle;
    public static final int viewPager = R.id.viewPager;
    public static final int youtubePlayerView = R.id.youtubePlayerView;

    /**
     * The constructor is private, so the class is never instantiated. Its constants are read
     * statically.
     */
    private ViewIds() {
    }
}
