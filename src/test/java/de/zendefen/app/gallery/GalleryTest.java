/*
 * Robolectric tests of the gallery button on article n-1001, which is opened through
 * NewsDetailsTest. The pager position chosen before the click decides where the button leads:
 * index 2 goes to ImageGalleryActivity with three items, and index 3 goes to
 * VideoFullscreenActivity with a media parcelable. The image test also checks that the gallery
 * reports the last image it showed and that onActivityReenter moves the article pager to it. The
 * video tests check the id that VideoIdParser extracts from a media URL.
 */
package de.zendefen.app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.Screens;
import de.zendefen.app.model.media.MediaContract;
import de.zendefen.app.news.NewsDetailsTest;
import de.zendefen.app.news.details.NewsDetailsActivity;

/** The gallery button of an article: images in ImageGalleryActivity, a video in VideoFullscreenActivity. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Test
	public void opensTheChosenImageAndReturnsTheLastOneShown() {
		NewsDetailsActivity details = NewsDetailsTest.open("n-1001");
		ViewPager2 pager = details.findViewById(R.id.imagePager);
		// Without smooth scrolling the pager jumps straight to index 2, so the gallery should open
		// on the same index.
		pager.setCurrentItem(2, false);
		Screens.click(details, R.id.btnShowGallery);
		Intent intent = shadowOf(details).getNextStartedActivity();
		assertEquals(3, intent.getParcelableArrayListExtra("GALLERY_ITEMS").size());

		ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().get();
		ViewPager2 galleryPager = gallery.findViewById(R.id.imagePager);
		assertEquals(2, galleryPager.getCurrentItem());
		galleryPager.setCurrentItem(0, false);
		// After moving to index 0, finishing makes the gallery set a result intent naming that
		// image.
		gallery.finish();

		Intent result = shadowOf(gallery).getResultIntent();
		assertTrue(result.getStringExtra("RETURN_ITEM_ID").endsWith("/news-buergerbuero.png"));
		// Handing the result back, as the system does on return, must move the article's pager to
		// index 0.
		details.onActivityReenter(shadowOf(gallery).getResultCode(), result);
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void aVideoOpensTheFullscreenPlayerWithItsId() {
		NewsDetailsActivity details = NewsDetailsTest.open("n-1001");
		((ViewPager2) details.findViewById(R.id.imagePager)).setCurrentItem(3, false);
		Screens.click(details, R.id.btnShowGallery);
		Intent intent = shadowOf(details).getNextStartedActivity();
		assertEquals(VideoFullscreenActivity.class.getName(), intent.getComponent().getClassName());

		Robolectric.buildActivity(VideoFullscreenActivity.class, intent).setup();
		MediaContract video = intent.getParcelableExtra("media");
		assertEquals("rathaus-rundgang", VideoIdParser.INSTANCE.extractVideoId(video.getMediaUrl()));
	}

	@Test
	public void aVideoUrlWithoutQueryEndsTheIdAtItsEnd() {
		// With no query part in the URL, the last path segment is the whole id.
		assertEquals("rathaus-rundgang", VideoIdParser.INSTANCE.extractVideoId("http://localhost/videos/rathaus-rundgang"));
	}
}
