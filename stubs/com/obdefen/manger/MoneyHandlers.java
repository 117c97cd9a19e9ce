// Part of the stand-in for the app's servers (see PpcpServer): invitations, invitation money and
// membership, kept per user in Wallet (below).
// - A user's invitation code is the user's id (as /invite/info hands it out). A user accepts one
//   inviter, once: by the inviter's code (checkRegCode) or id (checkMoneyInvite), not the user's
//   own, within the inviter's daily and monthly limits. Then the inviter earns INVITE_MONEY and the
//   invitee NEWCOMER_MONEY (both told by a push), and the inviter has INVITE_GOLD coins to take for
//   the invitee (getInviteReward).
// - Money is withdrawn to a bank card (kept as the user's bank info) or exchanged for coins at the
//   rates /invite/exchange_coin_config serves; neither may take more than the balance (1020017).
//   A withdrawal stays under review: nothing is paid out here.
// - Membership can't be bought (nothing can be paid): buyMemberShip is refused, and every user's
//   membership state is none.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;
import static com.obdefen.manger.PpcpServer.push;

final class MoneyHandlers {

    // Result codes the app's invitation and wallet screens know: the code is the user's own, the
    // user was invited already, the inviter's limit is reached (also: an invitee can't be removed
    // in its first two days), the balance is short.
    static final int ERR_OWN_CODE = 1040007;
    static final int ERR_INVITED = 1020055;
    static final int ERR_LIMIT = 1020063;
    static final int ERR_BALANCE = 1020017;
    // A payment that can't be made.
    static final int ERR_UNPAID = 1;

    // What an invitation earns: the inviter's and the invitee's money (NT$), and the inviter's
    // coins to take for each invitee.
    static final int INVITE_MONEY = 60;
    static final int NEWCOMER_MONEY = 20;
    static final int INVITE_GOLD = 50;
    // How many invitees an inviter may have a day and a month.
    static final int DAY_LIMIT = 5;
    static final int MONTH_LIMIT = 20;
    // An invitee can be removed after this long (s).
    static final int KEEP_INVITEE = 2 * 86400;

    // The amounts (NT$) a withdrawal may take, the banks it goes to (code, name), and what money
    // buys in coins (coins, NT$).
    static final int[] WITHDRAW_AMOUNTS = {50, 100, 200};
    static final String[][] BANKS = {{"004", "Bank of Taiwan"}, {"012", "Taipei Fubon Bank"}, {"822", "CTBC Bank"}};
    static final int[][] EXCHANGES = {{100, 10}, {550, 50}, {1200, 100}};
    // Coin products and memberships on sale: product id, title, price, coins (memberships: days
    // and price in coins). Nothing can be paid for them.
    static final Object[][] COIN_PRODUCTS = {
            {"coin_60", "60 coins", 0.99, 60},
            {"coin_330", "330 coins", 4.99, 330},
            {"coin_700", "700 coins", 9.99, 700},
    };
    static final Object[][] MEMBERSHIPS = {
            {"vip_30", "VIP 30 days", 4.99, 30, 3000},
            {"vip_90", "VIP 90 days", 12.99, 90, 8000},
    };

    // One user's invitation money: balance (NT$), its records (as MoneyDetail reads them, newest
    // first), the bank card of the last withdrawal, whether one was made, and whether one waits
    // for review; who invited the user and when; the user's invitees (id -> Invitee).
    static final class Wallet {
        int money;
        final List<JSONObject> details = new ArrayList<>();
        String bankName = "";
        String cardId = "";
        String accountName = "";
        boolean redeemed;
        boolean reviewing;
        int inviter;
        long invitedDT;
        final Map<Integer, Invitee> invitees = new LinkedHashMap<>();
    }

    // An invitee: when the invitation was accepted, the coins to take for it and those taken.
    static final class Invitee {
        final long dt;
        int goldWaiting = INVITE_GOLD;
        long goldTakenDT;

        Invitee(long dt) {
            this.dt = dt;
        }
    }

    // user id -> wallet
    static final Map<Integer, Wallet> WALLETS = new HashMap<>();

    private MoneyHandlers() {
    }

    // Callers hold S.
    static Wallet wallet(int user) {
        return WALLETS.computeIfAbsent(user, k -> new Wallet());
    }

