/*
 * Fetches the Firebase Cloud Messaging registration token asynchronously and caches it in a static
 * field, which getToken reads and setToken overwrites. getToken returns null until requestToken's
 * callback succeeds or setToken runs. A failed request logs a warning and keeps the previous
 * value.
 */
package push;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;

import com.google.android.gms.tasks.Task;

public class PushTokenManager {

    private static String token;

    public static void requestToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> onTokenResult(task));
    }

    private static void onTokenResult(Task task) {
        if (!task.isSuccessful()) {
            Log.w("alu-Push", "getInstanceId failed", task.getException());
            return;
        }

        // Get new token
        token = Objects.requireNonNull((String) task.getResult());

        Log.d("alu-Push", token);
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String value) {
        PushTokenManager.token = value;
    }
}
