/*
 * Wires garbage-module objects and the token repository from shared parts. The two API clients are
 * built lazily on first use and cached in static fields, so later calls reuse them whatever URL or
 * context is passed. The repository methods fetch both DAOs from the database's getInstance, open
 * the "garbage" preferences and create a new AppExecutors on every call, then pass all of it to
 * GarbageDataRepository's getInstance. createGarbageUseCase goes through createGarbageRepository,
 * while createGarbageOverviewFactory repeats that wiring inline.
 */
package de.zendefen.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dal.api.auth.LPAuthApi;
import de.zendefen.app.dal.api.auth.TokenRepository;
import de.zendefen.app.dal.api.auth.TokenRepositoryImpl;
import de.zendefen.app.dal.database.GarbageModuleDatabase;
import de.zendefen.app.dal.livedata.AppExecutors;
import de.zendefen.app.garbage.dal.CalendarApi;
import de.zendefen.app.garbage.dal.GarbageApiServiceFactory;
import de.zendefen.app.garbage.dal.GarbageCalendarDao;
import de.zendefen.app.garbage.dal.GarbageDao;
import de.zendefen.app.garbage.dal.GarbageServiceGenerator;
import de.zendefen.app.garbage.alarmsettings.GarbageCalendarUseCase;
import de.zendefen.app.garbage.repository.GarbageDataRepository;
import de.zendefen.app.garbage.ui.garbageoverview.GarbageOverviewViewModelFactory;

import kotlin.jvm.internal.Reflection;

/**
 * Provides instances of services.
 */
public final class ServiceProvider {
    /**
     * Set once and kept for the process; a later createTokenRepository call with another hostUrl
     * still gets the client built for the first one.
     */
    private static @SuppressLint("StaticFieldLeak") LPAuthApi authApi;
    private static @SuppressLint("StaticFieldLeak") CalendarApi garbageApi;

    public static final ServiceProvider instance = new ServiceProvider();


    private ServiceProvider() {

    }

    private final LPAuthApi createAuthApi(String hostUrl) {
        if (authApi == null) {
            Logger.Companion companion = Logger.companion;
            // The tag is the Kotlin simple name "ServiceProvider", 15 characters, kept whole by
            // truncateTag's 23-character limit; Logger's log discards the message.
            String simpleName = Reflection.getOrCreateKotlinClass(ServiceProvider.class).getSimpleName();
            String message = "initializing authApi service with url: " + hostUrl;
            companion.log(companion.truncateTag(simpleName), message);
            authApi = (new GarbageServiceGenerator(hostUrl)).buildService(LPAuthApi.class);
        }

        return authApi;
    }

    private final CalendarApi createGarbageApi(Context applicationContext) {
        if (garbageApi == null) {
            // The base URL comes from a string resource and is read only when the client is first
            // built.
            String apiBaseUrl = applicationContext.getString(R.string.garbage_api_url);

            Logger.Companion companion = Logger.companion;
            String simpleName = Reflection.getOrCreateKotlinClass(ServiceProvider.class).getSimpleName();
            String message = "initializing garbageAPI service with url: " + apiBaseUrl;
            companion.log(companion.truncateTag(simpleName), message);

            garbageApi = (new GarbageApiServiceFactory(applicationContext, apiBaseUrl)).buildService(CalendarApi.class);
        }

        return garbageApi;
    }

    public final GarbageOverviewViewModelFactory createGarbageOverviewFactory(Context applicationContext) {
        // Both repository methods open the same private "garbage" file, so they see the same
        // stored values.
        SharedPreferences prefs = applicationContext
                .getSharedPreferences("garbage", Context.MODE_PRIVATE);
        GarbageDao garbageDao = GarbageModuleDatabase.Companion.getInstance(applicationContext).garbageDao();
        GarbageCalendarDao garbageCalendarDao = GarbageModuleDatabase.Companion.getInstance(applicationContext).garbageCalendarDao();

        // All arguments are built anew on each call, including the AppExecutors, before going to
        // getInstance.
        GarbageDataRepository garbageRepository = GarbageDataRepository.Companion.getInstance(garbageDao, garbageCalendarDao, createGarbageApi(applicationContext), prefs, new AppExecutors());
        return new GarbageOverviewViewModelFactory(garbageRepository);
    }

    public final GarbageDataRepository createGarbageRepository(Context applicationContext) {
        SharedPreferences prefs = applicationContext
                .getSharedPreferences("garbage", Context.MODE_PRIVATE);
        GarbageDao garbageDao = GarbageModuleDatabase.Companion.getInstance(applicationContext).garbageDao();
        GarbageCalendarDao garbageCalendarDao = GarbageModuleDatabase.Companion.getInstance(applicationContext).garbageCalendarDao();
        return GarbageDataRepository.Companion.getInstance(garbageDao, garbageCalendarDao, createGarbageApi(applicationContext), prefs, new AppExecutors());
    }

    /**
     * The use case wraps whatever createGarbageRepository returns.
     */
    public final GarbageCalendarUseCase createGarbageUseCase(Context applicationContext) {
        return new GarbageCalendarUseCase(createGarbageRepository(applicationContext));
    }


    /**
     * apiVersion is passed through unchanged, while the auth client comes from the shared cache.
     */
    public final TokenRepository createTokenRepository(String hostUrl, String apiVersion) {
        return TokenRepositoryImpl.Companion.createInstance(this.createAuthApi(hostUrl), new AppExecutors(), apiVersion);
    }
}