    // Callers hold S.
    static void record(Wallet w, int money, int reason, int state, int gold) throws JSONException {
        w.details.add(0, obj("money", money, "reason", reason, "state", state, "gold", gold,
                "log_dt", SocialHandlers.now()));
    }

    // The inviter's invitations left today and this month. Callers hold S.
    static int[] rest(int inviter) {
        long today = TaskHandlers.today();
        java.time.LocalDate now = java.time.LocalDate.now();
        int day = 0;
        int month = 0;
        for (Invitee i : wallet(inviter).invitees.values()) {
            long d = TaskHandlers.dayOf(i.dt);
            java.time.LocalDate date = java.time.LocalDate.ofEpochDay(d);
            if (d == today) {
                day++;
            }
            if (date.getYear() == now.getYear() && date.getMonth() == now.getMonth()) {
                month++;
            }
        }
        return new int[]{Math.max(0, DAY_LIMIT - day), Math.max(0, MONTH_LIMIT - month)};
    }

    // The user id a code names, 0 for none.
    static int codeOwner(String code) {
        if (!code.matches("\\d{1,9}")) {
            return 0;
        }
        int id = Integer.parseInt(code);
        synchronized (S) {
            return S.user(id) != null ? id : 0;
        }
    }

    // The invitee accepts the inviter's invitation; the result code. On success both earn their
    // money and are told so.
    static int accept(int invitee, int inviter) throws JSONException {
        synchronized (S) {
            if (inviter == 0 || S.user(inviter) == null) {
                return ServerState.ERR_NOT_FOUND;
            } else if (inviter == invitee) {
                return ERR_OWN_CODE;
            } else if (wallet(invitee).inviter != 0) {
                return ERR_INVITED;
            } else if (rest(inviter)[0] == 0 || rest(inviter)[1] == 0) {
                return ERR_LIMIT;
            }
            long now = SocialHandlers.now();
            Wallet in = wallet(invitee);
            in.inviter = inviter;
            in.invitedDT = now;
            in.money += NEWCOMER_MONEY;
            record(in, NEWCOMER_MONEY, 1, 0, 0);
            Wallet out = wallet(inviter);
            out.invitees.put(invitee, new Invitee(now));
            out.money += INVITE_MONEY;
            record(out, INVITE_MONEY, 2, 0, 0);
        }
        push(inviter, "onNotifyMoneyInviteReward", obj("_beInvitedID", invitee, "_inviteID", inviter,
                "_rewardCnt", INVITE_MONEY, "_rewardType", 1, "_reason", 2));
        push(invitee, "onNotifyMoneyInviteReward", obj("_beInvitedID", invitee, "_inviteID", inviter,
                "_rewardCnt", NEWCOMER_MONEY, "_rewardType", 10, "_reason", 1));
        return ServerState.OK;
    }

    static int exchangeCoins(int money) {
        for (int[] e : EXCHANGES) {
            if (e[1] == money) {
                return e[0];
            }
        }
        return 0;
    }

