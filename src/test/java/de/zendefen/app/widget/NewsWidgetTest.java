/*
 * Runs a news widget through its life. It creates the widget, lets the configure screen list the
 * API's categories, chooses the second one, commits, and checks the title the widget shows. It
 * then builds the row factory from the widget's service and compares the first row with the first
 * news item of that category from the API. After renaming the stored category it presses refresh.
 * Last, it replays a tap on that row by merging the row's fill-in intent into the widget's
 * template intent and broadcasting it, which must start the news details for the item's id.
 */
package de.zendefen.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ApplicationDelegate;
import de.zendefen.app.TestSupport;
import de.zendefen.app.model.news.NewsCategory;
import de.zendefen.app.model.news.NewsListItem;
import de.zendefen.app.util.HtmlUtils;

@RunWith(RobolectricTestRunner.class)
public class NewsWidgetTest {

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The factory's row, asked off the main thread as the host asks it. */
	private static RemoteViews row(RemoteViewsService.RemoteViewsFactory factory, int position) {
		// A one-element array, because the lambda may only capture effectively final locals but
		// must still hand the row back.
		RemoteViews[] views = new RemoteViews[1];
		Thread thread = new Thread(() -> views[0] = factory.getViewAt(position));
		thread.start();
		TestSupport.waitFor(() -> !thread.isAlive());
		return views[0];
	}

	/** The intent the row hands the host for a tap (kept inside RemoteViews, so read by reflection). */
	private static Intent fillIn(RemoteViews row) throws Exception {
		// Reads private framework fields by name (mActions, mResponse, mFillIntent and the action
		// class SetOnClickResponse); the first click response found wins, and a row without one
		// gives null.
		Field actions = RemoteViews.class.getDeclaredField("mActions");
		actions.setAccessible(true);
		for (Object action : (List<?>) actions.get(row)) {
			if (action.getClass().getSimpleName().equals("SetOnClickResponse")) {
				Field response = action.getClass().getDeclaredField("mResponse");
				response.setAccessible(true);
				Field intent = response.getType().getDeclaredField("mFillIntent");
				intent.setAccessible(true);
				return (Intent) intent.get(response.get(action));
			}
		}
		return null;
	}

	@Test
	public void configuredWidgetShowsRefreshesAndOpensTheNews() throws Exception {
		TestSupport.startServer();
		ApplicationDelegate app = (ApplicationDelegate) RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// The id returned here ties together the configure intent, the widget's preferences, the
		// adapter intent and getViewFor.
		int id = widgets.createWidget(NewsWidget.class, R.layout.news_widget);

		// the host starts the configure screen for the new widget
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.setClass(app, NewsWidgetConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		Activity activity = Robolectric.buildActivity(NewsWidgetConfigureActivity.class, configure).setup().get();
		RecyclerView list = activity.findViewById(android.R.id.list);
		TestSupport.waitFor(() -> list.getAdapter() != null);
		// A synchronous Retrofit call, made here to learn how many categories the list should
		// hold.
		List<NewsCategory> categories = app.getApiService().getApi().getNewsCategoryList(app.getString(R.string.api_version)).execute().body();
		assertEquals(categories.size(), list.getAdapter().getItemCount());

		activity.findViewById(R.id.btnCommit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("nothing chosen yet", activity.isFinishing());

		// Measured and laid out by hand so the RecyclerView creates its rows; a height of 3000 px
		// leaves room for at least two.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 3000);
		NewsCategory chosen = categories.get(1);
		assertEquals(chosen.getTitle(), text(list.getChildAt(1), R.id.txtTitle));
		list.getChildAt(1).findViewById(R.id.clickArea).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.btnCommit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(chosen.getTitle(), text(widgets.getViewFor(id), R.id.txtTitle));

		// the widget's list: its rows come from the factory the widget's service gives
		Intent adapter = new Intent(app, NewsWidget.UpdateService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		RemoteViewsService.RemoteViewsFactory factory =
				Robolectric.setupService(NewsWidget.UpdateService.class).onGetViewFactory(adapter);
		// Called as the host would call it, so the factory has its items before getCount.
		factory.onDataSetChanged();
		List<NewsListItem> news = app.getApiService().getNewsListItems(chosen.getUid());
		assertTrue(news.size() > 0);
		assertEquals(news.size(), factory.getCount());
		RemoteViews firstRow = row(factory, 0);
		View first = firstRow.apply(app, new FrameLayout(app));
		// News titles may hold HTML, so the expected text is the plain text of the spanned title.
		assertEquals(HtmlUtils.toSpanned(news.get(0).getTitle()).toString(), text(first, R.id.txtTitle));
		assertEquals(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(news.get(0).getPublished()),
				text(first, R.id.txtDate));
		assertTrue(news.get(0).getImage() != null);
		Drawable picture = ((ImageView) first.findViewById(R.id.imageView)).getDrawable();
		assertTrue(picture instanceof BitmapDrawable && ((BitmapDrawable) picture).getBitmap() != null);

		// refresh: the provider updates this widget again
		app.getSharedPreferences(NewsWidget.class.getName() + id, Context.MODE_PRIVATE).edit()
				.putString("appwidget_category_name_", "Umbenannt").commit();
		widgets.getViewFor(id).findViewById(R.id.btnRefresh).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Umbenannt", text(widgets.getViewFor(id), R.id.txtTitle));

		// a row: the host merges the row's fill-in intent into the widget's template and sends it
		Intent tap = new Intent(NewsWidget.showNewsAction).setClass(app, NewsWidget.class);
		// With flags 0, Intent.fillIn fills only the fields the template leaves empty but always
		// merges the extras, which is how the row's UID reaches the broadcast.
		tap.fillIn(fillIn(firstRow), 0);
		app.sendBroadcast(tap);
		shadowOf(Looper.getMainLooper()).idle();
		// The activity the provider started in answer to the broadcast.
		Intent details = shadowOf(app).getNextStartedActivity();
		assertEquals("de.zendefen.app.news.details.NewsDetailsActivity", details.getComponent().getClassName());
		assertEquals(news.get(0).getUid(), details.getStringExtra("UID"));
	}
}
