/*
 * Decides whether a user still counts as a newcomer by comparing online minutes with a configured
 * limit. checkNewcomerInvite sends the invite check request. openBindPage builds the bind page URL
 * from the wallet info, the bound-phone state and the newcomer status, then opens it in the in-app
 * browser.
 */
package invite.money

import android.content.Context
import android.text.TextUtils
import app.api.HttpBuilder
import app.compat2.UuidManager
import app.config.ServerConfig
import app.config3.ConfigKey
import cn.velmeria.common.torvedor.base.manager.MasterManager
import common.ui.BrowserUI
import common.ui.UserDisplayHelper
import request.InviteRequest
import app.common.HonorCache
import app.common.VersionUtils

object NewcomerInviteLauncher {

    @JvmStatic
    @JvmOverloads
    fun checkNewcomerInvite(inviteId: Int, source: Int = 0, callback: (Int) -> Unit = {}) {
        // With no configured value the limit is 0, so any user with more than 0 online minutes
        // gets -1.
        val limit = ConfigKey.getIntValue(ConfigKey.NEWCOMER_INVITE_LIMIT, 0)
        UserDisplayHelper.queryUserHonor(MasterManager.getMasterId(), { card, honor ->
            if (honor == null || honor.getOnlineMinutes() > limit) {
                callback.invoke(-1)
                return@queryUserHonor
            }
            val masterManager = MasterManager.getMaster()
            val bindPhone = masterManager.getBindPhone()
            val uuid = UuidManager.getUuid2()
            InviteRequest.checkMoneyInvite(uuid, inviteId, bindPhone, source)
            // 0 is reported as soon as the request is sent, not when its response arrives.
            callback.invoke(0)
        }, false)
    }

    @JvmStatic
    fun openBindPage(context: Context) {
        MoneyStore.clearCache()
        // clearCache only sends a refresh request, so this still reads the previously stored info,
        // which may be null.
        val moneyInfo = MoneyStore.moneyInfo.value
        val hb = HttpBuilder("${ServerConfig.getBaseUrl()}/bind/index.php?")
        hb.putParam("ywuid", MasterManager.getMasterId())
        val masterManager = MasterManager.getMaster()
        val bindPhone = if (TextUtils.isEmpty(masterManager.getBindPhone())) 0 else 1
        val state = moneyInfo?.state ?: 0
        val money = moneyInfo?.money ?: 0
        hb.putParam("money", money.toString())
        hb.putParam("state", state)
        // Type is 2 when the user has an inviter or is over the limit. Otherwise it is 1 with a
        // bound phone and 0 without. For example, limit 30, 20 online minutes and no phone gives
        // 0.
        if (moneyInfo != null && moneyInfo.inviteUserId > 0) {
            hb.putParam("type", 2)
        } else {
            val limit = ConfigKey.getIntValue(ConfigKey.NEWCOMER_INVITE_LIMIT, 0)
            val userHonor = HonorCache.getHonor(MasterManager.getMasterId())
            if (userHonor.isDirty() || userHonor.getOnlineMinutes() <= limit) {
                hb.putParam("type", bindPhone)
            } else {
                hb.putParam("type", 2)
            }
        }
        val url = hb.buildQueryString()
        val version = VersionUtils.getServerVersion()
        val masterId = MasterManager.getMasterId()
        BrowserUI.startActivity(context, url, false, true, version, masterId, false)
    }
}
