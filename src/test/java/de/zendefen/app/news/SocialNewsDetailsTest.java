/*
 * Loads the server's social feed through the event bus and opens its first post in the details
 * screen, then checks the HTML handed to the web view. The test registers itself as a subscriber,
 * posts a refresh request, and waits until the loaded event has filled the feed. Only then does it
 * build the screen from the intent NavigationHelper starts for that post.
 */
package de.zendefen.app.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.squareup.otto.Subscribe;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.TestSupport;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.model.news.fb.FBFeedEntry;
import de.zendefen.app.navigation.NavigationHelper;
import de.zendefen.app.news.events.FBFeedLoadedEvent;
import de.zendefen.app.news.events.NewsRefreshEvent;

/** A post of the server's social feed in SocialNewsDetailsActivity. */
@RunWith(RobolectricTestRunner.class)
public class SocialNewsDetailsTest {

	/**
	 * Stays null until a FBFeedLoadedEvent arrives, which the test waits for.
	 */
	private List<FBFeedEntry> feed;

	@Subscribe
	public void onFeed(FBFeedLoadedEvent event) {
		feed = event.getItems();
	}

	@Test
	public void showsThePostWithItsBigImage() {
		TestSupport.startServer();
		// Registering before posting the refresh ensures the loaded event cannot arrive before
		// there is a subscriber.
		BusProvider.getBus().register(this);
		BusProvider.getBus().post(new NewsRefreshEvent());
		TestSupport.waitFor(() -> feed != null);

		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		NavigationHelper.openSocialNewsDetails(from, feed.get(0));
		Intent intent = shadowOf(from).getNextStartedActivity();
		SocialNewsDetailsActivity activity = Robolectric.buildActivity(SocialNewsDetailsActivity.class, intent).setup().get();
		ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
		// ShadowWebView records the last loadDataWithBaseURL call, so a non-null record means the
		// page HTML has been set.
		TestSupport.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
		String html = web.getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<h1>Stadtfest</h1>"));
		assertTrue(html.contains("Das Programm für das Stadtfest ist online."));
		// The post's image must appear as an absolute URL on the local server.
		assertTrue(html.contains("<img src=\"" + localserver.LocalServer.start().url() + "/images/news-stadtfest.png\""));
	}
}
