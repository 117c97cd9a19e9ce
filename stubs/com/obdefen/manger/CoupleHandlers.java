// Part of the stand-in for the app's servers (see PpcpServer): couple applications and their
// answers, kept in ServerState. The replies carry the request's own keys back.
package com.obdefen.manger;

import java.util.HashSet;
import java.util.Set;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.on;

final class CoupleHandlers {

    private CoupleHandlers() {
    }

    static void register() {
        // An application waits for the other user's answer.
        on("applyCouple", c -> {
            int me = c.user();
            int peer = c.in.optInt("_peerID");
            boolean exists;
            synchronized (S) {
                exists = S.user(peer) != null;
                if (exists) {
                    Set<Integer> applicants = S.coupleApplies.get(peer);
                    if (applicants == null) {
                        applicants = new HashSet<>();
                        S.coupleApplies.put(peer, applicants);
                    }
                    applicants.add(me);
                }
            }
            c.reply(exists ? ServerState.OK : ServerState.ERR_NOT_FOUND, c.echo());
        });
        // "_opType" 1 accepts (as the app's accept button sends it), which makes the two a couple.
        on("dealCoupleApply", c -> {
            int me = c.user();
            int peer = c.in.optInt("_peerID");
            boolean applied;
            synchronized (S) {
                Set<Integer> applicants = S.coupleApplies.get(me);
                applied = applicants != null && applicants.remove(peer);
                if (applied && c.in.optInt("_opType") == 1) {
                    S.couples.put(me, peer);
                    S.couples.put(peer, me);
                }
            }
            c.reply(applied ? ServerState.OK : ServerState.ERR_NOT_FOUND, c.echo());
        });
    }
}
