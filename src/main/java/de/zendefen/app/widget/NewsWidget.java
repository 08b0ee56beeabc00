package de.zendefen.app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ApplicationDelegate;
import de.zendefen.app.dashboard.DashboardActivity;
import de.zendefen.app.model.news.NewsCategory;
import de.zendefen.app.news.details.NewsDetailsActivity;

/**
 * Implementation of App Widget functionality.
 */
public class NewsWidget extends AppWidgetProvider {


    /**
     * The action strings are built from the package name, so they are unique to this app. The same
     * string is used when the intent is built and when onReceive checks it.
     */
    private static final String refreshAction = NewsWidget.class.getPackage().getName() + "_NEWS_REFRESH";
    public static final String showNewsAction = NewsWidget.class.getPackage().getName() + "_SHOW_NEWS";

    /**
     * This key links the two sides. The factory stores each item's uid under it in the fill-in
     * intent, and onReceive reads the uid back from the merged broadcast.
     */
    public static final String extraItemKey = NewsWidget.class.getPackage().getName() + "_EXTRA_ITEM";

    /**
     * Builds the full widget layout for one widget id. It wires refresh, the logo and the list
     * template. The title is set only when a category has been saved for this id.
     */
    private static RemoteViews buildRemoteViews(Context context, int appWidgetId) {

        //create intent
        Intent intent = new Intent(context, UpdateService.class);

        //add the app widget id to the intent
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        //attach the intent to the remote views object so it can be used in the service
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

        //create intent
        Intent refreshIntent = new Intent(context, NewsWidget.class);

        //set the action for the intent
        refreshIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        //add the app widget id to the intent
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});

        //create pending intent from the intent
        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.news_widget);

        //load the category
        NewsCategory category = NewsWidgetPreferences.loadCategory(context, appWidgetId);

        //create intent
        Intent appDashboardIntent = new Intent(context, DashboardActivity.class);
        //create pending intent from the intent
        PendingIntent pendingAppDashboardIntent = PendingIntent.getActivity(context, 0, appDashboardIntent, PendingIntent.FLAG_IMMUTABLE);


        //set the click listener for the button
        views.setOnClickPendingIntent(R.id.btnRefresh, refreshPendingIntent);
        // Tapping the logo opens the dashboard; every widget shares one PendingIntent for this.
        views.setOnClickPendingIntent(R.id.logo, pendingAppDashboardIntent);

        //set the adapter for the list
        views.setRemoteAdapter(appWidgetId, android.R.id.list, intent);

        // An unconfigured widget, with no saved category, keeps the layout's default title.
        if (category!=null) {
            views.setTextViewText(R.id.txtTitle, category.getTitle());
        }

        //display the empty view when list is empty
        views.setEmptyView(android.R.id.list, R.id.emptyView);

        // This intent is never passed to the views. Only startNewsDetails below reaches the
        // template.
        Intent appDetailsIntent = new Intent(context, UpdateService.class);
        //add the app widget id to the intent
        appDetailsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        //attach the intent to the remote views object so it can be used in the service
        appDetailsIntent.setData(Uri.parse(appDetailsIntent.toUri(Intent.URI_INTENT_SCHEME)));

        //create intent
        Intent startNewsDetails = new Intent(context, NewsWidget.class);

        //set the action for the intent
        startNewsDetails.setAction(showNewsAction);

        //add the app widget id to the intent
        startNewsDetails.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        //attach the intent to the remote views object so it can be used in the service
        startNewsDetails.setData(Uri.parse(startNewsDetails.toUri(Intent.URI_INTENT_SCHEME)));

        // The fill-in intent from each row is merged into this template, so it must be mutable; the
        // data URI keeps each widget's template apart.
        PendingIntent toastPendingIntent = PendingIntent.getBroadcast(context, 0, startNewsDetails, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        views.setPendingIntentTemplate(android.R.id.list, toastPendingIntent);


        return views;
    }


    /**
     * Also called from the configure activity, because onUpdate is not sent for a widget that is
     * still being configured.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        Log.e("NewsWidget", "updateAppWidget");

        // Construct the RemoteViews object
        RemoteViews views = buildRemoteViews(context, appWidgetId);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Each widget's settings live in their own preferences file named after its id. Clearing that
     * file keeps deleted widgets from leaving stale categories behind.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {

        // When the user deletes the widget, delete the preference associated with it.
        for (int appWidgetId : appWidgetIds) {
            NewsWidgetPreferences.clearPreferences(context, appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // -1 marks a broadcast that carries no widget id, such as the broadcasts that cover all
        // widgets.
        final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        Log.d("NewsWidget", "onReceive widget " + appWidgetId);

        // A list row was tapped. The uid comes from the fill-in intent merged into the template.
        if (showNewsAction.equals(intent.getAction())) {
            final String newsItemUid = intent.getStringExtra(extraItemKey);

            Intent startNewsDetails = new Intent(context, NewsDetailsActivity.class);
            startNewsDetails.putExtra("UID", newsItemUid);
            // NEW_TASK is required because a BroadcastReceiver context has no activity task.
            // CLEAR_TASK makes the details screen the only activity in that task.
            startNewsDetails.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(startNewsDetails);

        }  else if (refreshAction.equals(intent.getAction())) {
            // This path rebuilds only the one widget named in the intent. If the id is -1, it is
            // passed to updateWidget as it is.
            updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId);
        }
        else
        {
            // Standard widget broadcasts, including the refresh button's ACTION_APPWIDGET_UPDATE,
            // are sent on to the base class, which calls onUpdate or onDeleted.
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            Log.d("NewsWidget", "update widget " + appWidgetId);

            // Construct the RemoteViews object
            RemoteViews views = buildRemoteViews(context, appWidgetId);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, android.R.id.list);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }


    /**
     * Supplies the list rows. Each widget gets its own factory because the widget id is carried in
     * the intent's data URI, so the filter identities differ.
     */
    public static class UpdateService extends RemoteViewsService {

        @Override
        public void onCreate() {
            Log.d("UpdateService", "onCreate");
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Log.d("UpdateService", "onStartCommand");
            //get the app widget id from the intent
            final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public RemoteViewsFactory onGetViewFactory(Intent intent) {
            Log.d("UpdateService", "onGetViewFactory");
            //return the factory
            return new NewsWidgetItemsFactory((ApplicationDelegate) getApplicationContext(), intent);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }
}
