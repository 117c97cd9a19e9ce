/*
 * Keeps vote info per user id. applySelfVotes only acts on action 0: it writes vote counts and
 * marks as self vote the entry whose key equals the given userId. updateUserVotes writes counts,
 * and on reconnection rebuilds the whole map while carrying the self-vote flags over from a
 * snapshot. initVotes and uninitVotes both empty the map.
 */
package app.room.session;

import android.util.SparseArray;
import android.util.SparseIntArray;

import app.log.Log2;

import app.room.vote.RoomVoteInfo;

public class RoomVoteManager {

    private static final SparseArray<RoomVoteInfo> voteInfos = new SparseArray<>();

    public static void initVotes() {
        Log2.info("RoomVoteManager", "init");
        voteInfos.clear();
    }

    public static void removeVoteInfo(int key) {
        Log2.info("RoomVoteManager", "removeVoteInfo userId = " + key);
        voteInfos.remove(key);
    }

    public static void applySelfVotes(int action, int userId, SparseIntArray userList) {
        // Any action other than 0 leaves the map untouched.
        if (action == 0) {
            for (int i = 0; i < userList.size(); i++) {
                int vote = userList.valueAt(i);
                int key = userList.keyAt(i);
                RoomVoteInfo voteInfo = voteInfos.get(key);
                if (voteInfo == null) {
                    voteInfo = new RoomVoteInfo();
                }
                voteInfo.setUserId(key);
                voteInfo.setVoteCount(vote);
                // The user id was just set to the key, so only the entry for userId gets true;
                // every other listed user gets false, clearing any earlier flag.
                voteInfo.setSelfVote(userId == voteInfo.getUserId());
                voteInfos.put(key, voteInfo);
                Log2.info("RoomVoteManager", "selfVote key = " + key + " ; vote = " + voteInfo.toString());
            }
        }
    }

    public static void uninitVotes() {
        voteInfos.clear();
        Log2.info("RoomVoteManager", "unInit");
    }

    public static void updateUserVotes(boolean isReconnection, SparseIntArray voteUserList) {
        SparseArray<RoomVoteInfo> oldUserVote = null;

        if (isReconnection) {
            Log2.info("RoomVoteManager", "updateUserVote is reconnect");
            // The snapshot is taken before clearing. Example: user 5 flagged and a reconnect list
            // of {5:3, 6:1} leaves user 5 with 3 votes still flagged, user 6 with 1 vote and no
            // flag set, and drops any user not in the list.
            oldUserVote = voteInfos.clone();
            voteInfos.clear();
        }

        for (int i = 0; i < voteUserList.size(); i++) {
            int vote = voteUserList.valueAt(i);
            int key = voteUserList.keyAt(i);
            RoomVoteInfo voteInfo = voteInfos.get(key);
            // Without a reconnect, existing entries are reused, so their self-vote flag stays as
            // it was and users missing from the list keep their old entries.
            if (voteInfo == null) {
                voteInfo = new RoomVoteInfo();
            }
            voteInfo.setUserId(key);
            voteInfo.setVoteCount(vote);
            if (oldUserVote != null) {
                RoomVoteInfo old = oldUserVote.get(key);
                if (old != null) {
                    voteInfo.setSelfVote(old.isSelfVote());
                }
            }
            voteInfos.put(key, voteInfo);
            Log2.info("RoomVoteManager", "updateUserVote key = " + key + " ; vote = " + voteInfo.toString());
        }
    }

    public static RoomVoteInfo getVoteInfo(int userId) {
        return voteInfos.get(userId);
    }

}
