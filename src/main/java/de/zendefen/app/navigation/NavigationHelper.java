/*
 * Static shortcuts that build intents for other screens and apps: detail screens keyed by uid, the
 * calendar editor, mail, the dialer, the browser and a maps app for turn-by-turn navigation.
 * Detail screens read different extra keys (UID, KEY_JOB, KEY_POI), so each helper must use the
 * key its target activity reads. Activity-typed helpers launch through launchActivity,
 * Context-typed ones call startActivity directly. Failures differ: mail and dial show a toast when
 * no app handles the intent, navigation throws DataException, and the calendar and website helpers
 * let the launch error propagate.
 */
package de.zendefen.app.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.events.EventDetailsActivity;
import de.zendefen.app.exceptions.DataException;
import de.zendefen.app.gastro.GastroDetailsActivity;
import de.zendefen.app.jobs.JobDetailsActivity;
import de.zendefen.app.model.BaseLocation;
import de.zendefen.app.model.news.fb.FBFeedEntry;
import de.zendefen.app.news.SocialNewsDetailsActivity;
import de.zendefen.app.news.details.NewsDetailsActivity;
import de.zendefen.app.poi.POIDetailsActivity;
import de.zendefen.app.profiles.ProfileDetailsActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NavigationHelper {
    public static final String LOG_TAG = "a";
    public static int GALLERY_REQUEST_CODE = 169;

    public static void addCalendarEvent(Context context, Date begin, Date end, String title, String location) {
        // Only the begin time goes through the Calendar; with a begin at 10:00 and no end date the
        // editor opens showing 10:00 to 12:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(begin);
        Intent intent = new Intent("android.intent.action.EDIT");
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("beginTime", calendar.getTimeInMillis());
        intent.putExtra("eventLocation", location);
        if (end != null) {
            intent.putExtra("endTime", end.getTime());
        } else {
            // without an end date the event lasts two hours
            intent.putExtra("endTime", calendar.getTimeInMillis() + 7200000L);
        }
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static final void sendMail(Context context, String address) {
        // Only the recipient is filled in; the subject and text extras stay null.
        sendMailWithChooser(context, address, null, null, context.getString(R.string.send_mail_chooser_title));
    }

    public static final void sendMailWithChooser(Context context, String address, String subject, String text, String chooserTitle) {
        // The mailto: data limits the candidates to mail apps, and the address goes in as a
        // one-element array because EXTRA_EMAIL holds a list of recipients.
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setType("text/plain");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", new String[]{address});
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", text);
        try {
            // Wrapped in try so a device with no handler shows a toast instead of crashing.
            context.startActivity(Intent.createChooser(intent, chooserTitle));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.err_no_mail_client), 0).show();
        }
    }

    public static void startActivity(Activity activity, Class activityClass) {
        launchActivity(activity, new Intent(activity, activityClass));
    }

    public static void startNavigation(Context context, Double latitude, Double longitude, String name) throws DataException {
        // The log line is formatted with the default locale, unlike the URI below.
        Log.d(LOG_TAG, String.format("Starting navigation intent: Lat/Long= %f/%f", latitude, longitude));
        // Locale.ENGLISH keeps a dot as the decimal separator, so 51.75 and 9.0 become
        // q=51.750000,9.000000 even on a device whose locale would write commas and break the
        // coordinate pair.
        Uri uri = Uri.parse(String.format(Locale.ENGLISH, "google.navigation:q=%f,%f", latitude, longitude));
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // Pinned to a single maps package; when that app is missing, resolveActivity returns null
        // and DataException is thrown instead of launching.
        intent.setPackage("com.google.android.apps.maps");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return;
        }
        throw new DataException();
    }

    public static final void dial(Context context, String number) {
        try {
            Intent intent = new Intent("android.intent.action.DIAL");
            // The dialer opens with the number filled in; the call itself is not placed.
            intent.setData(Uri.parse("tel:" + number));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.err_no_phone), 0).show();
        }
    }

    public static final void openWebsite(Context context, String url) {
        if (url != null) {
            if (!url.startsWith("http")) {
                url = String.format("http://%s", url);
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }

    public static void openEventDetails(Activity activity, String uid) {
        Intent intent = new Intent(activity, EventDetailsActivity.class);
        intent.putExtra("UID", uid);
        launchActivity(activity, intent);
    }

    public static void openGastroDetails(Activity activity, String uid) {
        Intent intent = new Intent(activity, GastroDetailsActivity.class);
        intent.putExtra("UID", uid);
        launchActivity(activity, intent);
    }

    public static void openJobDetails(Activity activity, String uid) {
        Intent intent = new Intent(activity, JobDetailsActivity.class);
        intent.putExtra("KEY_JOB", uid);
        launchActivity(activity, intent);
    }

    public static void openLocationDetails(Activity activity, BaseLocation baseLocation) {
        // Routes by location type; PoiProfile opens the same profile screen as Profile, and any
        // other type does nothing.
        switch (baseLocation.getType()) {
            case Gastro:
                openGastroDetails(activity, baseLocation.getUid());
                break;
            case PoiProfile:
            case Profile:
                openProfileDetails(activity, baseLocation.getUid());
                break;
            case Poi:
                openPoiDetails(activity, baseLocation.getUid());
                break;
            case Job:
                openJobDetails(activity, baseLocation.getUid());
                break;
            default:
                break;
        }
    }

    public static void openNewsDetails(Context context, String uid) {
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        intent.putExtra("UID", uid);
        context.startActivity(intent);
    }

    public static void openPoiDetails(Context context, String uid) {
        Intent intent = new Intent(context, POIDetailsActivity.class);
        intent.putExtra("KEY_POI", uid);
        context.startActivity(intent);
    }

    public static void openProfileDetails(Activity activity, String uid) {
        Intent intent = new Intent(activity, ProfileDetailsActivity.class);
        intent.putExtra("UID", uid);
        launchActivity(activity, intent);
    }

    public static void openSocialNewsDetails(Context context, FBFeedEntry entry) {
        Intent intent = new Intent(context, SocialNewsDetailsActivity.class);
        // The entry is stored under its class's simple name, so the details screen has to read
        // that same key.
        intent.putExtra(FBFeedEntry.class.getSimpleName(), entry);
        context.startActivity(intent);
    }

    /**
     * Single launch point for the Activity-based helpers above.
     */
    public static void launchActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Returns true when the package manager knows the package; a NameNotFoundException
            // means it is not installed and is logged under LOG_TAG before returning false.
            packageManager.getPackageInfo(packageName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, e.getMessage());
            return false;
        }
    }
}
