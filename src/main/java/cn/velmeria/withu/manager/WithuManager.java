/*
 * Keeps one process-wide list of WithuInfo entries that the response handlers fill and merge by
 * user id. It also removes entries from that list, sends blacklist requests and opens a hybrid
 * detail page for a user. All the state is the single static list, and init() empties it.
 */
package cn.velmeria.withu.manager;

import app.config.ServerConfig;

import android.content.Context;
import android.net.Uri;

import app.common.UserCardManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.model.WithuInfo;

import common.ui.BaseActivity;
import common.ui.HybridUI;
import common.ui.UserDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class WithuManager {
    /**
     * Shared by every static method. It starts empty and can later be replaced by the list passed
     * to setWithuForwardList.
     */
    private static List<WithuInfo> sWithuForwardList = new ArrayList<>();


    public static void addToBlackList(int userId) {
        // Removes only the first entry whose user id matches. The break ends the loop right after
        // removal, before the shifted indices are walked.
        for (int i = 0; i < sWithuForwardList.size(); i++) {
            if (sWithuForwardList.get(i).getUserId() == userId) {
                sWithuForwardList.remove(i);
                break;
            }
        }
    }

    public static void setBlackList(List<Integer> neighborInvitedMap) {
        // Sends one setAccompanyBlackList request per id, each with 0 as the second argument.
        if (!neighborInvitedMap.isEmpty()) {
            for (int userId : neighborInvitedMap) {
                WithuRequest.setAccompanyBlackList(userId, 0);
            }
        }
    }

    public static void setWithuForwardList(List<WithuInfo> list) {
        // When entries exist, each incoming entry is combined into the entry with the same user
        // id, or appended once the scan reaches the last index with no match. For example,
        // existing [7] and incoming [7, 9] combine 7 and append 9.
        if (sWithuForwardList != null && sWithuForwardList.size() > 0) {
            for (WithuInfo forwardInfo : list) {
                for (int i = 0; i < sWithuForwardList.size(); i++) {
                    WithuInfo info = sWithuForwardList.get(i);
                    if (forwardInfo.getUserId() == info.getUserId()) {
                        info.combine(forwardInfo);
                        break;
                    }
                    if (i == sWithuForwardList.size() - 1) {
                        sWithuForwardList.add(forwardInfo);
                    }
                }
            }
        } else {
            // The incoming list object itself becomes the shared list, so later merges and init()
            // act on the caller's list.
            sWithuForwardList = list;
        }
    }

    public static List<WithuInfo> getWithuForwardList() {
        return sWithuForwardList;
    }


    public static void showWithuDetail(Context context, int userId) {
        // When offline, the context is cast to BaseActivity to show the toast, so callers must
        // pass an activity of that type.
        if (NetworkHelper.isConnected(context)) {
            String remark = UserDisplayHelper.getDisplayName(userId, UserCardManager.getOrCreateCard(userId));
            // The URL carries the master id, the peer id, the peer's display name encoded for a
            // query string, ctype 1 and the session id.
            HybridUI.startActivity(context, ServerConfig.getWebServerUrl()
                    + "/accompany/detail?uid=" + MasterManager.getMasterId()
                    + "&puid=" + userId
                    + "&remark=" + Uri.encode(remark)
                    + "&ctype=" + 1
                    + "&sid=" + MasterManager.getSessionId());
        } else {
            ((BaseActivity) context).showToast(R.string.vst_string_common_network_unavailable);
        }

    }

    public static void init() {
        sWithuForwardList.clear();
    }
}
