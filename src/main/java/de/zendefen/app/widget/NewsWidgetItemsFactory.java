/*
 * Supplies the rows of one widget's news list. The widget id comes from the service intent.
 * onDataSetChanged looks up that widget's saved category and fetches its news items from the API,
 * and getCount and getViewAt serve rows from the resulting list. Each row shows the HTML title, a
 * formatted date and an image that is loaded blocking through Glide. Each row also carries a
 * fill-in intent holding the item uid, which is merged into the widget's click template.
 */
package de.zendefen.app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ApplicationDelegate;
import de.zendefen.app.dal.api.LpApiException;
import de.zendefen.app.dal.glide.GlideHeader;
import de.zendefen.app.endpoint.HostUrlKt;
import de.zendefen.app.model.news.NewsCategory;
import de.zendefen.app.model.news.NewsListItem;
import de.zendefen.app.util.HtmlUtils;
import de.zendefen.app.util.StringUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class NewsWidgetItemsFactory implements RemoteViewsService.RemoteViewsFactory {

    private static final String TAG = NewsWidgetItemsFactory.class.getSimpleName();
    private final ApplicationDelegate app;
    private final int appWidgetId;
    /**
     * Empty until the first successful fetch, so getCount is 0 and the empty view shows; a failed
     * fetch keeps the previous list.
     */
    private List<NewsListItem> items = new ArrayList<>();
    /**
     * Long date style plus short time style in the default locale.
     */
    private DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);


    public NewsWidgetItemsFactory(ApplicationDelegate app, Intent intent) {

        this.app = app;
        // Falls back to INVALID_APPWIDGET_ID, which finds no saved category, so the list then
        // stays empty.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

    }

    @Override
    public void onCreate() {


    }

    @Override
    public int getCount() {
        Log.d(TAG, "getCount: "+items.size());
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, matching hasStableIds returning false.
        return position;
    }

    @Override
    public RemoteViews getViewAt(int position) {


        RemoteViews remoteView = new RemoteViews(app.getPackageName(), R.layout.news_widget_item);


        // Clears the image first, so rows with no image, or with a failed download, show no
        // bitmap.
        remoteView.setImageViewBitmap(R.id.imageView, null);

        NewsListItem item = items.get(position);

        remoteView.setTextViewText(R.id.txtTitle, HtmlUtils.toSpanned(item.getTitle()));

        if (item.getPublished()!=null) {
            remoteView.setTextViewText(R.id.txtDate, dateFormat.format(item.getPublished()));
        } else {
            remoteView.setTextViewText(R.id.txtDate, "");
        }

        if (!StringUtils.isEmpty(item.getImage())) {

            // item.getImage() holds a path that is appended to the host URL for the current
            // resources.
            String url =  HostUrlKt.getHostUrl(app.getResources()) + item.getImage();
            GlideUrl glideUrl = new GlideUrl(url, GlideHeader.getHeaders());

            try {

                // the bitmap is loaded synchronously for the remote view
                RequestBuilder request = Glide.with(app.getApplicationContext()).asBitmap();

                request.load(glideUrl);

                RequestBuilder loadCall = (RequestBuilder) request.centerCrop();
                Bitmap bitmap = null;

                // get() blocks until Glide delivers a 500x300 center-cropped bitmap or fails;
                // failures are caught below and leave the image cleared.
                bitmap = (Bitmap) loadCall.submit(500,300).get();


                remoteView.setImageViewBitmap(R.id.imageView, bitmap);

            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }

        }

        Bundle extras = new Bundle();

        Log.d(TAG, "item: "+item.getTitle());
        // NewsWidget.onReceive reads this uid under the same key when the showNewsAction broadcast
        // arrives.
        extras.putString(NewsWidget.extraItemKey, item.getUid());

        Intent intent = new Intent();
        intent.putExtras(extras);

        // Only the extras travel here; the action and target come from the template PendingIntent
        // set on the list in NewsWidget.
        remoteView.setOnClickFillInIntent(R.id.news_widget_item_clickarea, intent);


        return remoteView;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void onDataSetChanged() {

        Log.d(TAG, "onDataSetChanged");

        NewsCategory category = NewsWidgetPreferences.loadCategory(app, appWidgetId);

        // With no saved category, items keeps its current contents.
        if (category==null)
            return;


        try {
            // Blocking network call; the factory's data-changed callback may do synchronous work
            // before the list is redrawn.
            items = app.getApiService().getNewsListItems(category.getUid());
        } catch (LpApiException e) {
            Log.e(TAG, "loading news failed", e);
        }

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");


    }


}
