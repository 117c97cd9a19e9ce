/*
 * Decides whether an activity should handle a message: it passes only when both are non-null, the
 * activity is running and msg.obj is set.
 */
package app.accompany.couple;

import android.app.Activity;
import android.os.Message;

import cn.velmeria.lmkit.ui.ActivityHelper;

/**
 * Activity接收到Message时，进行Activity和Message的合法性检查
 */
public class ActivityMessageChecker {
    /**
     * Activity接收到Message时，进行Activity和Message的合法性检查
     *
     * @param activity 当前activity
     * @param msg      传入的消息
     * @return true：合法，false：非法
     */
    public static boolean isMessageValid(Activity activity, Message msg) {
        if (activity != null && msg != null) {
            // Checked before the payload, so a finished activity rejects even a complete message.
            if (!ActivityHelper.isActivityRunning(activity)) {
                return false;
            }
            return msg.obj != null;
        }
        return false;
    }
}
