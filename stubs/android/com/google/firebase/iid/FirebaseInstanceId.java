/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid), which needs Google Play
 * services. The instance id and the push token are made on the device the first time they are asked
 * for (random UUIDs) and kept in SharedPreferences, so login and push registration can run against
 * the app's own server.
 */
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "firebase_instance_id";
    private static FirebaseInstanceId instance;

    private final Application application;
    private final SharedPreferences prefs;

    private FirebaseInstanceId(Application application) {
        this.application = application;
        prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The instance of the running application, whose context is found through ActivityThread. */
    public static synchronized FirebaseInstanceId getInstance() {
        Application current = currentApplication();
        if (instance == null || instance.application != current) {
            instance = new FirebaseInstanceId(current);
        }
        return instance;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    /** The id of this app installation. */
    public String getId() {
        return stored("id");
    }

    /** The token under which the server sends push messages to this installation. */
    public String getToken() {
        return stored("token");
    }

    /** Id and token together, as an already completed task. */
    public Task<InstanceIdResult> getInstanceId() {
        final String token = getToken();
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }

    private synchronized String stored(String key) {
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }
}
