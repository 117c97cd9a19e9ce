/*
 * Opens the super-winner strategy page in the in-app browser. The URL is built once, when this
 * file's top-level properties are initialized, so a later change to the base URL does not reach
 * it.
 */
package app.roulette

import android.content.Context
import app.common.VersionUtils
import app.config.ServerConfig
import cn.velmeria.common.torvedor.base.manager.MasterManager
import common.ui.BrowserUI

private val SUPER_WINNER_URL =
    "${ServerConfig.getBaseUrl()}/roomTurntable/SuperWinnerStrategy"

/**
 * The version and master id are read at each call, unlike the URL.
 */
fun startSuperWinner(context: Context) {
    BrowserUI.startActivity(
        context,
        SUPER_WINNER_URL,
        false,
        true,
        VersionUtils.getServerVersion(),
        MasterManager.getMasterId(),
        false
    )
}
