/*
 * Parses three keyword hits with the app's Gson and checks how KeywordsMap flattens them into one
 * row list. Each type gets one header row, followed by that type's items in input order, with
 * Event ahead of Poi. For two events and one poi that makes 2 headers + 3 items = 5 rows, with
 * headers at positions 0 and 3 reporting view type 0.
 */
package de.zendefen.app.dal;

import static org.junit.Assert.assertEquals;

import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.reflect.TypeToken;

import de.zendefen.app.model.keywords.KeywordsItem;
import de.zendefen.app.model.keywords.KeywordsItemType;

@RunWith(RobolectricTestRunner.class)
public class KeywordsMapTest {

	@Test
	public void hitsAreGroupedByTypeUnderOneHeaderEach() {
		String json = "["
				+ "{\"title\":\"Stadtfest\",\"uid\":\"e1\",\"type\":\"event\"},"
				+ "{\"title\":\"Rathaus\",\"uid\":\"p1\",\"type\":\"poi\"},"
				+ "{\"title\":\"Weinfest\",\"uid\":\"e2\",\"type\":\"event\"}"
				+ "]";
		List<KeywordsItem> items = GsonFacade.INSTANCE.createGson()
				.fromJson(json, new TypeToken<List<KeywordsItem>>() {}.getType());

		KeywordsMap map = new KeywordsMap(items);

		// Rows: Event header, Stadtfest, Weinfest, Poi header, Rathaus. The second event moves up
		// past the poi.
		assertEquals(5, map.getTotalRowCount());
		assertEquals(0, map.getItemViewType(0));
		assertEquals(KeywordsItemType.Event, map.getHeader(0));
		assertEquals("Stadtfest", map.getItem(1).getTitle());
		assertEquals("Weinfest", map.getItem(2).getTitle());
		assertEquals(0, map.getItemViewType(3));
		assertEquals(KeywordsItemType.Poi, map.getHeader(3));
		assertEquals("p1", map.getItem(4).getUid());
		// getItemCount takes a type key string; both the enum's key and the raw "poi" are
		// accepted.
		assertEquals(2, map.getItemCount(KeywordsItemType.Event.getKey()));
		assertEquals(1, map.getItemCount("poi"));
	}
}
