// Part of the stand-in for the app's servers (see PpcpServer): pets. The pets on sale are a small
// catalogue (type, name, price); giving one (to oneself or another user) is paid from the giver's
// purse (ServerState.coins), refused past the balance or past the owner's pet limit, and the new
// owner is told (onMemberGivePet, kept until signed in). Feeding a pet and hitting it past the
// day's free hits cost coins too; hits stop at the day's limit. Messages left for a pet are kept
// for its owner; an owner may beckon a pet into the room the owner sits in. The queries answer
// from the kept pets. The app's own code declares no receiver for these answers
// (api.cpp.response.PetResponse is empty), so only the purse changes reach its screens.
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

final class PetHandlers {

    // Result codes the app's pet handler knows: the pet limit, a hit limit, a purse too small.
    static final int ERR_PET_LIMIT = 1020034;
    static final int ERR_HIT_LIMIT = 1020063;
    static final int ERR_NO_COINS = GameHandlers.ERR_NO_COINS;
    // Pet ids take the range the app checks (PetInfoCache.isPetIdValid).
    static final int FIRST_PET_ID = 2000000000;
    static final int PET_LIMIT = 3;
    // What feeding costs, the free hits a day, what a paid hit costs and the hits a day.
    static final int FEED_PRICE = 10;
    static final int FREE_HITS = 3;
    static final int HIT_PRICE = 5;
    static final int HIT_LIMIT = 10;

    // The pets on sale: type -> name and price.
    static final class Catalogue {
        static final Map<Integer, Object[]> PETS = new LinkedHashMap<>();

        static {
            PETS.put(1, new Object[]{"Kitten", 100});
            PETS.put(2, new Object[]{"Puppy", 200});
            PETS.put(3, new Object[]{"Dragon", 500});
        }
    }

    // A pet: id, type, name, owner and giver, when given (s), times fed, its hits (and on which
    // day, yyyymmdd), the room it was beckoned into (0 none) and the messages left for it.
    static final class Pet {
        final int id;
        final int type;
        final String name;
        final int owner;
        final int giver;
        final long bornDT = System.currentTimeMillis() / 1000;
        int fed;
        int hits;
        int hitDay;
        int room;
        final List<JSONObject> messages = new ArrayList<>();

