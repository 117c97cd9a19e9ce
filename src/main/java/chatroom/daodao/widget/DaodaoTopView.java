/*
 * Shows one notice at a time in a banner above the room: a gift sent between two users, a
 * scattered gift or red envelope, or an all-room message. Each notice lives in a ViewStub that is
 * inflated only when first bound, and onInflate then looks up that notice's child views. Those
 * fields therefore stay null until their bind method has run once. Binding a notice hides the
 * other banners, though bindGift leaves the room-message banner as it is. Taps on avatars and
 * names lead to a pet action dialog, the registered avatar listeners, or the friend home page.
 */
package chatroom.daodao.widget;

import app.chatroom.RoomUIManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import app.message.data.GiftNotifyData;
import app.message.data.GiftSpreadData;
import app.message.data.Message2;

import app.model.AllRoomMsg;

import chatroom.daodao.adapter.DaoDaoAdapter;
import chatroom.daodao.adapter.DaoDaoAdapterNew;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import app.pet.PetActions;
import app.pet.PetInfoCache;

import image.view.WebImageProxyView;

import giftutil.ContentChecker;

import app.common.UserCardManager;

import app.context.AppContext;

import app.image2.ImageLoader2;

/**
 * 道道播一播闪烁视图
 */

public class DaodaoTopView extends LinearLayout implements ViewStub.OnInflateListener {
    private ViewGroup giftLayout;
    private ViewGroup spreadLayout;
    private ViewGroup roomMsgLayout;

    private WebImageProxyView giftSenderAvatar;
    private WebImageProxyView giftReceiverAvatar;
    private WebImageProxyView giftFlower;
    private TextView giftSender;
    private TextView giftSuffix;

    private WebImageProxyView spreadSenderAvatar;
    private WebImageProxyView spreadFlower;
    private TextView spreadSender;
    private TextView spreadSuffix;
    private TextView spreadSendText;

    private WebImageProxyView roomMsgAvatar;
    private TextView roomMsgName;

    /**
     * Two optional listeners of different adapter types; onAvatarClick may call both for a single
     * tap.
     */
    private DaoDaoAdapterNew.AvatarClickListener newAvatarClickListener;
    private DaoDaoAdapter.AvatarClickListener avatarClickListener;

    public DaodaoTopView(Context context) {
        super(context);
        initStubs();
    }

