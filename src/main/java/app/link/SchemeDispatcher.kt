/*
 * Checks that a URL starts with one of two accepted scheme-and-host prefixes. It then picks a
 * route by substring tests on the whole URL and hands off to LinkNavigator, a wallet screen or the
 * in-app browser. The result is true for fixed routes; otherwise it is whatever the
 * parameter-reading navigator method returns.
 */
package app.link

import android.content.Context
import common.ui.BrowserUI
import shop.WalletTradeRecordActUI

/**
 * scheme 路由入口.
 * 域前缀校验 + 路径分发, 无状态.
 */
object SchemeDispatcher {

    /**
     * 把 url 所指的目标分发到对应的 LinkNavigator 方法.
     * @return true = 已接管目标; false = 未识别 / 参数不合法.
     */
    @JvmStatic
    fun dispatch(context: Context, url: String): Boolean {
        if (!(url.startsWith("torvedor://www.vostic.net/") || url.startsWith("vostic://www.lemochat.com/"))) {
            return false
        }
        // Branches are tested top to bottom against the full URL, query included, and the first
        // match wins, so reordering them can change which route a URL takes.
        return when {
            url.contains("goto_room") -> LinkNavigator.jumpToRoom(UrlParams(url))
            url.contains("goto_moment_list") -> { LinkNavigator.openMomentList(context); true }
            url.contains("goto_home_room_list") -> { LinkNavigator.openRoomList(context); true }
            url.contains("goto_music_room_list") -> { LinkNavigator.openRoomList(context, 10); true }
            url.contains("goto_accompany_room_list") -> { LinkNavigator.openRoomList(context, 15); true }
            url.contains("goto_video_room_list") -> { LinkNavigator.openRoomList(context, 17); true }
            url.contains("goto_random_match") -> { LinkNavigator.openRandomMatch(context); true }
            url.contains("goto_task") -> { LinkNavigator.openTask(context); true }
            url.contains("goto_topic") -> LinkNavigator.openTopic(context, UrlParams(url))
            url.contains("goto_tutor") -> { LinkNavigator.openInvitation(context); true }
            url.contains("goto_userData") -> LinkNavigator.openUserHome(context, UrlParams(url))
            url.contains("goto_coin_trade_record") -> { WalletTradeRecordActUI.startActivity(context); true }
            url.contains("goto_wealth_level_reward") -> LinkNavigator.openWealthRewards(context)
            url.contains("goto_url") -> {
                // UrlParams URL-decodes the url parameter; when the parameter is absent, an empty
                // string is passed to the browser.
                BrowserUI.startActivity(context, UrlParams(url).getString("url"), BrowserUI.LaunchOptions())
                true
            }
            else -> false
        }
    }
}
