/*
 * Holds pending notices as a newest-first stack: enqueueNotice inserts at the head, and peekNotice
 * and pollNotice read and drop that head. Every access locks the list, and clearNotices and
 * resetNotices both empty it.
 */
package app.room.session;

import app.room.vote.VoteOption;

import java.util.ArrayList;
import java.util.List;

public class NoticeQueue {

    private static final List<VoteOption> notices = new ArrayList<>();

    public static void enqueueNotice(int senderId, String message) {
        VoteOption option = new VoteOption(senderId, message);
        synchronized (notices) {
            // Inserting at index 0 means a newer notice is returned before older ones that are
            // still waiting.
            notices.add(0, option);
        }
    }

    private static void clearQueue() {
        synchronized (notices) {
            notices.clear();
        }
    }

    public static VoteOption peekNotice() {
        synchronized (notices) {
            return notices.isEmpty() ? null : notices.get(0);

        }
    }

    public static void pollNotice() {
        synchronized (notices) {
            if (!notices.isEmpty()) {
                notices.remove(0);
            }
        }
    }

    public static void clearNotices() {
        clearQueue();
    }

    public static void resetNotices() {
        clearQueue();
    }

}
