// Part of the stand-in for the app's servers (see PpcpServer): the trade market (request.
// TransactionRequest) and the NFT trading bank (request.NftApi), answered from ServerState. A seller
// can only put up what the backpack holds, and nothing fills a backpack here (see GiftHandlers), so
// on the trade market a sale is refused, nothing is ever on sale, the lists come back empty and no
// sale can be bought or called off. NFTs: the bank auctions the tokens of a small set (Nft.TOKENS)
// for three days from the stand-in's start; a bid holds the bidder's kept coins (refunded when
// outbid) and must beat the highest one; when an auction ends the highest bidder owns the token and
// its seller (a user who put it up with startBidNFT) gets the coins. An owner can put a token up for
// a day or send it out to a wallet address, which takes it off the bank.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obdefen.manger.PpcpServer.S;

import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;

final class TradeHandlers {

    private TradeHandlers() {
    }

    // 0 for a signed-in client, else ERR_NO_SESSION.
    static int session(PpcpServer.Call c) {
        return c.user() != 0 ? ServerState.OK : ServerState.ERR_NO_SESSION;
    }

    // ERR_NOT_FOUND for a signed-in client (no such goods or sale), else ERR_NO_SESSION.
    static int notFound(PpcpServer.Call c) {
        return c.user() != 0 ? ServerState.ERR_NOT_FOUND : ServerState.ERR_NO_SESSION;
    }

    static void register() {
        // The sales of one product (_listType 0) or the user's own (_listType 1).
        on("queryTransList", c -> c.reply(session(c), c.echo("_list", new JSONArray())));
        // The products on sale.
        on("queryTransProductTypeList", c -> c.reply(session(c), obj("_list", new JSONArray())));
        // Putting up goods: the seller's backpack does not hold them.
        on("sellTransItem", c -> c.reply(notFound(c), c.echo()));
        // Buying or calling off a sale: no sale has that _transID.
        on("buyTransItem", c -> c.reply(notFound(c), c.echo()));
        on("cancelSellTransItem", c -> c.reply(notFound(c), c.echo()));
        Nft.register();
    }

    // The NFT trading bank: tokens, their owners and their auctions.
    static final class Nft {
        static final int ERR_BID_TOO_LOW = 1020054;
        static final int ERR_OWN_TOKEN = 1020055;
        static final int ERR_EXPIRED = 1020063;
        static final int ERR_ADDRESS = 1020037;
        // _tokenID, _name, _filename, _description, the bank's lowest bid
        static final Object[][] TOKENS = {
                {1, "Moon Rabbit", "nft_1.png", "A rabbit on the moon", 100},
                {2, "Golden Koi", "nft_2.png", "A koi of gold", 300},
                {3, "Paper Crane", "nft_3.png", "A folded crane", 50},
        };

        // token id -> owner (0: the bank)
        static final Map<Integer, Integer> owners = new LinkedHashMap<>();
        // token id -> open auction: seller, min, end (s), bidder, bid
        static final Map<Integer, long[]> auctions = new LinkedHashMap<>();

        static {
            long end = ShopHandlers.now() + 3 * 86400;
            for (Object[] t : TOKENS) {
                owners.put((Integer) t[0], 0);
                auctions.put((Integer) t[0], new long[]{0, (Integer) t[4], end, 0, 0});
            }
        }

        static Object[] token(int id) {
            return Offers.find(TOKENS, id);
        }

        // Ends the auctions whose time is out: the token goes to the highest bidder and the coins
        // to its seller (a user). The caller holds S.
        static void settle() {
            long now = ShopHandlers.now();
            for (java.util.Iterator<Map.Entry<Integer, long[]>> it = auctions.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<Integer, long[]> e = it.next();
                long[] a = e.getValue();
                if (a[2] > now) {
                    continue;
                }
                if (a[3] != 0) {
                    owners.put(e.getKey(), (int) a[3]);
                    if (a[0] != 0) {
                        S.coins.put((int) a[0], S.coins((int) a[0]) + a[4]);
                        ShopHandlers.record((int) a[0], a[4], Offers.REASON_NFT_SOLD, (int) a[3]);
                    }
                }
                it.remove();
            }
        }

        static JSONObject info(int id, int owner) throws JSONException {
            Object[] t = token(id);
            return obj("_tokenID", id, "_name", t[1], "_filename", t[2], "_description", t[3],
                    "_userID", owner, "_isBiding", auctions.containsKey(id) ? 1 : 0, "_status", 0);
        }