        Pet(int id, int type, String name, int owner, int giver) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.owner = owner;
            this.giver = giver;
        }
    }

    // Server state, under S: pets by id; room id -> user id -> pets beckoned there.
    private static final Map<Integer, Pet> pets = new LinkedHashMap<>();
    private static final Map<Integer, Map<Integer, Integer>> beckons = new LinkedHashMap<>();
    private static int nextPet = FIRST_PET_ID;

    private PetHandlers() {
    }

    private static int today() {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        return cal.get(java.util.Calendar.YEAR) * 10000 + (cal.get(java.util.Calendar.MONTH) + 1) * 100
                + cal.get(java.util.Calendar.DAY_OF_MONTH);
    }

    // Callers hold S.
    private static JSONObject info(Pet p) throws JSONException {
        JSONArray messages = new JSONArray();
        for (JSONObject m : p.messages) {
            messages.put(m);
        }
        return obj("_petID", p.id, "_petType", p.type, "_petName", p.name, "_ownerID", p.owner,
                "_giverID", p.giver, "_bornDT", p.bornDT, "_feedCnt", p.fed,
                "_hitCnt", p.hitDay == today() ? p.hits : 0, "_roomID", p.room, "_msgList", messages);
    }

    // Pays from the user's purse, kept among the coin records; false (nothing paid) past the balance.
    // Callers hold S.
    private static boolean pay(int user, int coins) throws JSONException {
        if (S.coins(user) < coins) {
            return false;
        }
        S.coins.put(user, S.coins(user) - coins);
        ShopHandlers.record(user, -coins, Offers.REASON_BOUGHT, 0);
        return true;
    }

    private static void pushPurse(int user) throws JSONException {
        PpcpServer.push(user, "onCurrencyChg", obj("_currencyInfo", SocialHandlers.purse(user).toString()));
    }

    static void register() {
        on("givePet", c -> {
            int me = c.user();
            int peer = c.in.optInt("_peerID");
            int type = c.in.optInt("_petType");
            int tag = ServerState.OK;
            Pet pet = null;
            synchronized (S) {
                Object[] item = Catalogue.PETS.get(type);
                int owned = 0;
                for (Pet p : pets.values()) {
                    owned += p.owner == peer ? 1 : 0;
                }
                if (item == null || S.user(peer) == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (owned >= PET_LIMIT) {
                    tag = ERR_PET_LIMIT;
                } else if (!pay(me, (Integer) item[1])) {
                    tag = ERR_NO_COINS;
                } else {
                    String name = c.in.optString("_petName");
                    pet = new Pet(nextPet++, type, name.isEmpty() ? (String) item[0] : name, peer, me);
                    pets.put(pet.id, pet);
                }
            }
            JSONObject given = obj("_petID", pet == null ? 0 : pet.id, "_showID", pet == null ? 0 : pet.id,
                    "_petType", type, "_petName", pet == null ? c.in.optString("_petName") : pet.name, "_reason", 0,
                    "_userID", me, "_userName", c.in.optString("_userName"), "_peerID", peer,
                    "_peerName", c.in.optString("_peerName"));
            c.reply(tag, given);
            if (pet != null) {
                pushPurse(me);
                if (peer != me) {
                    PpcpServer.push(peer, "onMemberGivePet", given);
                }
            }
        });
        on("feedPet", c -> {
            int me = c.user();
            int id = c.in.optInt("_petID");
            int tag = ServerState.OK;
            JSONObject answer = obj("_petID", id, "_userID", c.in.optInt("_userID"));
            synchronized (S) {
                Pet p = pets.get(id);
                if (p == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (!pay(me, FEED_PRICE)) {
                    tag = ERR_NO_COINS;
                } else {
                    p.fed++;
                    answer.put("_feedCnt", p.fed);
                }
            }
            c.reply(tag, answer);
            if (tag == ServerState.OK) {
                pushPurse(me);
            }
        });
        on("hitPet", c -> {
            int me = c.user();
            int id = c.in.optInt("_petID");
            int tag = ServerState.OK;
            boolean paid = false;
            int hits = 0;
            synchronized (S) {
                Pet p = pets.get(id);
                if (p == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    if (p.hitDay != today()) {
                        p.hitDay = today();
                        p.hits = 0;
                    }
                    if (p.hits >= HIT_LIMIT) {
                        tag = ERR_HIT_LIMIT;
                    } else if (p.hits >= FREE_HITS && !(paid = pay(me, HIT_PRICE))) {
                        tag = ERR_NO_COINS;
                    } else {
                        p.hits++;
                    }
                    hits = p.hits;
                }
            }
            c.reply(tag, obj("_petID", id, "_hitCnt", hits));
            if (paid) {
                pushPurse(me);
            }
        });
        on("sendPetMsg", c -> {
            int id = c.in.optInt("_petID");
            String content = c.in.optString("_content");
            int tag = ServerState.OK;
            synchronized (S) {
                Pet p = pets.get(id);
                if (p == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (content.trim().isEmpty()) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    p.messages.add(obj("_userID", c.user(), "_userName", c.in.optString("_userName"),
                            "_content", content, "_sendDT", System.currentTimeMillis() / 1000));
                }
            }
            c.reply(tag, obj("_petID", id));
        });
        // The owner beckons a pet into the room the owner sits in.
        on("beckonPet", c -> {
            int me = c.user();
            int id = c.in.optInt("_petID");
            int roomId = c.in.optInt("_roomID");
            int tag = ServerState.OK;
            synchronized (S) {
                Pet p = pets.get(id);
                Integer in = S.userRoom.get(me);
                if (p == null || p.owner != me || in == null || in != roomId) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    p.room = roomId;
                    beckons.computeIfAbsent(roomId, k -> new LinkedHashMap<>()).merge(me, 1, Integer::sum);
                }
            }
            c.reply(tag, obj("_petID", id, "_roomID", roomId));
        });
        on("queryBeckonPetCnt", c -> {
            int user = c.in.optInt("_userID");
            int roomId = c.in.optInt("_roomID");
            int count;
            synchronized (S) {
                Map<Integer, Integer> room = beckons.get(roomId);
                count = room == null ? 0 : room.getOrDefault(user, 0);
            }
            c.reply(obj("_userID", user, "_roomID", roomId, "_beckonCnt", count));
        });
        on("queryPetInfo", c -> {
            int id = c.in.optInt("_petID");
            synchronized (S) {
                Pet p = pets.get(id);
                if (p == null) {
                    c.reply(ServerState.ERR_NOT_FOUND, obj("_petID", id));
                    return;
                }
                c.reply(info(p));
            }
        });
        // The user's pets.
        on("queryPetState", c -> {
            int peer = c.in.optInt("_peerID");
            JSONArray list = new JSONArray();
            synchronized (S) {
                if (S.user(peer) == null) {
                    c.reply(ServerState.ERR_NOT_FOUND, obj("_peerID", peer, "_list", list));
                    return;
                }
                for (Pet p : pets.values()) {
                    if (p.owner == peer) {
                        list.put(info(p));
                    }
                }
            }
            c.reply(obj("_peerID", peer, "_list", list));
        });
    }
}
