/*
 * Builds the activity, checks that its WebView was told to load the configured site and that the
 * site answers with an HTML page, then checks that the back key steps back in the WebView's
 * history while it can and finishes the activity only once it cannot.
 */
package de.zendefen.app.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {

	@Test
	public void showsTheSpecialPageAndBackGoesBackInItsHistoryFirst() throws Exception {
		TestSupport.startServer();
		SpecialActivity activity = Robolectric.buildActivity(SpecialActivity.class).setup().get();
		WebView web = activity.findViewById(R.id.webView);
		String url = activity.getString(R.string.custom_website_url);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// Fetched directly because Robolectric's WebView loads nothing; it only records the URL it
		// was given.
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = page.getInputStream()) {
			assertEquals(200, page.getResponseCode());
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<html"));
		}

		// a second page opened inside the web view
		shadowOf(web).setCanGoBack(true);
		activity.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// One goBack and no finish: the back press was spent inside the web view.
		assertFalse(activity.isFinishing());
		shadowOf(web).setCanGoBack(false);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
