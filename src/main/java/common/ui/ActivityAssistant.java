package common.ui;

import android.app.Activity;

import common.widget.dialog.CancelCallback;

/**
 * App-side helpers that the base screens hand their waiting dialogs, start checks and close
 * requests to (registered once by the Application).
 */
public interface ActivityAssistant {

    /**
     * Whether the activity closes on the app-wide "close pages" message (40000013).
     */
    boolean isRedirectable(Activity activity);

    boolean isSplashActivity(Activity activity);

    /**
     * Sends the activity to the splash screen when the app has not been started yet.
     */
    void redirectToSplash(Activity activity);

    void showWaitingDialogWithCallback(Activity activity, String message, int timeoutInMS, CancelCallback timeoutCallback);

    void showFlyWaitingDialog(Activity activity, int resId, int timeoutInMS);

    void dismissWaitingDialog(Activity activity);
}
