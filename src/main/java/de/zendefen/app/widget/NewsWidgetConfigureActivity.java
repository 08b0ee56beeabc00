/*
 * Lets the user pick a news category for a widget that is being placed. The activity asks for
 * categories by posting a load event on the shared bus, and the answer arrives in
 * newsCategoriesLoaded or in onApiError. The activity only receives bus events between onResume
 * and onPause. Tapping a row only records the choice. The commit button saves it to
 * NewsWidgetPreferences, rebuilds the widget through NewsWidget.updateWidget and returns RESULT_OK
 * with the widget id.
 */
package de.zendefen.app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.dal.events.ApiErrorEvent;
import de.zendefen.app.dal.events.LoadNewsCategoryListEvent;
import de.zendefen.app.dal.events.NewsCategoryListLoadedEvent;
import de.zendefen.app.model.news.NewsCategory;
import de.zendefen.app.model.news.NewsCategoryList;
import de.zendefen.app.ui.recycler.SelectableTextAdapter;
import de.zendefen.app.ui.recycler.SimpleTextViewHolder;
import de.zendefen.app.util.Logger;

/**
 * The configuration screen for the {@link NewsWidget NewsWidget} AppWidget.
 */
public class NewsWidgetConfigureActivity extends AppCompatActivity {

    private static final String TAG = Logger.Companion.truncateTag(NewsWidgetConfigureActivity.class.getSimpleName());

    private Unbinder unbinder;

    /**
     * Stays INVALID_APPWIDGET_ID unless the launch intent carries an id, in which case onCreate
     * finishes the activity at once.
     */
    int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @BindView(R.id.progress)
    View progressView;

    @BindView(android.R.id.list)
    RecyclerView list;

    @BindView(R.id.root)
    View rootView;

    private SelectableTextAdapter<SimpleTextViewHolder<NewsCategory>, NewsCategory> adapter;
    /**
     * Null until a row is tapped; performCommit ignores the button while it is null.
     */
    private NewsCategory selectedCategory;

    private void loadNewsCategories() {
        Logger.Companion.log(TAG, "loadNewsCategories");
        // Fire-and-forget: nothing is returned here; the list or an error comes back later through
        // the @Subscribe methods below.
        BusProvider.getBus().post(new LoadNewsCategoryListEvent());
    }

    @Subscribe
    public void newsCategoriesLoaded(NewsCategoryListLoadedEvent event) {

        Logger.Companion.log(TAG, "newsCategoriesLoaded");

        NewsCategoryList items = event.getList();

        progressView.setVisibility(View.GONE);

        // A new adapter is built each time a list arrives, replacing any earlier one, so a reload
        // drops the previous selection highlight.
        adapter = new SelectableTextAdapter<SimpleTextViewHolder<NewsCategory>, NewsCategory>(this, BusProvider.getBus(), items) {
            @Override
            protected void onItemClick(NewsCategory item ) {
                // Only remembers the tap; nothing is written until the commit button is pressed.
                selectedCategory = item;
            }
        };

        list.setAdapter(adapter);
    }

    @Subscribe
    public void onApiError(ApiErrorEvent event)
    {
        // The list is left as it was, and there is no retry here; a later onResume reloads only
        // while no adapter exists yet.
        progressView.setVisibility(View.GONE);
        Snackbar snackbar = Snackbar.make(rootView, R.string.err_load_data_failed, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.news_widget_configure);

        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);

        list.setLayoutManager(new LinearLayoutManager(this));

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Without a valid id there is nothing to configure; the RESULT_CANCELED set above makes
        // the host drop the placement.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        loadNewsCategories();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder!=null)
            unbinder.unbind();
    }

    @Override
    protected void onPause()
    {
        // Unregistering while paused means events posted in that time are not delivered to this
        // activity.
        BusProvider.getBus().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getBus().register(this);
        // A load that failed or was not delivered before registration is requested again here, on
        // every resume, until a list has arrived.
        if (adapter==null) {
            loadNewsCategories();
        }
    }

    @OnClick(R.id.btnCommit)
    public void performCommit() {

        // Nothing is saved until a category has been tapped.
        if (selectedCategory == null) return;
        // Saving must come before updateWidget, because buildRemoteViews reads the category title
        // back from these preferences.
        NewsWidgetPreferences.saveCategory(getApplicationContext(), appWidgetId, selectedCategory);

        // It is the responsibility of the configuration activity to update the app widget
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        NewsWidget.updateWidget(getApplicationContext(), appWidgetManager, appWidgetId);

        // Make sure we pass back the original appWidgetId
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The host expects the same widget id back in the result to confirm the placement.
        setResult(RESULT_OK, resultValue);
        finish();


    }

}
