/*
 * Exercises the app's HTTP stack end to end. A request event posted on the Otto bus comes back as
 * its loaded event, and the API client logs in on a 401 and repeats the call. A wrong password
 * stops after a bounded number of tries, and the garbage client answers through LiveData. setUp
 * clears the stored token before each test, so every login step is seen.
 */
package de.zendefen.app.dal.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ApplicationDelegate;
import de.zendefen.app.TestSupport;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.dal.ApiResponse;
import de.zendefen.app.dal.ApiSuccessResponse;
import de.zendefen.app.dal.events.LoadNewsCategoryListEvent;
import de.zendefen.app.dal.events.NewsCategoryListLoadedEvent;
import de.zendefen.app.endpoint.HostUrlKt;
import de.zendefen.app.endpoint.ResponseKt;
import de.zendefen.app.garbage.dal.CalendarApi;
import de.zendefen.app.garbage.dal.GarbageApiServiceFactory;
import de.zendefen.app.model.garbage.GarbageRegion;
import de.zendefen.app.model.news.NewsCategoryList;
import de.zendefen.app.util.ServiceProvider;
import retrofit2.Response;

/** The app's REST clients against the local replacement of its servers, joined as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class RESTApiServiceTest {

	private Context context;

	@Before
	public void setUp() {
		TestSupport.startServer();
		context = RuntimeEnvironment.getApplication();
		// a fresh start of the app holds no token yet (the repository outlives one test here)
		ServiceProvider.instance.createTokenRepository(HostUrlKt.getHostUrl(context.getResources()),
				context.getString(R.string.api_version)).setToken(null);
	}

	@Test
	public void requestPostedOnTheBusComesBackAsItsLoadedEvent() {
		AtomicReference<NewsCategoryListLoadedEvent> loaded = new AtomicReference<>();
		// Otto finds the @Subscribe method on this anonymous object by reflection. The
		// AtomicReference hands the event from whichever thread delivers it to the polling check.
		Object subscriber = new Object() {
			@Subscribe
			public void onLoaded(NewsCategoryListLoadedEvent event) {
				loaded.set(event);
			}
		};
		// The subscriber is registered before posting, otherwise the loaded event could arrive
		// unseen.
		BusProvider.getBus().register(subscriber);
		BusProvider.getBus().post(new LoadNewsCategoryListEvent());

		TestSupport.waitFor(() -> loaded.get() != null);
		assertFalse(loaded.get().getList().isEmpty());
	}

	@Test
	public void callWithoutTokenLogsInOnceAndIsRetried() throws Exception {
		// Uses the application's own client, so it shares the token repository cleared in setUp.
		ZendefenApi api = ((ApplicationDelegate) context).getApiService().getApi();

		Response<NewsCategoryList> response = api.getNewsCategoryList(context.getString(R.string.api_version)).execute();

		// The first attempt got 401 and the repeat got 200; the retry count reads 2 for that pair.
		assertEquals(200, response.code());
		assertEquals(401, response.raw().priorResponse().code());
		assertEquals(2, ResponseKt.getRetryCount(response.raw()));
		// the token is kept: the next call needs no login
		response = api.getNewsCategoryList(context.getString(R.string.api_version)).execute();
		assertNull(response.raw().priorResponse());
	}

	@Test
	public void wrongPasswordFailsWithoutLooping() throws Exception {
		// The generator is built with a bad password, so login keeps failing. The call ends with
		// 401 and a retry count of 3 instead of repeating without end.
		ZendefenApi api = new LPApiServiceGenerator(HostUrlKt.getHostUrl(context.getResources()), "client",
				"wrong", context.getString(R.string.api_version)).buildService();

		Response<NewsCategoryList> response = api.getNewsCategoryList(context.getString(R.string.api_version)).execute();

		assertEquals(401, response.code());
		assertEquals(3, ResponseKt.getRetryCount(response.raw()));
	}

	@Test
	public void garbageClientLogsInAfterTokenNotProvided() {
		ServiceProvider.instance.createGarbageRepository(context);
		CalendarApi api = new GarbageApiServiceFactory(context, context.getString(R.string.garbage_api_url))
				.buildService(CalendarApi.class);

		LiveData<ApiResponse<List<GarbageRegion>>> regions = api.getRegions();
		AtomicReference<ApiResponse<List<GarbageRegion>>> answer = new AtomicReference<>();
		// observeForever needs no lifecycle owner; the first value the LiveData emits is stored
		// for the poll.
		regions.observeForever(answer::set);

		TestSupport.waitFor(() -> answer.get() != null);
		assertTrue(answer.get() instanceof ApiSuccessResponse);
		// The cast needs the success check above. An empty body would throw at get(0) instead of
		// failing an assertion.
		assertNotNull(((ApiSuccessResponse<List<GarbageRegion>>) answer.get()).getBody().get(0).getTitle());
	}
}
