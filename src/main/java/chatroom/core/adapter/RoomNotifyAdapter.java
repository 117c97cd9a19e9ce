/*
 * Lists room reminder messages, each row showing the message text, a full date, the room's avatar
 * and a join button. getView binds a message to a row and reuses the holder stored in the row's
 * tag. Tapping the avatar opens a profile page. Tapping join runs joinRoom, which checks the
 * network, the user's online state and phone calls, then either brings back the current room or
 * starts a new join. The context must be a BaseActivity, since joinRoom casts it.
 */
package chatroom.core.adapter;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomJoinHelper;
import app.chatroom.RoomNavigator;
import app.chatroom.RoomUIManager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.JoinRoom;
import app.model.RoomInfo;

import app.message.data.Message2;
import app.message.data.RoomUriData;
import app.message.data.TextData;

import app.timeformat.TimeFormatter;

import app.ui.ProfileTypeHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BaseListAdapter;

import friend.FriendHomeUI;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.ArrayList;

public class RoomNotifyAdapter extends BaseListAdapter<Message2> {

    /**
     * Caches a row's child views so getView looks them up only once per inflated row.
     */
    public static class NotifyViewHolder {
        TextView cancelButton;
        TextView dateText;
        TextView detailText;
        WebImageProxyView avatar;
        TextView joinButton;

        public NotifyViewHolder(View itemView) {
            this.dateText = itemView.findViewById(R.id.left_text_date);
            this.detailText = itemView.findViewById(R.id.left_text_detail);
            this.avatar = itemView.findViewById(R.id.left_icon_avatar);
            this.joinButton = itemView.findViewById(R.id.tv_btn_join_room);
            this.cancelButton = itemView.findViewById(R.id.tv_btn_cancel_remind);
        }
    }




    public RoomNotifyAdapter(Context context) {
        // Starts empty; rows come from the list held by BaseListAdapter.
        super(context, new ArrayList());
    }


    private void joinRoom(int roomId) {
        // The checks run in order, and the first that fails stops the join: no network, then user
        // offline, then a system call in progress, each with its own message.
        BaseActivity baseActivity = (BaseActivity) getContext();
        if (baseActivity.showNetworkUnavailableIfNeed()) {
            return;
        }
        if (!MasterManager.isUserOnline()) {
            baseActivity.showToast(R.string.common_network_poor);
            return;
        }
        if (PhoneHelper.isSystemCalling(baseActivity)) {
            baseActivity.showToast(R.string.message_sys_tel_be_used);
            return;
        }
        // Already in this room in the background: bring it back instead of joining again
        if (ChatRoomManager.canSpeak()) {
            RoomInfo currentRoom = ChatRoomManager.getCurrentRoom();
            // All of these must hold: a valid current room, the room UI in the background and a
            // matching id. Otherwise a normal join runs, even while the user can speak.
            if (currentRoom != null && currentRoom.isValid() && RoomUIManager.isBackground() && currentRoom.getId() == roomId) {
                RoomNavigator.enterRoomChecked((Activity) getContext(), currentRoom);
                return;
            }
        }
        // Any other case starts the join flow through RoomJoinHelper.
        RoomJoinHelper.prepareJoin(baseActivity, new JoinRoom(roomId, 6));
    }

    private void openFriendHome(RoomUriData roomUriData, View view) {
        // The room type is mapped to a profile type, and the room id and the caller's class name
        // are passed to the profile page.
        int profileType = ProfileTypeHelper.getProfileTypeFromSource(roomUriData.getRoomType());
        FriendHomeUI.startActivity(getContext(), roomUriData.getRoomId(), 0, 2, getContext().getClass().getSimpleName(), profileType);
    }

    public View getView(Message2 message, int i, View view, ViewGroup viewGroup) {
        NotifyViewHolder notifyViewHolder;
        // A new row stores its holder in its tag, and a recycled row reads it back.
        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.item_room_notify, null);
            notifyViewHolder = new NotifyViewHolder(view);
            view.setTag(notifyViewHolder);
        } else {
            notifyViewHolder = (NotifyViewHolder) view.getTag();
        }
        TextData textData = message.findData(TextData.class);
        if (textData != null) {
            notifyViewHolder.detailText.setText(textData.getText());
        }
        notifyViewHolder.dateText.setVisibility(View.VISIBLE);
        // Leave time is in seconds and is scaled to milliseconds for the formatter. Example: 90
        // becomes 90000.
        notifyViewHolder.dateText.setText(TimeFormatter.getFull().format(message.getLeaveTime()*1000L));
        // Keeps the message on the text view's tag so it can be read back from the row.
        notifyViewHolder.detailText.setTag(message);
        RoomUriData roomUriData = message.findData(RoomUriData.class);
        // The avatar and both click listeners are set only when the message has room data.
        if (roomUriData != null) {
            ImageLoader2.avatarLoader().displayWithSize(roomUriData.getRoomId(), notifyViewHolder.avatar, "xxs");
            notifyViewHolder.avatar.setOnClickListener((View.OnClickListener) view1 -> openFriendHome(roomUriData, view1));
            notifyViewHolder.joinButton.setOnClickListener(view12 -> onJoinClick(roomUriData, view12));
        }
        return view;
    }

    private void onJoinClick(RoomUriData roomUriData, View view) {
        // The tapped view is not used; only the room id is passed on.
        joinRoom(roomUriData.getRoomId());
    }
}
