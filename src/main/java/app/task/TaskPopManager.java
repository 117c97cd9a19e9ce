/*
 * Holds a queue of task popups, kept sorted by the models' natural order, and decides when the
 * head of the queue may be shown. addPop enqueues, re-sorts and calls tryShowPop. tryShowPop
 * proceeds only when the manager is initialized, nothing is showing, the queue is non-empty, no
 * TaskPopActivity is current, the top activity passes canShowPop and no show is already scheduled;
 * it then shows the head on the UI thread. Callers take popups off with removePop, show the next
 * head with showNextPop, and drive initialized and popScheduled through the setters.
 */
package app.task;

import android.app.Activity;

import app.build.TaskRegistry;
import app.context.AppContext;
import app.focus.FriendManager;
import app.log.Log2;
import app.wealth.popup.LevelUpWealthPopup;
import app.wealth.popup.TaskPopBaseModel;

import booter.ActivityTracker;
import booter.SplashUI;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import login.PerfectInfoUI;

import profile.SetupEditTextUI;
import profile.VerifyBindPhoneDialogUI;

import task.TaskPopActivity;

public class TaskPopManager {

    /**
     * Guarded by its own monitor. Sorting needs TaskPopBaseModel to be Comparable.
     */
    private static List<TaskPopBaseModel> popQueue = new ArrayList<>();
    /**
     * Set by tryShowPop and cleared only through setPopScheduled, so no second show is posted
     * until a caller resets it.
     */
    private static boolean popScheduled = false;
    private static boolean initialized = false;
    private static boolean popShowing = false;

    public static void clearPops() {
        synchronized (popQueue) {
            if (popQueue.isEmpty()) {
                return;
            }
            TaskPopBaseModel model = null;
            for (int i = 0; i < popQueue.size(); i++) {
                model = popQueue.get(i);
                // Drops every level-up popup from the queue; i-- keeps the index on the element
                // that shifted into the removed slot.
                if (model instanceof LevelUpWealthPopup) { //升级弹窗不显示
                    popQueue.remove(model);
                    i--;
                }
            }
        }
    }

    public static void tryShowPop() {
        if (!initialized) {
            Log2.info("devtag", "initTaskPop 1");
            return;
        }
        if (popShowing) {
            Log2.info("devtag", "initTaskPop 2");
            return;
        }
        if (!hasPops()) {
            Log2.info("devtag", "initTaskPop 3");
            return;
        }
        if (TaskPopActivity.getCurrent() != null) {
            Log2.info("devtag", "initTaskPop 4");
            return;
        }
        Activity topActivity = AppContext.getTopActivity();
        if ((topActivity == null) || !canShowPop(topActivity)) {
            Log2.info("devtag", "initTaskPop 5");
            return;
        }
        Log2.error("devtag", "initTaskPop model activity: " + topActivity.getClass().getName());
        if (popScheduled) {
            return;
        }
        // Set before posting, so calls that arrive before the UI thread runs do not post a second
        // show.
        popScheduled = true;    //暂时置位
        if (popQueue.size() > 0) {
            //在UI线程执行
            Dispatcher.runOnUiThread(() -> showFirstPop(topActivity));
        }
    }

    private static boolean canShowPop(Activity activity) {

        // Needs the app in the foreground and the activity's record alive and not stopped. An
        // active registry task blocks the popup unless its priority is 1, and the listed screens
        // or FriendManager.isSupported() block it too.
        if (!ActivityHelper.isAppRunOnForeground(activity)) {
            return false;
        }
        ActivityTracker.ActivityRecord record = ActivityTracker.findRecord(activity);
        if ((record == null) || !record.isAlive() || record.isStopped()) {
            return false;
        }
        TaskRegistry.Task task = TaskRegistry.findActive();
        if (task != null && task.isActive() && (task.getPriority() != 1)) {
            return false;
        }
        Log2.error("check-activity", activity.getClass().getSimpleName());
        return !((activity instanceof SplashUI) || (activity instanceof PerfectInfoUI)
                || (activity instanceof SetupEditTextUI) || (activity instanceof VerifyBindPhoneDialogUI))
                && !FriendManager.isSupported();
    }

    /**
     * 显示队首弹窗
     */
    private static void showFirstPop(Activity activity) {
        synchronized (popQueue) {
            // Checks the size again because the queue can change between posting and running. The
            // head is shown but stays in the queue.
            if (popQueue.size() > 0) {
                popQueue.get(0).showPop(activity);
            }
        }
    }

    /**
     * 接收某个任务回调 多任务可能同时返回形成队列等待
     */
    public static synchronized void addPop(TaskPopBaseModel model) {
        Log2.info("devtag", "receiveTaskPop model: " + model.toString());
        synchronized (popQueue) {
            // Sorting after each add makes the head the first model by natural order, regardless
            // of arrival order.
            popQueue.add(model);
            Collections.sort(popQueue);
        }
        tryShowPop();
    }

    /**
     * 重置当前任务管理
     */
    public static void reset() {
        synchronized (popQueue) {
            // Clears only the queue and initialized; popScheduled and popShowing keep their
            // values.
            popQueue.clear();
        }
        initialized = false;
    }

    public static void showNextPop() {
        synchronized (popQueue) {
            if (popQueue.size() > 0) {
                TaskPopBaseModel model = popQueue.get(0);
                Log2.info("devtag", "showNextPop model: " + model.toString());
                // Shows the head on the current TaskPopActivity, which tryShowPop treats as
                // possibly null.
                model.showPop(TaskPopActivity.getCurrent());
            }
        }
    }

    public static boolean hasPops() {
        // Reads the queue without taking its lock.
        return !popQueue.isEmpty();
    }

    public static boolean isPopShowing() {
        return popShowing;
    }

    public static void removePop(TaskPopBaseModel model) {
        synchronized (popQueue) {
            popQueue.remove(model);
        }
    }

    public static void setPopScheduled(boolean popScheduled) {
        TaskPopManager.popScheduled = popScheduled;
    }

    public static void setInitialized(boolean initialized) {
        TaskPopManager.initialized = initialized;
    }
}
