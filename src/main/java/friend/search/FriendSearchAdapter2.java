/*
 * List adapter that shows friends as rows with avatar, name, gender and age, area, signature and
 * an invite button. Row child views are cached in a FriendViewHolder kept as the row's tag.
 * Tapping invite disables the button and records the user id in invitedIds, so recycled rows keep
 * it disabled. The invite is then sent with the room fields given to setRoomInfo, which must be
 * called before any invite. clearInvited re-enables the buttons the next time rows are drawn.
 */
package friend.search;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.UserCardManager;
import app.image2.ImageLoader2;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import invite.InviteIdHelper;

import image.view.WebImageProxyView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import request.ChatRoomRequest;

public class FriendSearchAdapter2 extends BaseListAdapter<Friend> implements AdapterView.OnItemClickListener {

    /**
     * sessionId, roomId and roomType are set together by setRoomInfo and read only when an invite
     * is sent; until then each is 0.
     */
    private long sessionId;

    private int roomId;

    private int roomType;

    // 记录已经邀请过的用户
    private Set<Integer> invitedIds = new HashSet<>();

    public FriendSearchAdapter2(Context context, List<Friend> items) {
        super(context, items);
    }

    private void onAvatarClick(View view) {
        // The Friend comes from the avatar tag set in getView, and a null tag does nothing. The
        // context's simple class name is passed as the last argument to startActivity.
        Friend friend = (Friend) view.getTag();
        if (friend != null) {
            FriendHomeUI.startActivity(getContext(), friend.getUserId(), 16, 2, getContext().getClass().getSimpleName());
        }
    }

    private void onInviteClick(View view) {
        // Disabling the button at once stops a second tap on the same visible row from sending
        // another invite.
        view.setEnabled(false);

        Friend friend = (Friend) view.getTag();
        inviteUser(friend.getUserId());
    }

    private void inviteUser(int userId) {
        // The id is recorded before any request, so getView keeps the button disabled from then
        // on. A repeat add to the HashSet changes nothing.
        invitedIds.add(userId);

        int[] ids = {userId};

        // 过滤可邀请的好友
        Set<Integer> emptySet = new HashSet<>();
        // filterInviteIds returns the ids for the room invite and may put ids into the set; any it
        // adds get roomInvite.
        int[] invIds = InviteIdHelper.filterInviteIds(ids, emptySet);
        if (!emptySet.isEmpty()) {
            ChatRoomRequest.roomInvite(emptySet);
        }

        // The success toast appears as soon as the requests are issued, without waiting for a
        // result. It shows even when the filter returns no ids.
        ToastUtil.showToastRes(R.string.friends_invite_success);

        // An empty array from the filter skips the voice invite. For example, if the single id is
        // filtered out, length is 0 and inviteFriendJoinRoom is not called.
        if (invIds.length > 0) {
            // 发起房间语音邀请
            UserCard tag = UserCardManager.getOrCreateCard(roomId);
            // The name passed comes from UserCardManager's card for roomId, together with the room
            // fields from setRoomInfo and the filtered ids.
            ChatRoomRequest.inviteFriendJoinRoom(roomId, tag.getUserName(), sessionId, roomType, invIds);
        }
    }

    @Override
    public View getView(Friend item, int position, View convertView, ViewGroup parent) {
        FriendViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the inflater applies no layout params from the
            // list. The holder is built only for a new row and is recovered from the tag
            // afterwards.
            convertView = getLayoutInflater().inflate(R.layout.item_room_user_search, null);
            viewHolder = new FriendViewHolder();
            viewHolder.avatarView = convertView.findViewById(R.id.query_avatar);
            viewHolder.nicknameView = convertView.findViewById(R.id.query_nickname);
            viewHolder.sexAgeView = convertView.findViewById(R.id.query_sex_and_age);
            viewHolder.networkTypeView = convertView.findViewById(R.id.query_network_type);
            viewHolder.onlineStateView = convertView.findViewById(R.id.query_online_state);
            viewHolder.signatureView = convertView.findViewById(R.id.query_signature);
            viewHolder.locationView = convertView.findViewById(R.id.query_location);
            viewHolder.chatRoomTypeView = convertView.findViewById(R.id.query_icon_chat_room_type);
            viewHolder.inviteButton = convertView.findViewById(R.id.invite_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FriendViewHolder) convertView.getTag();
        }

        ImageLoader2.getInstance().loadAvatar(item.getUserId(), viewHolder.avatarView);

        // The card supplies name, gender, birthday and area; getOrCreateCard is called again below
        // for the signature.
        UserCard card = UserCardManager.getOrCreateCard(item.getUserId());
        SpannableStringBuilder nameSsb = ParseIOSEmoji.getContainFaceString(getContext(), card.getUserName(), ParseIOSEmoji.EmojiType.SMALL);
        ViewHelper.setEllipsize(viewHolder.nicknameView, nameSsb, 180);
        UserDisplayHelper.setGenderAndAgeColored(viewHolder.sexAgeView, card.getGenderType(), card.getBirthday());

        viewHolder.avatarView.setTag(item);
        viewHolder.avatarView.setOnClickListener(this::onAvatarClick);

        // Enabled state is set on every bind because rows are recycled. Without this, a row reused
        // for another friend would keep an earlier disabled button.
        viewHolder.inviteButton.setEnabled(!invitedIds.contains(item.getUserId()));
        viewHolder.inviteButton.setTag(item);
        viewHolder.inviteButton.setOnClickListener(this::onInviteClick);

        // Online state and network type are hidden for every row. Area and signature use INVISIBLE
        // rather than GONE when empty, so the row keeps their space.
        viewHolder.onlineStateView.setVisibility(View.GONE);
        viewHolder.networkTypeView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(card.getArea())) {
            viewHolder.locationView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.locationView.setVisibility(View.VISIBLE);
            viewHolder.locationView.setText(card.getArea());
        }

        SpannableStringBuilder signatureSsb = ParseIOSEmoji.getContainFaceString(getContext(), UserCardManager.getOrCreateCard(item.getUserId()).getSignature(), ParseIOSEmoji.EmojiType.SMALL);
        if (TextUtils.isEmpty(signatureSsb)) {
            viewHolder.signatureView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.signatureView.setVisibility(View.VISIBLE);
            ViewHelper.setEllipsize(viewHolder.signatureView, signatureSsb, 226.7f);
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public void setRoomInfo(int roomId, long sessionId, int roomType) {
        this.roomId = roomId;
        this.sessionId = sessionId;
        this.roomType = roomType;
    }

    public void clearInvited() {
        // Emptying the set re-enables buttons only when getView next binds each row.
        invitedIds.clear();
    }

    /**
     * Child views of one row, looked up once when the row is inflated and reused on each bind.
     */
    private static class FriendViewHolder {
        WebImageProxyView avatarView;
        TextView nicknameView;
        TextView sexAgeView;
        ImageView networkTypeView;
        View onlineStateView;
        TextView signatureView;
        ImageView chatRoomTypeView;
        TextView inviteButton;
        TextView locationView;
    }
}
