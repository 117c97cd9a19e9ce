/*
 * Reports a system-SMS page view by sending the referrer id, the caller's client details and the
 * other user's honor fields in one request.
 */
package request

import app.build.ScreenUtil
import cn.velmeria.common.torvedor.base.model.UserHonor
import app.obdefen.PpcpBridge
import app.common.VersionUtils

object PvReportRequests {

    /**
     * @param staId 推荐人id
     * @param userHonor 对方信息
     */
    @JvmStatic
    fun reportSysSmsPv(staId: Long, userHonor: UserHonor) {
        // "_phoneOS" is always the constant 1. The user source and client version are read at call
        // time, and the gender, wealth, online minutes and charm come from userHonor.
        val map = hashMapOf(
            "_staID" to staId,
            "_phoneOS" to 1,
            "_userFrom" to ScreenUtil.getUserFrom(),
            "_clientVersion" to VersionUtils.getServerVersion(),
            "_gender" to userHonor.gender,
            "_wealthValue" to userHonor.wealth,
            "_onlineDuration" to userHonor.onlineMinutes,
            "_charmValue" to userHonor.charm
        )
        PpcpBridge.requestWithParams("sysSmsPVReport", map)
    }
}
