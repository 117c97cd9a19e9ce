package friendlist;

import java.util.Collections;
import java.util.List;

import cn.velmeria.common.torvedor.base.model.Friend;

/**
 * Orders offline friends by when they were last online, the most recent first. Friends with the
 * same time keep their order (the name order they arrive in).
 */
public final class FriendListUtil {

    private FriendListUtil() {
    }

    public static void sort(List<Friend> friends) {
        if (friends == null || friends.size() < 2) {
            return;
        }
        Collections.sort(friends, (lhs, rhs) -> Integer.compare(rhs.getLastLoginDT(), lhs.getLastLoginDT()));
    }
}