    public DaodaoTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStubs();
    }

    /**
     * The bind methods call this before touching a notice's fields, because those fields are only
     * assigned in onInflate.
     */
    private void inflateStub(@IdRes int stubId) {
        ViewHelper.inflateViewStubIfNeed((ViewStub) findViewById(stubId));
    }

    /**
     * This view registers itself as the inflate listener of all three stubs, which is what fills
     * the fields in onInflate.
     */
    private void initStubs() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_daodao_top, this);
        ViewStub giftStub = (ViewStub) findViewById(R.id.stub_daodao_top_gift);
        giftStub.setOnInflateListener(this);
        ViewStub spreadStub = ((ViewStub) findViewById(R.id.stub_daodao_top_spread));
        spreadStub.setOnInflateListener(this);
        ViewStub roomMsgStub = (ViewStub) findViewById(R.id.stub_daodao_top_all_room_msg);
        roomMsgStub.setOnInflateListener(this);
    }

    public void setOnClickAvatarListener(DaoDaoAdapter.AvatarClickListener listener) {
        avatarClickListener = listener;
    }

    /**
     * 隐藏全房间视图
     */
    public void hideRoomMsgView() {
        // Does not fail if the room-message stub was never inflated. It clears RoomUIManager's
        // current room info whether or not the banner existed.
        if (roomMsgLayout != null) {
            roomMsgLayout.setVisibility(GONE);
        }
        RoomUIManager.clearCurrentRoomInfo();
    }

    /**
     * 隐藏送礼视图
     */
    public void hideGiftView() {
        if (giftLayout != null) {
            giftLayout.setVisibility(GONE);
        }
    }

    /**
     * 隐藏撒花视图
     */
    public void hideSpreadView() {
        if (spreadLayout != null) {
            spreadLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        int stubId = stub.getId();
        if (stubId == R.id.stub_daodao_top_gift) {
            giftLayout = (ViewGroup) findViewById(R.id.daodao_best_gift_layout);
            giftSenderAvatar = (WebImageProxyView) findViewById(R.id.daodao_best_gift_sender_avatar);
            giftFlower = (WebImageProxyView) findViewById(R.id.daodao_best_gift_notify_flower);
            giftSender = (TextView) findViewById(R.id.daodao_best_gift_notify_sender);
            giftReceiverAvatar = (WebImageProxyView) findViewById(R.id.daodao_best_gift_receiver_avatar);
            giftSuffix = (TextView) findViewById(R.id.daodao_best_gift_notify_suffix);
        } else if (stubId == R.id.stub_daodao_top_spread) {
            spreadLayout = (ViewGroup) findViewById(R.id.daodao_best_spread_gift_layout);
            spreadSenderAvatar = (WebImageProxyView) findViewById(R.id.daodao_best_spread_gift_sender_avatar);
            spreadFlower = (WebImageProxyView) findViewById(R.id.daodao_best_spread_gift_notify_flower);
            spreadSender = (TextView) findViewById(R.id.daodao_best_spread_gift_notify_sender);
            spreadSuffix = (TextView) findViewById(R.id.daodao_best_spread_gift_notify_suffix);
            spreadSendText = (TextView) findViewById(R.id.daodao_best_spread_gift_notify_send);
        } else if (stubId == R.id.stub_daodao_top_all_room_msg) {
            roomMsgLayout = (ViewGroup) findViewById(R.id.daodao_best_all_room_msg_layout);
            roomMsgAvatar = (WebImageProxyView) findViewById(R.id.imageAvatar);
            roomMsgName = (TextView) findViewById(R.id.tvUserName);
        }
    }

    /**
     * Overloads the other setOnClickAvatarListener by listener type; each overload fills its own
     * field.
     */
    public void setOnClickAvatarListener(DaoDaoAdapterNew.AvatarClickListener listener) {
        this.newAvatarClickListener = listener;
    }

    /**
     * A null message hides this banner and clears the current room info. Otherwise the gift and
     * spread banners are hidden first. The display helper then picks the name, falling back to the
     * message's label, and the name is shortened before it is shown.
     */
    public void bindRoomMsg(AllRoomMsg data) {
        if (data == null) {
            hideRoomMsgView();
            return;
        }
        hideSpreadView();
        hideGiftView();
        inflateStub(R.id.stub_daodao_top_all_room_msg);
        roomMsgLayout.setVisibility(VISIBLE);

        ImageLoader2.getInstance().displayAvatar(data.getUserId(), roomMsgAvatar, "xxs");
        String displayName = UserDisplayHelper.getDisplayNameOr(data.getUserId(), UserCardManager.getOrCreateCard(data.getUserId()), data.getLabel());
        roomMsgName.setText(UserCardManager.shortenName(displayName));
        roomMsgName.setOnClickListener((v) -> onRoomMsgNameClick(data, v));
        roomMsgAvatar.setOnClickListener((v) -> onRoomMsgAvatarClick(data, v));
    }

    /**
     * Name and avatar taps both open the user's friend home page, passing the current context's
     * class name.
     */
    private void onRoomMsgNameClick(AllRoomMsg data, View v) {
        FriendHomeUI.startActivity(getContext(),
                data.getUserId(), 0, 4, getContext().getClass().getSimpleName());
    }

    private void onRoomMsgAvatarClick(AllRoomMsg data, View v) {
        FriendHomeUI.startActivity(getContext(),
                data.getUserId(), 0, 4, getContext().getClass().getSimpleName());
    }

    /**
     * A null notice hides only the gift banner. Otherwise the spread banner is hidden, the stub is
     * inflated if needed, and the sender name, pending count (3 becomes X3), both avatars and the
     * gift icon are filled in.
     */
    public void bindGift(GiftNotifyData data) {
        if (data == null) { // Not gift message
            hideGiftView();
            return;
        }
        hideSpreadView();

        inflateStub(R.id.stub_daodao_top_gift);
        giftLayout.setVisibility(VISIBLE);

        giftSender.setText(UserCardManager.shortenName(data.getGiverName()));

        giftSenderAvatar.setOnClickListener((v) -> onGiftSenderClick(data, v));
        giftReceiverAvatar.setOnClickListener((v) -> onGiftReceiverClick(data, v));

        giftSuffix.setText("X" + data.getPendingCount());

        // A pet id is refreshed through refreshAvatar; any other id loads as a user avatar at size
        // xxs. The receiver follows the same rule below.
        if (PetInfoCache.isPetIdValid(data.getGiverId())) {
            ImageLoader2.getInstance().refreshAvatar(data.getGiverId(), giftSenderAvatar);
        } else {
            ImageLoader2.getInstance().displayAvatar(data.getGiverId(), giftSenderAvatar, "xxs");
        }

        if (PetInfoCache.isPetIdValid(data.getReceiverId())) {
            ImageLoader2.getInstance().refreshAvatar(data.getReceiverId(), giftReceiverAvatar);
        } else {
            ImageLoader2.getInstance().displayAvatar(data.getReceiverId(), giftReceiverAvatar, "xxs");
        }
        ImageLoader2.getInstance().displayGift(data.getProductId(), "m", giftFlower);
    }

    /**
     * A pet sender opens the pet action dialog; any other sender goes through onAvatarClick.
     * onGiftReceiverClick applies the same rule to the receiver.
     */
    private void onGiftSenderClick(GiftNotifyData data, View view) {
        if (PetInfoCache.isPetIdValid(data.getGiverId())) {
            PetActions.showPetActionDialog(getContext(), data.getGiverId(), -1, 1003);
        } else {
            onAvatarClick(view, data.getGiverId());
        }
    }

    private void onGiftReceiverClick(GiftNotifyData data, View view) {
        if (PetInfoCache.isPetIdValid(data.getReceiverId())) {
            PetActions.showPetActionDialog(getContext(), data.getReceiverId(), -1, 1003);
        } else {
            onAvatarClick(view, data.getReceiverId());
        }
    }

    /**
     * Hides the spread banner when the message is null or carries no GiftSpreadData. Otherwise the
     * gift banner is hidden and the avatar loads at once, while the name, suffix and tap handlers
     * are set later in the user-info callback.
     */
    public void bindSpread(Message2 message) {
        if (message == null) {
            hideSpreadView();
            return;
        }
        GiftSpreadData data = message.findData(GiftSpreadData.class);
        if (data == null) {
            hideSpreadView();
        } else {
            hideGiftView();
            inflateStub(R.id.stub_daodao_top_spread);
            spreadLayout.setVisibility(VISIBLE);
            ImageLoader2.getInstance().displayAvatar(data.getGiftGroupId(), spreadSenderAvatar, "xxs");
            // Until this callback runs, the name, suffix and tap handlers still hold whatever the
            // previous spread notice set.
            UserDisplayHelper.queryUserInfoDefault(data.getGiftGroupId(), (card, honor) -> {
                bindSpreadGift(data, card, honor);
            });
        }
    }

    /**
     * The name comes from the display helper with the group name as fallback, and becomes the
     * numeric id when that is empty. A red-envelope gift shows the worth string formatted with the
     * gift count and hides the icon. Gift id 2001 uses its own suffix format and also hides the
     * icon. Any other gift shows its icon at size s.
     */
    private void bindSpreadGift(GiftSpreadData data, UserCard card, UserHonor honor) {
        String name = UserDisplayHelper.getDisplayNameOr(data.getGiftGroupId(), card, data.getGiftGroupName());
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(data.getGiftGroupId());
        }
        spreadSender.setText(UserCardManager.shortenName(name));
        if (ContentChecker.isRedGift(data.getGiftId())) {
            spreadSendText.setText(AppContext.getAppContext().getString(R.string.chat_room_daodao_random_gift_notify_prefix_format_text));
            String text = getContext().getString(R.string.vst_string_red_envelop_worth_coin);
            spreadSuffix.setText(String.format(text, String.valueOf(data.getGiftNum())));
            spreadFlower.setVisibility(GONE);
        } else {
            spreadSendText.setText(AppContext.getAppContext().getString(R.string.chat_room_daodao_random_gift_notify_prefix_format_text));
            if (data.getGiftId() == 2001) {
                String text = getContext().getString(R.string.chat_room_daodao_spread_gift_notify_suffix_format_1);
                spreadSuffix.setText(String.format(text, String.valueOf(data.getGiftNum())));
                spreadFlower.setVisibility(GONE);
            } else {
                String text = getContext().getString(R.string.chat_room_daodao_spread_gift_notify_suffix_format);
                spreadSuffix.setText(String.format(text, String.valueOf(data.getGiftNum())));
                ImageLoader2.getInstance().displayGift(data.getGiftId(), "s", spreadFlower);
                spreadFlower.setVisibility(VISIBLE);
            }
        }
        spreadSender.setOnClickListener((v) -> onSpreadSenderClick(data, v));
        spreadSenderAvatar.setOnClickListener((v) -> onSpreadAvatarClick(data, v));
    }

    private void onSpreadSenderClick(GiftSpreadData data, View v) {
        onAvatarClick(v, data.getGiftGroupId());
    }

    private void onSpreadAvatarClick(GiftSpreadData data, View v) {
        onAvatarClick(v, data.getGiftGroupId());
    }

    /**
     * For a user who is not the master, the old-style listener is told first, if one is set. Then,
     * for the master or whenever no new-style listener is set, the friend home page opens;
     * otherwise the new-style listener handles the tap. So a non-master tap with both listeners
     * set reaches both, and a master tap never reaches either listener.
     */
    private void onAvatarClick(View v, int userId) {
        if (!MasterManager.isMaster(userId)) {
            if (avatarClickListener != null) {
                avatarClickListener.onClickAvatar(v, userId);
            }
        }

        if (MasterManager.isMaster(userId) || newAvatarClickListener == null) {
            openFriendHome(userId);
        } else {
            newAvatarClickListener.onClickAvatar(v, userId);
        }
    }

    /**
     * The same friend-home launch used by the room-message taps.
     */
    private void openFriendHome(int userId) {
        FriendHomeUI.startActivity(getContext(),
                userId, 0, 4, getContext().getClass().getSimpleName());
    }

}