        static void register() {
            // The open auctions, each with its lowest and highest bid and the seconds left.
            on("getNFTBids", c -> {
                JSONArray list = new JSONArray();
                synchronized (S) {
                    settle();
                    for (Map.Entry<Integer, long[]> e : auctions.entrySet()) {
                        long[] a = e.getValue();
                        Object[] t = token(e.getKey());
                        list.put(obj("_userID", a[0], "_tokenID", e.getKey(), "_name", t[1], "_filename", t[2],
                                "_minBidCoins", a[1], "_curMaxBidCoins", a[4],
                                "_leftSeconds", Math.max(0, a[2] - ShopHandlers.now())));
                    }
                }
                c.reply(session(c), obj("_list", list));
            });
            // A bid of _bidCoins: at least the lowest bid and above the highest, not on one's own
            // token, held from the bidder's coins (the bid it beats is given back).
            on("bidNFT", c -> {
                int id = c.in.optInt("_tokenID");
                int bid = c.in.optInt("_bidCoins");
                int tag = ServerState.OK;
                int outbid = 0;
                long coins = 0;
                long refund = 0;
                synchronized (S) {
                    settle();
                    long[] a = auctions.get(id);
                    if (c.user() == 0) {
                        tag = ServerState.ERR_NO_SESSION;
                    } else if (a == null) {
                        tag = token(id) == null ? ServerState.ERR_NOT_FOUND : ERR_EXPIRED;
                    } else if (a[0] == c.user()) {
                        tag = ERR_OWN_TOKEN;
                    } else if (bid < a[1] || bid <= a[4]) {
                        tag = ERR_BID_TOO_LOW;
                    } else if ((coins = ShopHandlers.pay(c.user(), bid, Offers.REASON_NFT_BID, (int) a[0])) < 0) {
                        tag = ShopHandlers.ERR_NO_COINS;
                    } else {
                        outbid = (int) a[3];
                        if (outbid != 0) {
                            refund = S.coins(outbid) + a[4];
                            S.coins.put(outbid, refund);
                            ShopHandlers.record(outbid, a[4], Offers.REASON_NFT_REFUND, c.user());
                        }
                        a[3] = c.user();
                        a[4] = bid;
                    }
                }
                c.reply(tag, obj("_tokenID", id));
                if (tag == ServerState.OK) {
                    ShopHandlers.coinsChanged(c.user(), coins);
                    if (outbid != 0 && outbid != c.user()) {
                        ShopHandlers.coinsChanged(outbid, refund);
                    }
                }
            });
            // The tokens a user owns, highest id first (the app sorts them), up to _maxCount (the app
            // sends 0: all of them).
            on("getUserNFTs", c -> {
                int id = c.in.optInt("_userID");
                int max = c.in.optInt("_maxCount") > 0 ? c.in.optInt("_maxCount") : Integer.MAX_VALUE;
                JSONArray list = new JSONArray();
                synchronized (S) {
                    settle();
                    for (Map.Entry<Integer, Integer> e : owners.entrySet()) {
                        if (e.getValue() == id && id != 0 && list.length() < max) {
                            list.put(info(e.getKey(), id));
                        }
                    }
                }
                c.reply(GiftHandlers.known(id), obj("_list", list, "_transFee", 0));
            });
            // An owner puts a token up for a day, from _minBidCoins.
            on("startBidNFT", c -> {
                int id = c.in.optInt("_tokenID");
                int tag = ServerState.OK;
                synchronized (S) {
                    settle();
                    if (c.user() == 0) {
                        tag = ServerState.ERR_NO_SESSION;
                    } else if (owners.getOrDefault(id, -1) != c.user()) {
                        tag = ServerState.ERR_NOT_FOUND;
                    } else if (auctions.containsKey(id)) {
                        tag = ERR_OWN_TOKEN;
                    } else {
                        auctions.put(id, new long[]{c.user(), Math.max(1, c.in.optInt("_minBidCoins")),
                                ShopHandlers.now() + 86400, 0, 0});
                    }
                }
                c.reply(tag, obj("_tokenID", id));
            });
            // Sending tokens out to a wallet address (none given: 1020037, the address is wrong): each
            // must be the user's and not on auction.
            on("transferNFTTo", c -> {
                String address = c.in.optString("_toAddress").trim();
                JSONArray ids = c.in.optJSONArray("_tokenIDs");
                int tag = ServerState.OK;
                synchronized (S) {
                    settle();
                    List<Integer> out = new ArrayList<>();
                    for (int i = 0; ids != null && i < ids.length(); i++) {
                        JSONObject t = ids.optJSONObject(i);
                        out.add(t == null ? 0 : t.optInt("_tokenID"));
                    }
                    if (c.user() == 0) {
                        tag = ServerState.ERR_NO_SESSION;
                    } else if (address.isEmpty()) {
                        tag = ERR_ADDRESS;
                    } else if (out.isEmpty()) {
                        tag = ServerState.ERR_NOT_FOUND;
                    }
                    for (int id : out) {
                        if (tag == ServerState.OK && (owners.getOrDefault(id, -1) != c.user() || auctions.containsKey(id))) {
                            tag = ServerState.ERR_NOT_FOUND;
                        }
                    }
                    if (tag == ServerState.OK) {
                        for (int id : out) {
                            owners.remove(id);
                        }
                    }
                }
                c.reply(tag, obj("_toAddress", address));
            });
        }
    }
}
