package app.room.resource;

import app.emoticon.BitmapCacheManager;
import app.room.session.RoomMemberCache;

/**
 * Frees what a room held in memory once the user has left it: its member list and the decoded
 * images of its emoticons, gifts and seats.
 */
public final class RoomResourceCleaner {

    private RoomResourceCleaner() {
    }

    public static void release() {
        RoomMemberCache.clear();
        BitmapCacheManager.clearMemCache();
    }
}
