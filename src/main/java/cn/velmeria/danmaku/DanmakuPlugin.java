/*
 * Static danmaku controller: two shared flags decide whether received and sent messages are
 * forwarded through MessageProxy, and helpers start, pause, resume and release a DanmakuView. The
 * open flag is read from AppSettings only on the first initView after startup or uninit.
 * setDanmakuTempOpen also marks the controller as initialised, so a later initView keeps the value
 * it set.
 */
package cn.velmeria.danmaku;

import android.content.Context;
import android.view.View;

import app.message.data.Message2;

import app.settings.AppSettings;

import app.context.AppContext;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.widget.danmaku.DanmakuView;

public class DanmakuPlugin {
    private static boolean sIsInit = false;

    private static boolean sIsDanmakuTempOpen = false;

    private static final String PLUGIN_DANMAKU_NAME = "danmaku";

    public static void initView(Context context, final DanmakuView danmakuView) {
        // Settings are read only before initialisation, so a toggle made afterwards survives
        // re-initialising another view.
        if (!sIsInit)
            sIsDanmakuTempOpen = AppSettings.isDanmakuDisplay();
        danmakuView.start();
        danmakuView.setVisibility(View.VISIBLE);
        sIsInit = true;
    }


    public static void onDanmaku(Message2 recvMessage) {
        // Only media types 0 and 3 are forwarded, and only while the flag is open; argument 0 here
        // and 1 in onSendDanmaku separate the two paths.
        if (isDanmakuDisplayOpen(AppContext.getAppContext()) && (recvMessage.getMediaType() == 0 || recvMessage.getMediaType() == 3)) {
            MessageProxy.sendMessage(40120233, 0, new Message2(recvMessage, true));
        }
    }

    public static void onSendDanmaku(Message2 recvMessage) {
        if (isDanmakuDisplayOpen(AppContext.getAppContext()) && (recvMessage.getMediaType() == 0 || recvMessage.getMediaType() == 3)) {
            MessageProxy.sendMessage(40120233, 1, new Message2(recvMessage, true));
        }
    }

    public static void pause(DanmakuView danmakuView) {
        if (danmakuView != null) {
            danmakuView.pause();
            // Pausing also removes every item already shown on the view.
            danmakuView.clearAll();
        }
    }

    public static void resume(DanmakuView danmakuView) {
        if (danmakuView != null)
            danmakuView.resume();
    }

    public static void destory(DanmakuView danmakuView) {
        if (danmakuView != null) {
            danmakuView.release();
        }
    }

    public static void uninit() {
        // Resetting both flags makes the next initView read AppSettings again.
        sIsInit = false;
        sIsDanmakuTempOpen = false;
    }

    public static boolean isDanmakuDisplayOpen(Context context) {
        // The context is ignored; the result is only the shared flag.
        return sIsDanmakuTempOpen;
    }

    public static void switchDanmakuTemp(DanmakuView danmakuView) {
        // Only the shared flag changes; the view passed in is not touched.
        sIsDanmakuTempOpen = !sIsDanmakuTempOpen;
    }

    public static boolean isDanmakuTempOpen() {
        return sIsDanmakuTempOpen;
    }


    public static void setDanmakuTempOpen(boolean danmakuTempOpen) {
        sIsInit = true;
        sIsDanmakuTempOpen = danmakuTempOpen;
    }
}
