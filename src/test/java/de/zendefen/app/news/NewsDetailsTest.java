/*
 * Opens a news article through the app's navigation helper and checks its title, subtitle,
 * description link, gallery thumbnails and Twitter share link against the local server's data.
 * open is public and static so other tests can reuse it. It captures the intent the helper starts
 * from a plain activity, builds the details screen from that intent, and blocks until the image
 * pager holds four items, so callers see the loaded article.
 */
package de.zendefen.app.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.Screens;
import de.zendefen.app.TestSupport;
import de.zendefen.app.navigation.NavigationHelper;
import de.zendefen.app.news.details.NewsDetailsActivity;

import localserver.LocalServer;

/** A news article as the list opens it: n-1001, whose gallery has two images and a video. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsTest {

	/** Opens the article as NavigationHelper does, and waits for its details and gallery. */
	public static NewsDetailsActivity open(String uid) {
		TestSupport.startServer();
		// A bare Activity only serves as the caller the helper starts from, so that its shadow can
		// hand back the started intent.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		NavigationHelper.openNewsDetails(from, uid);
		Intent intent = shadowOf(from).getNextStartedActivity();
		NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
		ViewPager2 pager = activity.findViewById(R.id.imagePager);
		// The adapter is null until the gallery is set, so both checks are needed. Four items is
		// what article n-1001 yields from the server.
		TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 4);
		return activity;
	}

	@Test
	public void showsTheArticleWithItsMediaAndShareLinks() {
		NewsDetailsActivity activity = open("n-1001");
		assertEquals("Neue Öffnungszeiten im Bürgerbüro", Screens.text(activity, R.id.txtTitle));
		// 86,400,000 ms is 24 hours, so the expected subtitle starts with the day before the run
		// in dd.MM.yyyy, formatted in the default time zone.
		String yesterday = new SimpleDateFormat("dd.MM.yyyy").format(new Date(System.currentTimeMillis() - 86_400_000L));
		assertEquals(yesterday + " / Rathaus", Screens.text(activity, R.id.txtSubtitle));
		Spanned description = (Spanned) ((TextView) activity.findViewById(R.id.txtDescription)).getText();
		// The description text must be a Spanned carrying URLSpans. The first link uses the app's
		// own URL scheme and points at another article.
		URLSpan[] links = description.getSpans(0, description.length(), URLSpan.class);
		assertEquals("stadtapp://news?n-1002", links[0].getURL());

		// a thumbnail moves the pager to its item
		RecyclerView thumbs = activity.findViewById(R.id.thumbsList);
		assertEquals(4, thumbs.getAdapter().getItemCount());
		// Letting 100 ms pass gives the thumbnail list time to lay out, so position 2 has a view
		// holder to click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Screens.click(thumbs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image));
		// Thumbnails and pager share indices, so tapping thumbnail 2 must select pager item 2.
		assertEquals(2, ((ViewPager2) activity.findViewById(R.id.imagePager)).getCurrentItem());

		Screens.click(activity.findViewById(R.id.socialButtonsStrip).findViewById(R.id.btnTwitter));
		// The expected link carries the article's share URL on the local server, whose base comes
		// from LocalServer.start().url(), after the calcstatus parameter.
		assertEquals("https://twitter.com/home?calcstatus=" + LocalServer.start().url() + "/share/news/n-1001",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
