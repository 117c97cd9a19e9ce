/*
 * Builds the reward page URL with the user id already set, so callers only add their own
 * parameters. url is a separately settable static string.
 */
package invite.money

import app.api.HttpBuilder
import app.config.ServerConfig
import cn.velmeria.common.torvedor.base.manager.MasterManager

class RewardUrl {
    companion object {
        @set:JvmStatic
        var url: String = ""

        @JvmStatic
        fun buildUrl(): HttpBuilder {
            val baseUrl = ServerConfig.getBaseUrl()
            val hb = HttpBuilder("$baseUrl/reward/go.php?")
            hb.putParam("ywuid", MasterManager.getMasterId())
            return hb
        }
    }
}
