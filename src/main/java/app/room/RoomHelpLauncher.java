/*
 * Opens help web pages in the in-app browser on the current top activity. Each address is built
 * from the server's web base URL, and each call passes the server version, the master id and the
 * UserCardManager check on that id.
 */
package app.room;

import app.config.ServerConfig;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.ui.BrowserUI;

import java.util.Locale;

import app.context.AppContext;

import app.common.UserCardManager;
import app.common.VersionUtils;

/**
 * 房间帮助管理器
 */
public class RoomHelpLauncher {

    /**
     * 打开房间热门帮助界面
     */
    public static void openHotRoomHelp() {
        String url = String.format(Locale.ENGLISH, ServerConfig.getWebBaseUrl() + "/help/HotRoomHelp");
        BrowserUI.startActivity(AppContext.getTopActivity(), url, false, true,
                VersionUtils.getServerVersion(), MasterManager.getMasterId(),
                UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    /**
     * 打开房间推荐界面
     */
    public static void openRoomCommend() {
        // Same call shape as openHotRoomHelp, differing only in the page path.
        String url = String.format(Locale.ENGLISH, ServerConfig.getWebBaseUrl() + "/help/RoomCommend");
        BrowserUI.startActivity(AppContext.getTopActivity(), url, false, true,
                VersionUtils.getServerVersion(), MasterManager.getMasterId(),
                UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }
}
