/*
 * Wraps a Friend with a code and a message as an item for list diffing. isSameItem matches items
 * by code alone, and hasSameContent then compares whatever that code carries. For code 1 it
 * compares the friend's fields, and for codes 2 and 6 it compares the messages. Codes 4 and 5
 * always count as unchanged, and any other code counts as changed.
 */
package app.relation;

import cn.velmeria.common.torvedor.base.model.Friend;

import app.data.DiffItem;

import result.TaggedValue;

public class FriendItem extends TaggedValue<Friend> {

    @Override
    public boolean isSameItem(DiffItem other) {
        // Identity depends only on the code, so two code-1 items holding different friends still
        // count as the same item and only differ in content.
        return other instanceof FriendItem && ((FriendItem) other).getCode() == getCode();
    }

    @Override
    public boolean hasSameContent(DiffItem other) {
        // The branch is chosen by the other item's code; this item's own code is not checked.
        if (other instanceof FriendItem && ((FriendItem) other).getCode() == 1) {
            Friend friend = getValue();
            Friend otherFriend = ((FriendItem) other).getValue();
            // A missing friend on either side counts as changed.
            if (friend == null || otherFriend == null) {
                return false;
            }

            return friend.getUserId() == otherFriend.getUserId() && friend.getRelationType() == otherFriend.getRelationType() &&
                    friend.getLastUpdateUserCardDT() == otherFriend.getLastUpdateUserCardDT() && friend.getUserName().equals(otherFriend.getUserName());

        } else if (other instanceof FriendItem && ((FriendItem) other).getCode() == 2) {
            // A null message on either side reports a change, even when both are null.
            if (((FriendItem) other).getMessage() == null || getMessage() == null) {
                return false;
            }
            return ((FriendItem) other).getMessage().equals(getMessage());
        } else if (other instanceof FriendItem && ((FriendItem) other).getCode() == 5) {
            return true;
        } else if (other instanceof FriendItem && ((FriendItem) other).getCode() == 6) {
            if (((FriendItem) other).getMessage() == null || getMessage() == null) {
                return false;
            }
            return ((FriendItem) other).getMessage().equals(getMessage());
        } else if (other instanceof FriendItem && ((FriendItem) other).getCode() == 4) {
            return true;
        } else {
            return false;
        }
    }

    public FriendItem(Friend friend, int code, String message) {
        super(friend, code, message);
    }
}
