package invite;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Remembers which users were already invited into the current room, so a user is invited once.
 * The record is dropped when the room changes and whenever the room's entry limit becomes anything
 * other than 4 (invite only), since the invites then no longer decide who may enter.
 */
public final class InviteIdHelper {

    private static final Set<Integer> sInvitedIds = new HashSet<>();
    private static long sRoomId;

    private InviteIdHelper() {
    }

    public static synchronized void reset() {
        sInvitedIds.clear();
    }

    /**
     * An invite setting saved for a room. Another room's record is dropped first.
     */
    public static synchronized void recordInvite(long roomId, int inviteType) {
        if (roomId != sRoomId) {
            sRoomId = roomId;
            sInvitedIds.clear();
        }
        if (inviteType != 4) {
            sInvitedIds.clear();
        }
    }

    /**
     * The room's entry limit changed from oldLimitType to newLimitType.
     */
    public static synchronized void updateRoomSetting(int oldLimitType, int newLimitType) {
        if (newLimitType != 4) {
            sInvitedIds.clear();
        }
    }

    public static synchronized Set<Integer> getInvitedUserIds() {
        return new HashSet<>(sInvitedIds);
    }

    public static synchronized List<Integer> getSelectedIds() {
        return new ArrayList<>(sInvitedIds);
    }

    /**
     * Returns the ids not invited before, in their order, and records them as invited.
     */
    public static synchronized int[] filterInviteIds(int[] ids) {
        List<Integer> fresh = new ArrayList<>();
        for (int id : ids) {
            if (sInvitedIds.add(id)) {
                fresh.add(id);
            }
        }
        int[] result = new int[fresh.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = fresh.get(i);
        }
        return result;
    }

    /**
     * Like filterInviteIds, and the new ids also go into newIds, the set the room's invite list
     * receives.
     */
    public static synchronized int[] filterInviteIds(int[] ids, Set<Integer> newIds) {
        int[] fresh = filterInviteIds(ids);
        for (int id : fresh) {
            newIds.add(id);
        }
        return fresh;
    }
}
