/*
 * Shows one seat in a notice recipient picker: a member's avatar, name and selection checkbox, or
 * an empty-seat placeholder. setData binds a RoomKind; for a MemberInfo, the checkbox state and
 * avatar background follow isReceiveNotice. Taps on the avatar or checkbox flip that flag on the
 * MemberInfo itself. The current user's own seat gets no tap handling and a hidden checkbox. The
 * name is first set from the member info, then replaced when a user card arrives.
 */
package chatroom.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.focus.FriendManager;
import app.model.MemberInfo;
import app.model.RoomKind;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import image.view.WebImageProxyView;

public class NoticeSeatView extends RelativeLayout implements View.OnClickListener , UserCardListener {

    private WebImageProxyView avatarView;
    private ImageButton checkBox;
    private TextView nameView;
    /**
     * Bound member, or null for an empty seat, in which case avatar and checkbox taps change
     * nothing.
     */
    private MemberInfo seatInfo;
    /**
     * Id of the member whose info was last queried; returned from getUserID.
     */
    private int userId;

    public NoticeSeatView(Context context) {
        super(context);
        initViews();
    }

    public NoticeSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Attaches the layout's children directly under this RelativeLayout so the lookups below
        // find them.
        LayoutInflater.from(getContext()).inflate(R.layout.item_chat_room_notice_seat, this, true);
        avatarView = findViewById(R.id.seat_avatar);
        checkBox = findViewById(R.id.selecte_checkbox);
        nameView = findViewById(R.id.name);
}

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.seat_avatar || id == R.id.selecte_checkbox) {
            if (seatInfo != null) {
                // Toggles from the checkbox's own state, then writes the result into the
                // MemberInfo so a later setData restores it.
                boolean selected = !checkBox.isSelected();
                checkBox.setSelected(selected);
                seatInfo.setReceiveNotice(selected);
                avatarView.setBackgroundResource(seatInfo.isReceiveNotice()
                        ? R.drawable.chat_room_notice_avatar_bg_selected
                        : R.drawable.chat_room_notice_avatar_bg_unselected);
            }
        } else if (id == R.id.item_root) {
            // Taps on the row itself only post empty message 1 through MessageProxy.
            MessageProxy.sendEmptyMessage(1);
        }
    }

    public void setData(RoomKind roomKind) {
        if (roomKind instanceof MemberInfo) {
            // Visibility is reset on every bind because an earlier empty-seat bind may have hidden
            // these views.
            checkBox.setVisibility(VISIBLE);
            nameView.setVisibility(VISIBLE);

            seatInfo = (MemberInfo) roomKind;
            ImageLoader2.getSizedLoader().loadAvatar(seatInfo.getUserId(),
                    avatarView);
            setUserName(seatInfo);
            checkBox.setSelected(seatInfo.isReceiveNotice());
            avatarView.setBackgroundResource(seatInfo.isReceiveNotice()
                    ? R.drawable.chat_room_notice_avatar_bg_selected
                    : R.drawable.chat_room_notice_avatar_bg_unselected);
            avatarView.setEnabled(true);

            // Listeners are set or cleared on every bind, so a reused view cannot keep toggling
            // the current user's own seat. INVISIBLE keeps the checkbox's space in the layout.
            if (seatInfo.getUserId() != MasterManager.getMasterId()) {
                checkBox.setOnClickListener(this);
                avatarView.setOnClickListener(this);
            } else {
                checkBox.setOnClickListener(null);
                avatarView.setOnClickListener(null);
                checkBox.setVisibility(INVISIBLE);
            }
        } else {
            // Clearing seatInfo keeps a reused view from changing the previously bound member.
            seatInfo = null;
            ImageLoaderHolder.WebImageLoader.getPresenter()
                    .displayResource(R.drawable.chat_room_notice_seat_empty, avatarView);
            checkBox.setVisibility(GONE);
            nameView.setVisibility(GONE);
            avatarView.setSelected(false);
            avatarView.setEnabled(false);
            avatarView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        // Set in both branches, so empty seats also send the row-tap message.
        findViewById(R.id.item_root).setOnClickListener(this);
    }

    public void setUserName(MemberInfo seatInfo) {
        userId = seatInfo.getUserId();
        nameView.setText(ParseIOSEmoji.getContainFaceString(getContext(), seatInfo.getUserName(),
                ParseIOSEmoji.EmojiType.SMALL));
        // The name above is a first value; onGetUserCard replaces it once the queried info
        // arrives.
        UserDisplayHelper.queryUserInfo(seatInfo.getUserId(), new UserInfoDispatcher(this), 2);
    }

    @Override
    public int getUserID() {
        return userId;
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        FriendManager.setNameText(userCard.getUserId(), nameView, ParseIOSEmoji.EmojiType.SMALL);
    }
}
