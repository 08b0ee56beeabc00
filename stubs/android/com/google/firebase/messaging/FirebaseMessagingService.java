/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging), which
 * gets its messages from Google Play services. Here it is a plain Service: whoever delivers a push
 * message (a test, as Android would) builds a RemoteMessage and calls onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called for each push message that reaches the app. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Called when the push token of this installation has changed. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