    static void register() {
        // Invitation codes.
        on("getRegCode", c -> {
            int me = c.user();
            int[] rest;
            int inviter;
            synchronized (S) {
                rest = rest(me);
                inviter = wallet(me).inviter;
            }
            c.reply(me == 0 ? ServerState.ERR_NO_SESSION : ServerState.OK, obj("_regCode", String.valueOf(me),
                    "_todayRest", rest[0], "_monthRest", rest[1], "_rewardCount", INVITE_GOLD, "_beInvitedID", inviter));
        });
        on("checkRegCode", c -> {
            String code = c.in.optString("_regCode").trim();
            int inviter = codeOwner(code);
            int tag = accept(c.user(), inviter);
            int[] rest;
            synchronized (S) {
                rest = inviter == 0 ? new int[]{0, 0} : rest(inviter);
            }
            c.reply(tag, obj("_inviteUserID", tag == ServerState.OK ? inviter : 0, "_regCode", code,
                    "_todayRest", rest[0], "_monthRest", rest[1]));
        });
        // The newcomer page's invitation, by the inviter's id; the answer carries the request's own
        // fields, which the page reads back.
        on("checkMoneyInvite", c -> c.reply(accept(c.user(), c.in.optInt("_inviteUserID")), c.echo()));

        // The user's invitees and the coins earned for them.
        on("getInviteList", c -> {
            int me = c.user();
            JSONArray list = new JSONArray();
            int fetched = 0;
            int waiting = 0;
            synchronized (S) {
                for (Map.Entry<Integer, Invitee> e : wallet(me).invitees.entrySet()) {
                    list.put(obj("user_id", e.getKey()));
                    fetched += INVITE_GOLD - e.getValue().goldWaiting;
                    waiting += e.getValue().goldWaiting;
                }
            }
            c.reply(obj("_list", list, "_fetchedCoin", fetched, "_unFetchedCoin", waiting, "_maxCnt", MONTH_LIMIT,
                    "_peerID", me));
        });
        on("getInviteRegList", c -> {
            JSONArray list = new JSONArray();
            int count;
            synchronized (S) {
                Wallet w = wallet(c.user());
                count = w.invitees.size();
                for (Map.Entry<Integer, Invitee> e : w.invitees.entrySet()) {
                    list.put(obj("user_id", e.getKey(), "reg_dt", e.getValue().dt));
                }
            }
            // Nobody pays here, so no invitee has recharged.
            c.reply(obj("_inviteRegCnt", count, "_inviteRegReward", count * INVITE_GOLD, "_inviteRechargeCnt", 0,
                    "_inviteRechargeReward", 0, "_list", list));
        });
        // Taking the coins earned for an invitee (the task center sends the invitee as
        // _beInvitedID).
        on("getInviteReward", c -> {
            int me = c.user();
            int peer = c.in.has("_peerID") ? c.in.optInt("_peerID") : c.in.optInt("_beInvitedID");
            int tag = ServerState.OK;
            int gold = 0;
            synchronized (S) {
                Invitee i = wallet(me).invitees.get(peer);
                if (i == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (i.goldWaiting == 0) {
                    tag = TaskHandlers.ERR_ALREADY;
                } else {
                    gold = i.goldWaiting;
                    i.goldWaiting = 0;
                    i.goldTakenDT = SocialHandlers.now();
                    S.coins.put(me, S.coins(me) + gold);
                    ShopHandlers.record(me, gold, Offers.REASON_INVITE_REWARD, peer);
                }
            }
            c.reply(tag, obj("_peerID", peer, "_rewardCnt", gold));
        });
        // One invitee's coins: its reward (reason 1, registering) and when it was taken.
        on("getInviteUserInfo", c -> {
            int peer = c.in.optInt("_peerID");
            Invitee i;
            synchronized (S) {
                i = wallet(c.user()).invitees.get(peer);
            }
            JSONArray list = new JSONArray();
            if (i != null) {
                list.put(obj("receive_dt", i.goldTakenDT, "reward_cnt", INVITE_GOLD, "reason", 1,
                        "remark", i.goldWaiting == 0 ? 1 : 0));
            }
            c.reply(i == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_peerID", peer,
                    "_fetchedCoin", i == null ? 0 : INVITE_GOLD - i.goldWaiting,
                    "_unFetchedCoin", i == null ? 0 : i.goldWaiting, "_list", list));
        });
        on("getInviteUserRewardList", c -> {
            int peer = c.in.optInt("_peerID");
            JSONArray list = new JSONArray();
            synchronized (S) {
                Invitee i = wallet(c.user()).invitees.get(peer);
                // All on the first page.
                if (i != null && c.in.optLong("_lastTradeID") == 0) {
                    list.put(obj("reward_cnt", INVITE_GOLD, "reason", 1, "receive_dt", i.goldTakenDT,
                            "remark", i.goldWaiting == 0 ? 1 : 0, "reward_dt", i.dt));
                }
            }
            c.reply(obj("_peerID", peer, "_lastTradeID", 0L, "_list", list));
        });
        on("delInviteUser", c -> {
            int peer = c.in.optInt("_peerID");
            int tag = ServerState.OK;
            synchronized (S) {
                Invitee i = wallet(c.user()).invitees.get(peer);
                if (i == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (SocialHandlers.now() - i.dt < KEEP_INVITEE) {
                    tag = ERR_LIMIT;
                } else {
                    wallet(c.user()).invitees.remove(peer);
                }
            }
            c.reply(tag, obj("_peerID", peer));
        });

        // Invitation money.
        on("queryMoneyInfo", c -> {
            JSONObject info;
            synchronized (S) {
                Wallet w = wallet(c.user());
                info = obj("_money", w.money, "_hasRedemption", w.redeemed ? 1 : 0, "_hasBankAuditing",
                        w.reviewing ? 1 : 0, "_state", w.inviter != 0 ? 1 : 0, "_curStep", w.inviter != 0 ? 1 : 0,
                        "_beInvitedDT", w.invitedDT, "_expireMoney", 0, "_inviteUserID", w.inviter);
            }
            c.reply(info);
        });
        // The money records, all on the first page.
        on("queryMoneyInviteDetail", c -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                if (c.in.optLong("_lastID") == 0) {
                    for (JSONObject d : wallet(c.user()).details) {
                        list.put(new JSONObject(d.toString()));
                    }
                }
            }
            long last = list.length() == 0 ? 0 : list.getJSONObject(list.length() - 1).optLong("log_dt");
            c.reply(obj("_list", list, "_isEnd", 1, "_lastID", last));
        });
        // The invitees' money rows (one step each, done when accepted), all on the first page.
        on("queryMoneyInviteList", c -> {
            JSONArray list = new JSONArray();
            int count;
            int last = 0;
            synchronized (S) {
                Wallet w = wallet(c.user());
                count = w.invitees.size();
                if (c.in.optInt("_lastID") == 0) {
                    for (Map.Entry<Integer, Invitee> e : w.invitees.entrySet()) {
                        list.put(obj("user_id", e.getKey(), "invite_dt", e.getValue().dt, "cur_step", 1,
                                "total_step", 1, "total_money", INVITE_MONEY, "status", 3));
                        last = e.getKey();
                    }
                }
            }
            c.reply(obj("_inviteCnt", count, "_unfechedMoney", 0, "_fechedMoney", count * INVITE_MONEY, "_isEnd", 1,
                    "_lastID", last, "_inviteList", list));
        });
        // The bank card of the user's last withdrawal; none before the first.
        on("queryBankInfo", c -> {
            JSONObject card;
            synchronized (S) {
                Wallet w = wallet(c.user());
                card = w.cardId.isEmpty() ? null : obj("_bankName", w.bankName, "_cardID", w.cardId,
                        "_accountName", w.accountName);
            }
            c.reply(card == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, card == null ? obj() : card);
        });
        // A withdrawal of one of the amounts on offer, to the card given (kept as the user's bank
        // info); it waits for review.
        on("moneyRedemption", c -> {
            int money = c.in.optInt("_money");
            String bank = c.in.optString("_bankName");
            String card = c.in.optString("_cardID");
            String name = c.in.optString("_accountName");
            boolean offered = false;
            for (int a : WITHDRAW_AMOUNTS) {
                offered |= a == money;
            }
            int tag = ServerState.OK;
            synchronized (S) {
                Wallet w = wallet(c.user());
                if (!offered || bank.isEmpty() || card.isEmpty() || name.isEmpty()) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (money > w.money) {
                    tag = ERR_BALANCE;
                } else {
                    w.money -= money;
                    w.redeemed = true;
                    w.reviewing = true;
                    w.bankName = bank;
                    w.cardId = card;
                    w.accountName = name;
                    record(w, money, 4, 1, 0);
                }
            }
            c.reply(tag, obj("_money", money, "_bankName", bank, "_cardId", card, "_accountName", name));
        });
        on("moneyExchangeGold", c -> {
            int me = c.user();
            int money = c.in.optInt("_money");
            int gold = exchangeCoins(money);
            int tag = ServerState.OK;
            synchronized (S) {
                Wallet w = wallet(me);
                if (gold == 0) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (money > w.money) {
                    tag = ERR_BALANCE;
                } else {
                    w.money -= money;
                    S.coins.put(me, S.coins(me) + gold);
                    ShopHandlers.record(me, gold, Offers.REASON_EXCHANGED, 0);
                    record(w, money, 3, 0, gold);
                }
            }
            c.reply(tag, obj("_money", money, "_gold", tag == ServerState.OK ? gold : 0));
        });

        // Membership.
        on("buyMemberShip", c -> c.reply(ERR_UNPAID, obj("_productID", c.in.optString("_productID"))));
        on("queryUserMemberShipState", c -> c.reply(obj("_peerID", c.in.optInt("_peerID"), "_state", 0,
                "_expireDT", 0)));
        // No exchange certificates are given out: none is held, and no campaign runs.
        on("queryExchgCertInfo", c -> c.reply(obj("_beginDT", 0, "_endDT", 0, "_leftDur", 0, "_curProgress", 0,
                "_totalProgress", 0, "_exchgCert", 0)));
    }
}
