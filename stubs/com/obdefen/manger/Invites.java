// Part of the HTTP stand-in (see HttpStandIn): invitations, invitation money and shared links. A
// user's invitation code is the user's id (the servers set no pictures for the invitation page); a
// link the app shortens is kept as sent, under a new code (see Writes). The apprentice-income
// ranking and the inviters' board are worked out from the invitations kept (MoneyHandlers).
// The money pages' settings come from MoneyHandlers' catalogue (withdrawal amounts, banks,
// exchange rates, coin products and memberships: listed, but nothing can be paid for them), the
// wealth rewards and the daily sign-in gold from TaskHandlers'. These routes are registered after
// Configs' and Offers', so they take the place of those paths there.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.obdefen.manger.HttpStandIn.on;
import static com.obdefen.manger.PpcpServer.obj;

final class Invites {

    private static final ServerState S = ServerState.INSTANCE;

    private Invites() {
    }

    // Inviters with their invitee count and the coins they took for them, most first (the lower
    // id first when equal).
    static List<int[]> inviters() {
        List<int[]> list = new ArrayList<>();
        synchronized (S) {
            for (Map.Entry<Integer, MoneyHandlers.Wallet> e : MoneyHandlers.WALLETS.entrySet()) {
                int count = e.getValue().invitees.size();
                int income = 0;
                for (MoneyHandlers.Invitee i : e.getValue().invitees.values()) {
                    income += MoneyHandlers.INVITE_GOLD - i.goldWaiting;
                }
                if (count > 0) {
                    list.add(new int[]{e.getKey(), count, income});
                }
            }
        }
        list.sort((a, b) -> a[1] != b[1] ? Integer.compare(b[1], a[1]) : Integer.compare(a[0], b[0]));
        return list;
    }

    static JSONObject list(String key, JSONArray items) throws JSONException {
        return obj("code", 0, key, items);
    }

    static void register() {
        on("/invite/info", r -> obj("code", 0, "invit_code", String.valueOf(r.user()), "head_url", "", "tail_url", ""));
        // A link to shorten is kept as sent (see Writes); its code is its number among them, in
        // base 36.
        on("/add", r -> {
            int n;
            synchronized (S) {
                Writes.keep(r);
                n = S.writes.get(r.path).size();
            }
            return obj("code", 0, "short_code", Integer.toString(n, 36));
        });
        // Inviters by the coins they took for their invitees, all on one page.
        on("/master/income_rank_list", r -> {
            List<int[]> inviters = inviters();
            inviters.sort((a, b) -> a[2] != b[2] ? Integer.compare(b[2], a[2]) : Integer.compare(a[0], b[0]));
            JSONArray items = new JSONArray();
            for (int[] i : inviters) {
                if (i[2] > 0) {
                    items.put(obj("user_id", i[0], "order_id", items.length() + 1, "rank_value", i[2]));
                }
            }
            return obj("code", 0, "rank_type", r.params.optInt("rank_type"), "count", items.length(),
                    "list", items, "finish", 0, "symbol", "");
        });
        // The inviters' board: the users who invited others, with how many (reason), most first;
        // the one asking is left out.
        on("/master/recom_user_list", r -> {
            JSONArray items = new JSONArray();
            for (int[] i : inviters()) {
                if (i[0] != r.params.optInt("task_id", r.user())) {
                    items.put(obj("user_id", i[0], "reason", i[1]));
                }
            }
            return obj("code", 0, "count", items.length(), "list", items);
        });

        // The money pages.
        on("/invite/get_coin_config", r -> {
            JSONArray items = new JSONArray();
            for (int a : MoneyHandlers.WITHDRAW_AMOUNTS) {
                items.put(obj("nt_price", a));
            }
            return list("list", items);
        });
        on("/invite/bank_cfg", r -> {
            JSONArray items = new JSONArray();
            for (String[] b : MoneyHandlers.BANKS) {
                items.put(obj("bank_code", b[0], "bank_name", b[1]));
            }
            return list("list", items);
        });
        on("/invite/exchange_coin_config", r -> {
            JSONArray items = new JSONArray();
            for (int[] e : MoneyHandlers.EXCHANGES) {
                items.put(obj("coin", e[0], "nt_price", e[1]));
            }
            return list("list", items);
        });
        on("/core/coin_config", r -> {
            JSONArray items = new JSONArray();
            for (Object[] p : MoneyHandlers.COIN_PRODUCTS) {
                items.put(obj("product_id", p[0], "title", p[1], "price", p[2], "num", p[3],
                        "descript", p[1], "give_num", 0));
            }
            return list("products_info", items);
        });
        on("/core/vip_config", r -> {
            JSONArray items = new JSONArray();
            for (Object[] p : MoneyHandlers.MEMBERSHIPS) {
                items.put(obj("product_id", p[0], "title", p[1], "price", p[2], "vip_day", p[3],
                        "gold_price", p[4], "give_num", 0));
            }
            return list("products_info", items);
        });
        on("/wealth/level_reward_config", r -> TaskHandlers.wealthConfig(r.params.optInt("wealth_type")));
        on("/config/daily_attend", r -> {
            JSONObject data = new JSONObject();
            for (int i = 0; i < TaskHandlers.SIGN_IN_GOLD.length; i++) {
                data.put("gold_value_" + (i + 1) + "th", TaskHandlers.SIGN_IN_GOLD[i]);
            }
            data.put("daily_gold_value", TaskHandlers.SIGN_IN_DAILY_GOLD);
            data.put("extra_gold_value", TaskHandlers.SIGN_IN_VIP_EXTRA);
            return obj("code", 0, "data", data);
        });
    }
}
