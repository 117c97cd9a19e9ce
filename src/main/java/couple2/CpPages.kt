/*
 * Opens help pages in the in-app browser; the room page also carries the user's id, version and
 * session id as query parameters.
 */
package couple2

import android.content.Context
import app.config.ServerConfig
import cn.velmeria.common.torvedor.base.manager.MasterManager
import common.ui.BrowserUI
import app.common.VersionUtils
import java.util.Locale

object CpPages {

    @JvmStatic
    fun openCheckPage(context: Context) {
        BrowserUI.startActivity(context, ServerConfig.getBaseUrl() + "/help/cp_check", BrowserUI.LaunchOptions())
    }

    @JvmStatic
    fun openRoomPage(context: Context) {
        val url = ServerConfig.getBaseUrl() + "/help/cp_room?"
        // Appended after the "?" already in url; c_type is fixed at 1, and the other values come
        // from the current master and app version.
        val params = String.format(
            Locale.getDefault(),
            "ywuid=%d&c_type=%d&ywver=%d&ywsid=%s",
            MasterManager.getMasterId(),
            1,
            VersionUtils.getServerVersion(),
            MasterManager.getSessionId()
        )
        BrowserUI.startActivity(context, url + params, BrowserUI.LaunchOptions())
    }
}
