/*
 * Extends the friend selector list so each row can show an "invited" mark. The owner passes a set
 * of user ids through setInvitedUserIds. Binding shows the mark for friends whose id is in that
 * set and hides it for the rest.
 */
package chatroom.invite.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.pengpeng.R;

import friend.adapter.FriendSelectorAdapter;

import java.util.Set;

public class RoomInviteFriendAdapter extends FriendSelectorAdapter {
    private Set<Integer> invitedUserIds;

    public RoomInviteFriendAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindFriendItem(Friend friend, int position, FriendViewHolder holder) {
        // Reads the field once so the null check and the lookup use the same set, even if
        // setInvitedUserIds replaces it in between.
        Set<Integer> tmpMarkedUserIds = invitedUserIds;
        // With no set given, the mark view is left in whatever state the row already had.
        if (tmpMarkedUserIds != null) {
            if (tmpMarkedUserIds.contains(friend.getUserId())) {
                holder.markView.setVisibility(View.VISIBLE);
                holder.markView.setText(R.string.vst_string_chat_room_friend_invited);
            } else {
                holder.markView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    public void setInvitedUserIds(Set<Integer> invitedUserIds) {
        this.invitedUserIds = invitedUserIds;
    }
}
