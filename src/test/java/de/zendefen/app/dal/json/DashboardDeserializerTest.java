/*
 * Feeds a four-module dashboard JSON, out of order, through the app's Gson and checks
 * getSortedModules. Modules come back by ascending order field, and "weather" is missing from the
 * result even though it has order 0. The event module's information entries are mapped too, with
 * event_pres_uid read as the uid.
 */
package de.zendefen.app.dal.json;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.zendefen.app.dal.GsonFacade;
import de.zendefen.app.model.dashboard.DashboardData;
import de.zendefen.app.model.dashboard.DashboardSubmodule;

@RunWith(RobolectricTestRunner.class)
public class DashboardDeserializerTest {

	@Test
	public void modulesFollowTheirOrderFieldAndUnknownOnesAreDropped() {
		String json = "["
				+ "{\"module\":\"news\",\"order\":3,\"information\":[]},"
				+ "{\"module\":\"weather\",\"order\":0,\"information\":[]},"
				+ "{\"module\":\"event\",\"order\":1,\"information\":[{\"title\":\"Stadtfest\",\"event_pres_uid\":\"e1\"}]},"
				+ "{\"module\":\"poi\",\"order\":2,\"information\":[]}"
				+ "]";

		DashboardData data = GsonFacade.INSTANCE.createGson().fromJson(json, DashboardData.class);

		List<String> modules = new ArrayList<>();
		// Expected: event (1), poi (2), news (3). Weather (0) would come first if it were kept.
		for (DashboardSubmodule<?> module : data.getSortedModules()) {
			modules.add(module.getModule());
		}
		List<String> expected = new ArrayList<>();
		expected.add("event");
		expected.add("poi");
		expected.add("news");
		assertEquals(expected, modules);
		assertEquals("Stadtfest", data.getEvents().getInformation().get(0).getTitle());
		assertEquals("e1", data.getEvents().getInformation().get(0).getUid());
	}
}
