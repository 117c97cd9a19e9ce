/*
 * Renders a room invite from a message as a fixed-width card inflated from the right invite
 * layout, made of a title, room image, detail text and join text. setInvite hides the controls
 * through resetViews, stores the message and then calls bindInvite, which shows them only for room
 * data of room type 0. The title is set right away from any room info the request returns, and the
 * request callback can replace it afterwards if the same message is still bound. Tapping the image
 * opens the room's offline info screen; tapping the join text runs network and phone checks before
 * RoomJoinHelper performs the join.
 */
package message.widget;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomInfoManager;
import app.chatroom.RoomJoinHelper;
import app.common.UserCardManager;
import app.image2.ImageLoader2;
import app.message.data.Message2;
import app.message.data.RoomUriData;
import app.model.JoinRoom;
import app.model.RoomInfo2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.core.RoomOfflineInfoUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import image.view.WebImageProxyView;

public class MessageRightObvaNorOpenView extends RelativeLayout {

	private TextView titleText;
	private WebImageProxyView avatarView;
	private TextView joinText;
	private TextView detailText;

	/**
	 * Holds the bound message; joinRoom and the title callback read it, so setInvite has to set it
	 * before either can run.
	 */
	private Message2 invite;

	public MessageRightObvaNorOpenView(Context context) {
		super(context);
		initViews();
	}

	public MessageRightObvaNorOpenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		// With this view as the root, the inflated children attach here and the lookups below find
		// them.
		LayoutInflater.from(getContext()).inflate(R.layout.message_item_right_invite, this);
		setGravity(Gravity.CENTER);
		titleText = findViewById(R.id.message_invite_title);
		avatarView = findViewById(R.id.message_invite_avatar);
		// Applies a 5dp corner radius to the image, converted to pixels for the device density.
		avatarView.setRoundParams(new RoundParams(false,
				RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(getContext(), 5.0f)));
		joinText = findViewById(R.id.message_invite_join);
		detailText = findViewById(R.id.message_invite_detail);
	}

	private void onInviteClick(final RoomUriData roomUri, View view) {
		RoomOfflineInfoUI.startActivity(getContext(), roomUri.getRoomId());
	}

	private void joinRoom(final int roomId) {
		// The cast needs a BaseActivity host; any other context causes a ClassCastException on the
		// join tap.
		final BaseActivity activity = (BaseActivity) getContext();
		// If this returns true, the join stops before the online and phone-call checks.
		if (activity.showNetworkUnavailableIfNeed()) {
			return;
		}

		if (!MasterManager.isUserOnline()) {
			activity.showToast(R.string.common_network_poor);
		} else if (PhoneHelper.isSystemCalling(activity)) {
			activity.showToast(R.string.message_sys_tel_be_used);
		} else {
			// The join type depends on the message type
			int roomType = invite.getMsgType() == 13 ? 33 : 2;
			ChatRoomManager.isLevelReached(roomId);

			RoomJoinHelper.prepareJoin(activity, new JoinRoom(roomId,
					roomType, invite.getUserId(), UserCardManager.getUserName2(invite.getUserId())));
		}
	}

	private void bindInvite() {
		final RoomUriData roomUri = invite.findData(RoomUriData.class);
		if (roomUri == null) {
			return;
		}

		// Room types other than 0, and missing room data, leave the controls hidden as resetViews
		// set them.
		if (roomUri.getRoomType() != 0) {
			return;
		}

		String roomName = getContext().getString(R.string.profile_accompany_rank_title_ta);
		RoomInfo2 roomInfo = RoomInfoManager.requestRoomInfo(roomUri.getRoomId(), new Callback<RoomInfo2>() {

			// This field is initialised when the callback object is created, before
			// requestRoomInfo runs, so it records the message being bound now.
			private final Message2 boundInvite = invite;

			private void updateTitle(RoomInfo2 info) {
				// Identity comparison throws away results for an earlier message, and a null
				// result keeps the present title.
				if (info != null && titleText != null && invite != null && invite == boundInvite) {
					String title = info.getRoomName();
					titleText.setText(title == null ? invite.getUserName() : title);
				}
			}

			@Override
			public void onCallback(int requstId, int status, RoomInfo2 roomInfo) {
				// Dispatcher posts the update so the TextView is changed only on the UI thread,
				// whichever thread delivers the result.
				Dispatcher.runOnUiThread(() -> updateTitle(roomInfo));
			}

			@Override
			public void onTimeout(int requestId) {
			}
		}, false);
		// Worked example: cached info named "Lobby" gives "Lobby"; no info keeps the resource
		// string; info with a null name uses the sender's user name.
		if (roomInfo != null) {
			roomName = roomInfo.getRoomName();
		}
		titleText.setText(roomName == null ? invite.getUserName() : roomName);

		avatarView.setVisibility(View.VISIBLE);
		joinText.setVisibility(View.VISIBLE);
		detailText.setVisibility(View.VISIBLE);

		ImageLoader2.getInstance().load(roomUri.getRoomId(), avatarView);

		avatarView.setOnClickListener(v -> onInviteClick(roomUri, v));
		detailText.setText(R.string.vst_string_chat_hall_invite_room_detail);
		joinText.setText(R.string.vst_string_chat_hall_invite_join_room);
		joinText.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				joinRoom(roomUri.getRoomId());
			}
		});
	}

	/**
	 * INVISIBLE keeps the layout space of the hidden controls, so the card size is stable between
	 * reset and bind.
	 */
	public void resetViews() {
		avatarView.setVisibility(View.INVISIBLE);
		joinText.setVisibility(View.INVISIBLE);
		detailText.setVisibility(View.INVISIBLE);
		avatarView.setOnClickListener(null);
		detailText.setOnClickListener(null);
	}

	/**
	 * Passing null fails, because bindInvite calls findData on the message straight away.
	 */
	public void setInvite(Message2 invite) {
		resetViews();
		this.invite = invite;
		bindInvite();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Fixes the width at exactly 240dp regardless of the parent's spec, and passes the height
		// spec through unchanged.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(ViewHelper.dp2px(
				getContext(), 240.0f), MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
