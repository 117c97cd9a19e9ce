// Part of the stand-in for the app's servers (see PpcpServer): the gift queries, answered from
// ServerState. No gift can be given here (giveGift is refused: the gifts cost coins and purses stay
// unpaid), so the stand-in keeps no gift a user received or gave, no giver ranking and no spread
// gift: the lists come back empty for users it knows, and a spread gift session is never found.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;

final class GiftHandlers {

    private GiftHandlers() {
    }

    // 0 for a user the stand-in knows, else ERR_NOT_FOUND.
    static int known(int userId) {
        return S.user(userId) != null ? ServerState.OK : ServerState.ERR_NOT_FOUND;
    }

    static void register() {
        // The gifts a user received, as gift id (gid) and count (gcnt).
        on("queryUserGift", c -> {
            int id = c.in.optInt("_beQueryID");
            c.reply(known(id), obj("_beQueryID", id, "_list", new JSONArray()));
        });
        // The givers ranked by the value of the gifts they gave (giver, value).
        on("getUserGiftRank", c -> c.reply(obj("_list", new JSONArray())));
        // One giver's points, charm and the gifts given (gid, gcnt).
        on("getUserGiftRankDetail", c -> {
            int id = c.in.optInt("_giverID");
            c.reply(known(id), obj("_giverID", id, "_rewardPoint", 0, "_rewardCharm", 0, "_list", new JSONArray()));
        });
        // Who grabbed a spread gift: no session is kept, so the answer is "not found", in the
        // shape the app reads (it reads every field whatever the result).
        on("getGrabGiftInfo", c -> c.reply(ServerState.ERR_NOT_FOUND, grabInfo(c.in.optLong("_giftSessionID"))));
    }

    static JSONObject grabInfo(long sessionId) throws JSONException {
        return obj("_giftSessionID", sessionId, "_list", new JSONArray(), "_giftList", new JSONArray(),
                "_spreadUserID", 0, "_postscript", "", "_giftID", 0, "_personNum", 0, "_grabPersonNum", 0,
                "_giftTotalNum", 0, "_grabGiftNum", 0, "_curState", 0, "_duration", 0, "_isEnd", 1,
                "_bestUserID", 0, "_peerID", 0, "_type", 0);
    }
}
