package web

import app.config.ServerConfig

/**
 * Addresses of the web pages the app opens in BrowserUI.
 */
object BrowserUrlProvider {

    /**
     * The intimate friend help page. Like the other help pages (help/user_guard, help/OfflineHelp)
     * it sits under the web host's help folder; the page name is the one the server gives the
     * intimate friend config and resources (intimate_friend).
     */
    @JvmStatic
    fun getIntimateFriendUrl(): String {
        return ServerConfig.getWebBaseUrl() + "help/intimate_friend"
    }
}
