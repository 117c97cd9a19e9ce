/*
 * Tracks whether the app is in the foreground or background, reports each switch to the server,
 * and limits how often per-user action requests are sent. onEnterForeground and onEnterBackground
 * set a shared state flag, broadcast an event, adjust notifications and call reportStatus.
 * sendAction decides whether to send by reading lastActionTimes, an in-memory map keyed by
 * "userId_action" that recordActionTime and isActionDue write. The flag starts at -1, so
 * isInBackground is false until the first switch.
 */
package app

import app.account2.LoginManager2
import app.call.CallManager
import app.chatroom.ChatRoomManager
import app.compat2.UniqueIdUtil
import app.compat2.UuidManager
import app.context.AppContext
import app.log.Log2
import app.protocol.SystemRequests
import app.settings.AppSettings
import singlematch.SingleMatchManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.utils.DateUtil
import app.common.NotificationHelper

/**
 * APP前后台切换管理器
 */

object AppSwitchManager {

    private const val HOUR = 3600000L

    private const val ACTION_TYPE_BACK = 0

    private const val ACTION_TYPE_FRONT = 1

    private const val ACTION_TYPE_UP = 1

    private const val EVENT_S2C_ENTER_FOREGROUND = 40000046

    private const val EVENT_S2C_ENTER_BACKGROUND = 40000047

    /**
     * Maps "userId_actionType" to the epoch millis of the last recorded action. It is held only in
     * memory.
     */
    private val lastActionTimes = HashMap<String, Long>()

    private var sessionKey: String? = null

    /**
     * -1 before any switch, 1 after entering the foreground, 0 after entering the background.
     */
    private var foregroundState: Int = -1

    /**
     * Before any switch the state is -1, which is not 0, so the front status is reported.
     */
    fun reportCurrentState() {
        if (isInBackground()) {
            reportStatus(ACTION_TYPE_BACK)
        } else {
            reportStatus(ACTION_TYPE_FRONT)
        }
    }

    /**
     * The value saved to settings is keyed by the user id alone, so every action type overwrites
     * the same entry.
     */
    fun recordActionTime(actionType: Int) {
        val actionKey = MasterManager.getMaster().userId.toString() + "_" + actionType
        lastActionTimes.remove(actionKey)
        val time = System.currentTimeMillis()
        lastActionTimes[actionKey] = time

        // 记录当前系统时间戳并保存
        AppSettings.saveValue(MasterManager.getMaster().userId.toString(), time.toString())
    }

    /**
     * This method never records a send time itself; lastActionTimes changes only through
     * recordActionTime or the first isActionDue lookup for a key.
     */
    fun sendAction(isForce: Boolean, action: Int) {
        Log2.info("sendAction called isForce = $isForce, actionType = $action")
        val actionKey = MasterManager.getMaster().userId.toString() + "_" + action
        val lastTime = if (lastActionTimes.containsKey(actionKey)) lastActionTimes[actionKey]!! else 0L
        val time = System.currentTimeMillis()
        // A forced call sends only if more than an hour has passed; a missing key counts as 0, so
        // the first forced call sends. A forced call 30 minutes after the last one falls through
        // to the network and due check below.
        if (isForce && time - lastTime > HOUR) {
            val uuid = UuidManager.getUuid2()
            val deviceId = UniqueIdUtil.getDeviceId(AppContext.appContext)

            if (action == ACTION_TYPE_UP) {
                LoginManager2.setSendActionState(1)
            }

            SystemRequests.sendAction(MasterManager.getMaster().userId, action, deviceId, uuid)

        } else {
            if (NetworkHelper.isConnected(AppContext.appContext) && isActionDue(action)) { // 如果网络已连接并可进行上下线通知
                val uuid = UuidManager.getUuid2()
                val deviceId = UniqueIdUtil.getDeviceId(AppContext.appContext)

                if (action == ACTION_TYPE_UP) {
                    LoginManager2.setSendActionState(1)
                }

                SystemRequests.sendAction(MasterManager.getMaster().userId, action, deviceId, uuid)
            }
        }
    }

    fun onEnterForeground() {
        Log2.error("App switch enter foreground")
        foregroundState = 1
        MessageProxy.sendEmptyMessage(EVENT_S2C_ENTER_FOREGROUND)
        NotificationHelper.cancelAllNotifications()
        reportStatus(ACTION_TYPE_FRONT)
    }

    fun onEnterBackground() {
        Log2.error("App switch enter background")
        foregroundState = 0
        MessageProxy.sendEmptyMessage(EVENT_S2C_ENTER_BACKGROUND)
        // The room notification appears only if the user can speak, a call is active or matching
        // is running, and the app is also reported as not in the foreground.
        if (extracted()) {
            val currentRoomInfo = ChatRoomManager.getCurrentRoom()
            if (currentRoomInfo.isValid) {
                NotificationHelper.showChatRoomNotification(currentRoomInfo, true)
            }
        }
        reportStatus(ACTION_TYPE_BACK)
    }

    private fun extracted(): Boolean = (ChatRoomManager.canSpeak() || CallManager.isCallActive2() || SingleMatchManager.isMatching())
            && !ActivityHelper.isAppRunOnForeground(AppContext.appContext)

    fun getSessionKey(): String? {
        return sessionKey
    }

    fun setSessionKey(sessionKey: String?) {
        AppSwitchManager.sessionKey = sessionKey
    }

    /**
     * On the first lookup the key is stored with the current time but compared against 0, so the
     * result is true. Later lookups use the stored time. For example, stored at 23:30 and checked
     * at 00:10 gives true, because it is a new day.
     */
    private fun isActionDue(action: Int): Boolean {
        val userId = MasterManager.getMaster().userId
        val actionKey = userId.toString() + "_" + action
        var lastTime = 0L
        if (lastActionTimes.containsKey(actionKey)) {
            lastTime = lastActionTimes[actionKey]!!
        } else {
            lastActionTimes[actionKey] = System.currentTimeMillis()
        }
        val time = System.currentTimeMillis()
        val newDay = !DateUtil.isSameDay(lastTime, time)
        val intervalReady = time - lastTime > HOUR
        return newDay || intervalReady
    }

    fun isInBackground(): Boolean {
        return foregroundState == 0
    }

    /**
     * While the user is offline the switch is dropped, not queued.
     */
    private fun reportStatus(actionType: Int) {
        if (MasterManager.isUserOnline()) {
            SystemRequests.switchBackground(MasterManager.getMasterId(), actionType)
        }
    }
}
