/*
 * Shows toasts from any thread by posting each request to the UI thread, where the shared Toast is
 * replaced by a freshly built, hooked Toast and its text is stored in lastMessage. Short toasts
 * always cancel the previous toast. Plain and centered toasts cancel it only when the new text
 * equals the last one, so different messages may overlap. cancelToast cancels and leaves an empty
 * placeholder toast in place, without clearing lastMessage.
 */
package app.toast;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import app.context.AppContext;
import app.context.TopActivityUtils;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import cn.velmeria.pengpeng.R;

/**
 * One shared Toast and the text it last showed. The private *Now methods are only reached through
 * Dispatcher.runOnUiThread.
 */
public class ToastUtil {
    private static Toast toast;
    private static CharSequence lastMessage;

    /**
     * Leaves toast non-null but keeps lastMessage. After cancelToast, showing the previous text
     * again cancels the empty placeholder, which has no visible effect.
     */
    private static void resetToast() {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(AppContext.getAppContext(), "", Toast.LENGTH_SHORT);
    }

    private static void showShortToastNow(CharSequence res) {
        if (toast != null) {
            toast.cancel();
        }
        lastMessage = res;
        toast = Toast.makeText(AppContext.getAppContext(), res, Toast.LENGTH_SHORT);
        ToastReflector.hookToast(toast);
        // Any exception from show is swallowed on this path.
        try {
            toast.show();
        } catch (Exception ignored) {
        }
    }

    private static void showToastNow(CharSequence res, int duration) {
        // 处理Activity层级的弹出逻辑
        if (TopActivityUtils.isTopActivity("CallUI", AppContext.getAppContext())) {
            if (res.equals(AppContext.getAppContext().getString(R.string.common_network_unavailable))) {
                return;
            }
        }

        // 处理Activity层级的弹出逻辑
        if (TopActivityUtils.isTopActivity("SingleMatchNewUI", AppContext.getAppContext())) {
            if (res.equals(AppContext.getAppContext().getString(R.string.common_network_unavailable))) {
                return;
            }
        }

        // Cancels only on repeated text. Showing "A" then "B" leaves A visible while B is queued,
        // but "A" twice replaces the first A. res must be non-null here, since equals is called on
        // it.
        if (toast != null) {
            if (res.equals(lastMessage)) {
                toast.cancel();
            }
        }
        lastMessage = res;
        toast = Toast.makeText(AppContext.getAppContext(), res, duration);
        ToastReflector.hookToast(toast);
        // Only NullPointerException is swallowed here, unlike showShortToastNow, which catches any
        // Exception.
        try {
            toast.show();
        } catch (NullPointerException ignored) {
        }
    }

    private static void showCenterToastNow(CharSequence str) {
        if (toast != null) {
            if (str.equals(lastMessage)) {
                toast.cancel();
            }
        }
        lastMessage = str;
        toast = Toast.makeText(AppContext.getAppContext(), str, Toast.LENGTH_SHORT);
        // Centered with zero offsets. Unlike the other two show paths, show is not wrapped in a
        // try block.
        toast.setGravity(Gravity.CENTER, 0, 0);
        ToastReflector.hookToast(toast);
        toast.show();
    }

    /**
     * 弹出居中的Toast
     *
     * @param strRes 弹出的文字ID
     */
    public static void showCenterToastRes(int strRes) {
        String text = AppContext.getAppContext().getString(strRes);
        // Empty resource text is skipped here, and showCenterToast rejects null or empty text
        // again before posting.
        if (!text.isEmpty()) {
            showCenterToast(text);
        }
    }

    /**
     * 弹出居中的Toast
     *
     * @param str Toast内容
     */
    public static void showCenterToast(final CharSequence str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Dispatcher.runOnUiThread(() -> showCenterToastNow(str));
    }

    /**
     * 取消Toast
     */
    @SuppressLint("ShowToast")
    public static void cancelToast() {
        Dispatcher.runOnUiThread(() -> resetToast());
    }

    /**
     * 弹出Toast(Toast.LENGTH_SHORT)
     *
     * @param strRes 弹出的文字ID
     */
    public static void showShortToastRes(int strRes) {
        // No empty check on this path, so an empty string still builds and shows a toast.
        showShortToast(AppContext.getAppContext().getString(strRes));
    }

    /**
     * 弹出Toast(Toast.LENGTH_SHORT)
     *
     * @param res Toast内容
     */
    public static void showShortToast(final CharSequence res) {
        Dispatcher.runOnUiThread(() -> showShortToastNow(res));
    }

    /**
     * 弹出Toast(Toast.LENGTH_SHORT)
     *
     * @param strRes 弹出的文字ID
     */
    public static void showToastRes(int strRes) {
        String res = AppContext.getAppContext().getString(strRes);
        showToast(res);
    }

    /**
     * 弹出Toast(Toast.LENGTH_SHORT)
     *
     * @param res Toast内容
     */
    public static void showToast(CharSequence res) {
        // Goes through showToastNow, so the top-activity filter applies. showToastRes and
        // showLongToastRes take the same route; the short-toast methods do not.
        showToastWithDuration(res, Toast.LENGTH_SHORT);
    }

    /**
     * 弹出Toast
     *
     * @param res      Toast内容
     * @param duration 时长
     */
    public static void showToastWithDuration(final CharSequence res, final int duration) {
        Dispatcher.runOnUiThread(() -> showToastNow(res, duration));
    }

    /**
     * 弹出Toast(Toast.LENGTH_LONG)
     *
     * @param strRes 弹出的文字ID
     */
    public static void showLongToastRes(int strRes) {
        showToastWithDuration(AppContext.getAppContext().getString(strRes), Toast.LENGTH_LONG);
    }

    /**
     * The network-unavailable text (the one showToastNow keeps out of call screens).
     */
    public static void showNetworkError() {
        // Takes showToastRes, so LENGTH_SHORT is used and the top-activity filter in showToastNow
        // applies.
        showToastRes(R.string.common_network_unavailable);
    }
}
