package app.common;

import android.app.Activity;

import app.conversation.ConversationManager;
import app.settings.MomentSettings;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

/**
 * Sets the red dot flags kept in MomentSettings and asks the tabs to redraw them. The tabs read
 * the flags again on message 40000024.
 */
public class RedDotRefresher {

    /**
     * Redraws every red dot from the stored flags.
     */
    public static void refresh() {
        MessageProxy.sendEmptyMessage(40000024);
    }

    /**
     * Same as refresh, from the common thread, so a caller on a response thread doesn't wait.
     */
    public static void refreshInBackground() {
        Dispatcher.runOnCommonThread(RedDotRefresher::refresh);
    }

    /**
     * The message dot follows the unread count of all conversations.
     */
    public static void refreshBadgeCount() {
        MomentSettings.setMessage(ConversationManager.getInstance().getCount() > 0);
        refresh();
    }

    /**
     * The task dot: on while a task waits for the user.
     */
    public static void setFlagAndRefresh(boolean hasPendingTask) {
        MomentSettings.setTask(hasPendingTask);
        refresh();
    }

    public static void setAboutDotOn() {
        MomentSettings.setAbout(true);
        refresh();
    }

    /**
     * The pet's dot: on when the pet has news, off once its page is opened.
     */
    public static void setMessageDotOn() {
        MomentSettings.setPet(true);
        refresh();
    }

    public static void clearMessageDot() {
        MomentSettings.setPet(false);
        refresh();
    }

    /**
     * A gift arrived: dots on the gift entry and the gift notice.
     */
    public static void markGiftShown() {
        MomentSettings.setGift(true);
        refresh();
    }

    public static void markGiftNotifyShown() {
        MomentSettings.setGiftNotify(true);
        refresh();
    }

    /**
     * No wealth reward left to collect.
     */
    public static void clearTabDot() {
        MomentSettings.setMelriTo(false);
        refresh();
    }

    /**
     * The discover page was seen: its count of new moments starts again from 0.
     */
    public static void resetRoomCount() {
        MomentSettings.setDiscoverMomentCount(0);
        refresh();
    }

    /**
     * A page that shows dots came to the front: redraw them from the current flags.
     */
    public static void clearDotForActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            refreshInBackground();
        }
    }
}
