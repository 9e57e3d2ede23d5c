/*
 * Stand-in for Firebase Cloud Messaging's service base (com.google.firebase.messaging): on a device
 * Google's push service delivers messages and new tokens to it; here the system, or a test, calls
 * its two callbacks directly. Both do nothing until a subclass overrides them.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.NonNull;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(@NonNull RemoteMessage message) {
    }

    public void onNewToken(@NonNull String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
