/*
 * Receives Firebase Cloud Messaging callbacks: each refreshed registration token is logged and
 * then handed to PushTokenManager, while incoming messages are only logged.
 */
package com.torvedor.pushlib;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import push.PushTokenManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(@NonNull String token) {
        Log.d("alu-Push", "Refreshed token: " + token);
        uploadToken(token);

    }

    /**
     * Stores the token through PushTokenManager's static setter, so any later use of the token
     * goes through that class.
     */
    private void uploadToken(String token){
        PushTokenManager.setToken(token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // The message is not parsed or acted on; only its string form is written to the log.
        Log.d("alu-Push", "onMessageReceived: " + remoteMessage);
    }


}
