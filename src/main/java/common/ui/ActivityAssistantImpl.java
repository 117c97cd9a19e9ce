/*
 * Serves as the single app-wide ActivityAssistant that base screens call for waiting dialogs and
 * start-up routing. Dialog calls go through a per-activity map, so showing a dialog first
 * dismisses and removes the previous one for that activity, then stores the new one.
 * redirectToSplash checks AppStarter and the activity kind before opening SplashUI and finishing
 * the caller.
 */
package common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import booter.AppStarter;
import booter.SplashUI;

import cn.velmeria.lmkit.ui.ActivityHelper;

import common.widget.FlyAnimWaitingDialog;
import common.widget.WaitingDialog;
import common.widget.dialog.CancelCallback;

import app.build.ActivityNameFilter;
import app.log.Log2;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app's ActivityAssistant: one waiting dialog per activity at a time, the login screens stay
 * open on "close pages", and screens opened before the app has started go to the splash screen.
 */
public class ActivityAssistantImpl implements ActivityAssistant {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ActivityAssistantImpl sInstance = new ActivityAssistantImpl();

    /**
     * Activities are weak keys, so an entry for a destroyed activity that nobody dismissed does
     * not keep that activity in memory.
     */
    private final Map<Activity, Dialog> mDialogs = new WeakHashMap<>();

    public static ActivityAssistantImpl getInstance() {
        return sInstance;
    }

    private ActivityAssistantImpl() {
    }

    @Override
    public boolean isRedirectable(Activity activity) {
        return !ActivityNameFilter.isLogin(activity.getClass());
    }

    @Override
    public boolean isSplashActivity(Activity activity) {
        return activity instanceof SplashUI;
    }

    @Override
    public void redirectToSplash(Activity activity) {
        // No redirect once the app has started, for the splash screen itself (which would loop) or
        // for full-screen activities.
        if (AppStarter.isAppStarted() || isSplashActivity(activity)
                || ActivityNameFilter.isFullScreen(activity.getClass())) {
            return;
        }
        Log2.error("App ready jump to SplashUI.");
        Intent splashInt = new Intent(activity, SplashUI.class);
        // CLEAR_TOP removes any activities above an existing SplashUI in the task rather than
        // stacking a second one.
        splashInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(splashInt);
        activity.finish();
    }

    @Override
    public void showWaitingDialogWithCallback(Activity activity, String message, int timeoutInMS, CancelCallback timeoutCallback) {
        // Showing a dialog on a finishing or destroyed activity would fail, so the request is
        // dropped.
        if (!ActivityHelper.isActivityRunning(activity)) {
            return;
        }
        // A new waiting dialog replaces the one still showing on this activity.
        dismissWaitingDialog(activity);
        WaitingDialog dialog = new WaitingDialog.Builder(activity)
                .setMessage(message)
                .setDelay(timeoutInMS)
                .setCallback(timeoutCallback)
                .create();
        mDialogs.put(activity, dialog);
        dialog.show();
    }

    @Override
    public void showFlyWaitingDialog(Activity activity, int resId, int timeoutInMS) {
        if (!ActivityHelper.isActivityRunning(activity)) {
            return;
        }
        dismissWaitingDialog(activity);
        FlyAnimWaitingDialog dialog = new FlyAnimWaitingDialog.Builder(activity)
                .setTips(activity.getString(resId))
                .create();
        mDialogs.put(activity, dialog);
        dialog.show();
    }

    @Override
    public void dismissWaitingDialog(Activity activity) {
        // The entry is removed even when the dialog is no longer showing, so the map never keeps a
        // stale dialog.
        Dialog dialog = mDialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
