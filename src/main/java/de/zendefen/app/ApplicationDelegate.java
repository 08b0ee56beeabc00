/*
 * At start-up it first replaces the static bus, then builds the API client and registers the REST
 * service on that new bus, and lastly creates the news notification channel on Android O and
 * later. BusProvider.create() must run before getBus() is first called here, or the service would
 * be registered on a bus that later getBus() calls no longer return. Any subscriber that holds a
 * bus fetched before create() would not receive posts made on the new one.
 */
package de.zendefen.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.bumptech.glide.signature.ObjectKey;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.otto.Bus;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.dal.api.LPApiServiceGenerator;
import de.zendefen.app.dal.api.RESTApiService;
import de.zendefen.app.dal.api.ZendefenApi;
import de.zendefen.app.endpoint.HostUrlKt;
import de.zendefen.app.messaging.NotificationChannelNames;
import de.zendefen.app.util.Sha256Hasher;

/**
 * The app's Application: holds the one event bus, the REST service that answers the requests posted
 * on it, and the image signature of this run of the app.
 */
public class ApplicationDelegate extends Application {

    private RESTApiService apiService;
    private ObjectKey session;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before every getBus() call below, so the REST service ends up on the bus that later
        // getBus() calls return.
        BusProvider.create();
        // The current time in milliseconds is the key, so the Glide signature differs between
        // process starts.
        session = new ObjectKey(String.valueOf(System.currentTimeMillis()));
        // the client id and password are made as WeatherRepositoryProvider makes them for its service
        String clientId = FirebaseInstanceId.getInstance().getId();
        // The password is the SHA-256 of the client id followed by the apiPassword string
        // resource.
        String password = Sha256Hasher.instance.sha256(clientId + getString(R.string.apiPassword));
        ZendefenApi api = new LPApiServiceGenerator(HostUrlKt.getHostUrl(getResources()), clientId, password,
                getString(R.string.api_version)).buildService();
        apiService = new RESTApiService(this, api, getBus());
        // Registering lets the service's subscriber methods receive the request events posted on
        // the bus.
        getBus().register(apiService);
        createNewsChannel();
    }

    private void createNewsChannel() {
        // Notification channels exist only from API 26 on. On older versions this step is skipped.
        // The news channel name serves as both the channel id and the visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = NotificationChannelNames.COMPANION.getNewsChannelName(this);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(name, name, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public Bus getBus() {
        return BusProvider.getBus();
    }

    public RESTApiService getApiService() {
        return apiService;
    }

    public ObjectKey getSession() {
        return session;
    }
}
