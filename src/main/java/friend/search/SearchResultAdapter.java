/*
 * List adapter for seat-user search results. Each row shows avatar, name with the search keyword
 * passed in, gender and age, area, signature and an invite button. Row data is read from the
 * SeatUser item itself. Tapping invite disables the button and keeps the id in invitedIds so
 * recycled rows stay disabled. Requests go out with the room fields from setRoomInfo, and
 * setKeyword should be set before rows are drawn so names are built against the current query.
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
import app.model.seat.SeatUser;
import app.toast.ToastUtil;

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

public class SearchResultAdapter extends BaseListAdapter<SeatUser> implements AdapterView.OnItemClickListener {

    // 搜索关键字
    private String keyword;

    /**
     * sessionId, roomId and roomType are filled by setRoomInfo and used only for invites; they
     * stay 0 until it is called.
     */
    private long sessionId;

    private int roomId;

    private int roomType;

    // 记录已经邀请过的用户
    private Set<Integer> invitedIds = new HashSet<>();

    public SearchResultAdapter(Context context, List<SeatUser> items) {
        super(context, items);
    }

    private void onAvatarClick(View view) {
        // The SeatUser comes from the avatar tag written in getView, and a missing tag means no
        // navigation. The context's simple class name goes to startActivity as the source
        // argument.
        SeatUser seatUser = (SeatUser) view.getTag();
        if (seatUser != null) {
            FriendHomeUI.startActivity(getContext(), seatUser.getUserId(), 16, 2, getContext().getClass().getSimpleName());
        }
    }

    private void onInviteClick(View view) {
        // Disabling immediately blocks repeat taps on the same row while it is on screen.
        view.setEnabled(false);

        SeatUser seatUser = (SeatUser) view.getTag();
        inviteUser(seatUser);
    }

    private void inviteUser(SeatUser seatUser) {
        // The user id is stored before any request, so this row's button stays disabled even after
        // the view is recycled.
        invitedIds.add(seatUser.getUserId());

        int[] userIds = {seatUser.getUserId()};

        // 过滤可邀请的好友
        Set<Integer> emptySet = new HashSet<>();
        // filterInviteIds returns the ids that get the room voice invite and may fill the set
        // passed in. A non-empty set is sent through roomInvite first.
        int[] inviteIds = InviteIdHelper.filterInviteIds(userIds, emptySet);
        if (!emptySet.isEmpty()) {
            ChatRoomRequest.roomInvite(emptySet);
        }

        // The toast follows the requests directly and does not depend on their outcome or on the
        // filtered ids.
        ToastUtil.showToastRes(R.string.friends_invite_success);

        // With nothing left after filtering, for example length 0, no voice invite is sent.
        if (inviteIds.length > 0) {
            // 发起房间语音邀请
            UserCard me = UserCardManager.getOrCreateCard(roomId);
            // The name argument comes from the card UserCardManager returns for roomId.
            ChatRoomRequest.inviteFriendJoinRoom(roomId, me.getUserName(), sessionId, roomType, inviteIds);
        }
    }

    @Override
    public View getView(SeatUser item, int position, View convertView, ViewGroup parent) {
        SearchViewHolder viewHolder;
        if (convertView == null) {
            // New rows are inflated without a parent and get a fresh holder; recycled rows reuse
            // the holder from their tag.
            convertView = getLayoutInflater().inflate(R.layout.item_room_user_search, null);
            viewHolder = new SearchViewHolder();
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
            viewHolder = (SearchViewHolder) convertView.getTag();
        }

        ImageLoader2.getInstance().loadAvatar(item.getUserId(), viewHolder.avatarView);

        // The name is built with getContainFaceColorString, which also receives the keyword;
        // keyword is null until setKeyword is called.
        SpannableStringBuilder nameSsb = ParseIOSEmoji.getContainFaceColorString(getContext(), item.getUserName(), keyword, ParseIOSEmoji.EmojiType.SMALL);
        ViewHelper.setEllipsize(viewHolder.nicknameView, nameSsb, 180);
        // The birthday string goes through Integer.parseInt, so a null or non-numeric birthday
        // throws NumberFormatException out of getView.
        UserDisplayHelper.setGenderAndAgeColored(viewHolder.sexAgeView, item.getGender(), Integer.parseInt(item.getBirthday()));

        // An empty area hides the location with INVISIBLE, so the row layout keeps the same space.
        if (TextUtils.isEmpty(item.getArea())) {
            viewHolder.locationView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.locationView.setVisibility(View.VISIBLE);
            viewHolder.locationView.setText(item.getArea());
        }

        SpannableStringBuilder signatureSsb = ParseIOSEmoji.getContainFaceString(getContext(), item.getSignature(), ParseIOSEmoji.EmojiType.SMALL);
        if (TextUtils.isEmpty(signatureSsb)) {
            viewHolder.signatureView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.signatureView.setVisibility(View.VISIBLE);
            ViewHelper.setEllipsize(viewHolder.signatureView, signatureSsb, 226.7f);
        }

        viewHolder.avatarView.setTag(item);
        viewHolder.avatarView.setOnClickListener(this::onAvatarClick);

        // Re-evaluated on every bind so a recycled row reflects the invite state of its current
        // user, not the previous one.
        viewHolder.inviteButton.setEnabled(!invitedIds.contains(item.getUserId()));
        viewHolder.inviteButton.setTag(item);
        viewHolder.inviteButton.setOnClickListener(this::onInviteClick);

        // These two indicators are hidden for every search result.
        viewHolder.onlineStateView.setVisibility(View.GONE);
        viewHolder.networkTypeView.setVisibility(View.GONE);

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
        // Buttons re-enable only as getView binds rows again.
        invitedIds.clear();
    }

    public void setKeyword(String keyword) {
        // Only stores the keyword; rows already on screen keep their old names until they are
        // bound again.
        this.keyword = keyword;
    }

    /**
     * Caches one row's child views so findViewById runs only at inflation.
     */
    private static class SearchViewHolder {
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
