/*
 * Renders a chat message list. getItemViewType sorts each Message2 into a row kind: tip, left or
 * right text bubble, left or right invite, gift ranking, or grab gift. getView either inflates a
 * new row and stores a holder of found views in its tag, or reuses a recycled row's holder; a
 * per-kind bind method then fills it. Bound rows wire taps that open a user's home page, start a
 * room join, or open or query a gift spread. Long presses either notify the Alt listener or build
 * a context menu dialog, whose show and dismiss are reported to the dialog listener. Asynchronous
 * user lookups compare a view tag with the bound message so that a recycled row is not
 * overwritten.
 */
package zalvira.adapter;

import app.chatroom.RoomJoinHelper;
import app.focus.FriendManager;
import app.log.Log2;
import app.message.data.AttachmentData;
import app.message.data.EmojiData;
import app.message.data.GiftGrabData;
import app.message.data.GiftNotifyData;
import app.message.data.GiftSpreadData;
import app.message.data.LongTextAttachmentData;
import app.message.data.Message2;
import app.message.data.TextData;
import app.message.data.VoiceAttachmentMessage;
import app.message2.MessageFactory;
import app.message2.MessageUtils;
import app.message2.ProximityAudioRouter;
import app.model.JoinRoom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model7.UserCardListener;
import app.model7.UserHonorListener;
import app.model7.UserInfoDispatcher;

import zalvira.ZalviRaUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.DataUtils;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import app.context.FileUtils;

import friend.FriendHomeUI;

import gift.spreadgift.SpreadGiftResultUI;

import gift2.GiftCache;

import app.zalvira.ZalviRaManager;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder.WebImageLoader;

import app.gift.ProductInfo;

import request.GiftRequests;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import message.widget.MessageLayout;
import message.widget.MessageLeftInviteView;
import message.widget.MessageRightInviteView;
import message.widget.MessageShareLinkView;
import message.widget.MessageTipsView;

import app.settings.SettingsStore;

import app.common.UserCardManager;

public class ZalviRaAdapter extends BaseListAdapter<Message2> {

    /**
     * Receives the user id and name of a row's sender when an avatar is long-pressed or the
     * matching context menu item is chosen.
     */
    public interface AltClickListener {
        void onClickAlt(int userId, String userName);
    }

    /**
     * Called with true when a context menu dialog from showContextMenu is shown, and with false
     * when it is dismissed.
     */
    public interface DialogStateListener {
        void dialogSate(boolean isShow);
    }

    /**
     * Both listeners are optional; every place that calls them checks for null first, so leaving
     * them unset just drops the events.
     */
    private AltClickListener altListener;
    private DialogStateListener dialogListener;

    /**
     * The adapter starts with an empty list, and messages are supplied later through the base
     * class.
     */
    public ZalviRaAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    public void setAltListener(AltClickListener altListener) {
        this.altListener = altListener;
    }

    public void setDialogListener(DialogStateListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * The list keeps one recycling pool per type, so every value getItemViewType returns (0 to 5
     * and 7) must be below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // This check runs before every other one, so a message with media type 8 becomes a tip row
        // (2) whatever its msgType is; for example, msgType 1 with media type 8 gives 2, not an
        // invite row.
        if (getItem(position).getMsgType() == 3 || getItem(position).getMsgType() == 9 || getItem(position).getMediaType() == 8) {
            return 2;
        } else {
            if (getItem(position).getMsgType() == 1) {
                // ioType 0 selects the right-side layout here (4) and in the fallback below (1);
                // any other ioType selects the left side (3 or 0).
                return getItem(position).getIoType() == 0 ? 4 : 3;
            } else if (getItem(position).getMsgType() == 8 || getItem(position).getMediaType() == 23) {
                return getItem(position).getIoType() == 0 ? 4 : 3;
            } else if (getItem(position).getMsgType() == 2) {
                // msgType 2 and msgType 5 both render as the gift ranking row.
                return 5;
            } else if (getItem(position).getMsgType() == 5) {
                return 5;
            } else if (getItem(position).getMsgType() == 7) {
                return 7;
            } else {
                // Every message not caught above is an ordinary chat bubble: 1 for the right side
                // when ioType is 0, else 0 for the left side.
                return getItem(position).getIoType() == 0 ? 1 : 0;
            }
        }
    }

    @Override
    public View getView(Message2 item, int position, View convertView, ViewGroup parent) {

        View view;

        // The type is computed once and used for both the inflate branch and the rebind cast, so
        // the holder class stored in a tag always matches what the recycled branch casts it to.
        int viewType = getItemViewType(position);

        // A new row finds all of its child views once and keeps them in a holder set as the view's
        // tag, so later rebinds of a recycled row skip findViewById.
        if (convertView == null) {
            if (viewType == 0) {
                view = getLayoutInflater().inflate(R.layout.item_chat_hall_message_left, null, false);
                LeftMessageHolder leftMessageHolder = new LeftMessageHolder();
                leftMessageHolder.dateView = view.findViewById(R.id.item_chat_room_group_chat_left_date);
                leftMessageHolder.avatarView = view.findViewById(R.id.item_chat_room_group_chat_left_avatar);
                leftMessageHolder.genderAgeLayout = view.findViewById(R.id.item_chat_room_group_chat_left_gender_and_age);
                leftMessageHolder.genderIcon = view.findViewById(R.id.item_chat_room_group_chat_left_gender);
                leftMessageHolder.ageView = view.findViewById(R.id.item_chat_room_group_chat_left_age);
                leftMessageHolder.superAccountIcon = view.findViewById(R.id.item_chat_room_group_chat_left_super_account_icon);
                //用户头衔
                leftMessageHolder.wealthIcon = view.findViewById(R.id.item_chat_room_group_chat_left_wealth);
                leftMessageHolder.onlineIcon = view.findViewById(R.id.item_chat_room_group_chat_left_online);
                leftMessageHolder.charmIcon = view.findViewById(R.id.item_chat_room_group_chat_left_charm);
                leftMessageHolder.nameView = view.findViewById(R.id.item_chat_room_group_chat_left_name);
                leftMessageHolder.messageLayout = view.findViewById(R.id.left_message_layout);
                leftMessageHolder.shareLinkView = view.findViewById(R.id.left_message_share);
                //分发礼物
                leftMessageHolder.distributeGiftBubble = view.findViewById(R.id.distribute_gift_bubble_left);
                leftMessageHolder.giftImage = view.findViewById(R.id.gift_image_left);
                leftMessageHolder.postscriptView = view.findViewById(R.id.postscript_left);

                // The recycled branch casts this tag back by view type, so each type must always
                // store the same holder class.
                view.setTag(leftMessageHolder);
                bindLeftMessage(item, position, leftMessageHolder);
                return view;
            } else if (viewType == 1) {
                view = getLayoutInflater().inflate(R.layout.item_chat_hall_message_right, parent, false);
                RightMessageHolder rightMessageHolder = new RightMessageHolder();
                rightMessageHolder.dateView = view.findViewById(R.id.item_chat_room_group_chat_right_date);
                rightMessageHolder.avatarView = view.findViewById(R.id.item_chat_room_group_chat_right_avatar);
                rightMessageHolder.superAccountIcon = view.findViewById(R.id.item_chat_room_group_chat_right_super_account_icon);
                rightMessageHolder.stateView = view.findViewById(R.id.item_chat_room_group_chat_right_state);
                rightMessageHolder.messageLayout = view.findViewById(R.id.right_message_layout);
                rightMessageHolder.shareLinkView = view.findViewById(R.id.right_message_share);
                //分发礼物
                rightMessageHolder.distributeGiftBubble = view.findViewById(R.id.distribute_gift_bubble_right);
                rightMessageHolder.giftImage = view.findViewById(R.id.gift_image_right);
                rightMessageHolder.postscriptView = view.findViewById(R.id.postscript_right);

                view.setTag(rightMessageHolder);
                bindRightMessage(item, position, rightMessageHolder);
                return view;
            } else if (viewType == 2) {
                view = getLayoutInflater().inflate(R.layout.item_message_tips, parent, false);
                TipsHolder tipsHolder = new TipsHolder();
                tipsHolder.dateView = view.findViewById(R.id.text_date);
                tipsHolder.tipsView = view.findViewById(R.id.item_tips_view);

                view.setTag(tipsHolder);
                bindTips(item, position, tipsHolder);
                return view;
            } else if (viewType == 3) {
                view = getLayoutInflater().inflate(R.layout.item_message_invite_left, parent, false);
                LeftInviteHolder inviteHolder = new LeftInviteHolder();
                inviteHolder.dateView = view.findViewById(R.id.text_date);
                inviteHolder.inviteView = view.findViewById(R.id.item_invite_view);

                inviteHolder.avatarView = view.findViewById(R.id.left_icon_avatar);
                inviteHolder.genderAgeLayout = view.findViewById(R.id.item_chat_room_group_chat_left_gender_and_age);
                inviteHolder.genderIcon = view.findViewById(R.id.item_chat_room_group_chat_left_gender);
                inviteHolder.ageView = view.findViewById(R.id.item_chat_room_group_chat_left_age);

                view.setTag(inviteHolder);
                bindLeftInvite(item, position, inviteHolder);
                return view;
            } else if (viewType == 4) {
                view = getLayoutInflater().inflate(R.layout.item_message_invite_right, parent, false);
                RightInviteHolder inviteHolder = new RightInviteHolder();
                inviteHolder.dateView = view.findViewById(R.id.text_date);
                inviteHolder.inviteView = view.findViewById(R.id.item_invite_view);
                inviteHolder.avatarView = view.findViewById(R.id.left_icon_avatar);

                view.setTag(inviteHolder);
                bindRightInvite(item, position, inviteHolder);
                return view;
            } else if (viewType == 5) {
                view = getLayoutInflater().inflate(R.layout.item_chat_hall_gift_ranking, parent, false);

                GiftRankingHolder rankingHolder = new GiftRankingHolder();
                rankingHolder.dateView = view.findViewById(R.id.text_date);
                rankingHolder.sendIcon = view.findViewById(R.id.chat_room_all_send_icon);
                rankingHolder.receiveIcon = view.findViewById(R.id.chat_room_all_revice_icon);
                rankingHolder.giftImage2 = view.findViewById(R.id.chat_room_all_gift_img);
                rankingHolder.giftButton = view.findViewById(R.id.chat_room_all_gift_btn);
                rankingHolder.rootLayout = view.findViewById(R.id.rl_gift);
                view.setTag(rankingHolder);
                // view.getTag() is the rankingHolder stored on the line above.
                bindGiftRanking(item, position, (GiftRankingHolder) view.getTag());
                return view;

            } else if (viewType == 7) {//抢礼物
                view = getLayoutInflater().inflate(R.layout.item_chat_room_daodao_grab_gift, null, false);
                GrabGiftHolder grabGiftHolder = new GrabGiftHolder();
                grabGiftHolder.prefixView = view.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_prefix);
                grabGiftHolder.flowerView = view.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_flower);
                grabGiftHolder.overView = view.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_over);
                view.setTag(grabGiftHolder);
                bindGrabGift(item, position, grabGiftHolder);
                return view;
            }
        } else {
            // The list hands back a convertView only from the same type's pool, which makes these
            // casts match the holders stored when the rows were inflated.
            if (viewType == 0) {
                bindLeftMessage(item, position, (LeftMessageHolder) convertView.getTag());
            } else if (viewType == 1) {
                bindRightMessage(item, position, (RightMessageHolder) convertView.getTag());
            } else if (viewType == 2) {
                bindTips(item, position, (TipsHolder) convertView.getTag());
            } else if (viewType == 3) {
                bindLeftInvite(item, position, (LeftInviteHolder) convertView.getTag());
            } else if (viewType == 4) {
                bindRightInvite(item, position, (RightInviteHolder) convertView.getTag());
            } else if (viewType == 5) {
                bindGiftRanking(item, position, (GiftRankingHolder) convertView.getTag());
            } else if (viewType == 7) {
                bindGrabGift(item, position, (GrabGiftHolder) convertView.getTag());
            }
        }
        // A recycled row is returned as the same view, now rebound to the new message.
        view = convertView;
        return view;
    }

    //查询用户资料，显示性别、年龄
    private void bindUserCard(MessageHolder genderAgeHolder, Message2 message) {
        genderAgeHolder.genderAgeLayout.setTag(message);
        UserDisplayHelper.queryUserInfoAndHonor(message.getUserId(), (userCard, userHonor) -> {
            if (genderAgeHolder.genderAgeLayout.getTag() != message) {
                return;
            }
            bindGenderAge(genderAgeHolder, userCard, userHonor);

        }, false);
    }

    /**
     * The content views are hidden first because a recycled row may still show another message's
     * content. The three are then tried in order: share link, distribute gift bubble, then the
     * generic message layout. The first one that accepts the message becomes visible and the
     * method returns, so at most one content view is shown. For example, a message carrying
     * GiftSpreadData but not accepted by the share view ends with only the gift bubble visible.
     */
    private void bindLeftMessage(Message2 message, int position, LeftMessageHolder holder) {
        holder.hideMessageViews();

        // The display name comes from FriendManager, with the message's own user name passed as
        // the default.
        holder.nameView.setText(FriendManager.getUserNameOrDefault(message.getUserId(), message.getUserName()));
        bindDate(holder, message, position);
        bindAvatarAndClick(holder, message);
        bindHonorCard(holder, message);

        //查询性别、年龄
        bindUserCard(holder, message);

        boolean shareShowed = holder.shareLinkView.bindMessage(message);
        if (shareShowed) {
            holder.shareLinkView.setVisibility(View.VISIBLE);
            holder.shareLinkView.setOnLongClickListener(view -> onLeftMessageLongClick(holder, message, view));
            return;
        }

        if (bindDistributeGift(holder, message)) {
            holder.distributeGiftBubble.setVisibility(View.VISIBLE);
            return;
        }

        boolean messageShowed = holder.messageLayout.bindMessage(message);
        if (messageShowed) {
            holder.messageLayout.setVisibility(View.VISIBLE);
            // A long press on the generic bubble opens the same context menu as the share view.
            holder.messageLayout.setOnLongClickListener(view -> onLeftDistributeLongClick(holder, message, view));
        }
    }

    /**
     * Follows the same order as bindLeftMessage but for the user's own side, which has no name,
     * honor or gender lookup and instead shows the send state.
     */
    private void bindRightMessage(Message2 message, int position, RightMessageHolder holder) {
        holder.hideMessageViews();

        bindDate(holder, message, position);
        bindAvatarAndClick(holder, message);
        bindStateText(holder, message);

        boolean shareShowed = holder.shareLinkView.bindMessage(message);
        if (shareShowed) {
            holder.shareLinkView.setVisibility(View.VISIBLE);
            holder.shareLinkView.setOnLongClickListener(view -> onRightMessageLongClick(holder, message, view));
            return;
        }

        if (bindDistributeGift(holder, message)) {
            holder.distributeGiftBubble.setVisibility(View.VISIBLE);
            return;
        }

        boolean messageShowed = holder.messageLayout.bindMessage(message);
        if (messageShowed) {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setOnLongClickListener(view -> onRightDistributeLongClick(holder, message, view));
        }
    }

    /**
     * 绑定礼物通知
     */
    private void bindGiftRanking(Message2 message, int position, GiftRankingHolder holder) {
        GiftNotifyData giftNotifyData = message.findData(GiftNotifyData.class);
        bindDate(holder, message, position);
        ImageLoader2.getProductLoader().loadProductImage(giftNotifyData.getProductId(), "m", holder.giftImage2);
        ImageLoader2.getAvatarLoader().loadAvatar(giftNotifyData.getGiverId(), holder.sendIcon, "xxs");
        ImageLoader2.getAvatarLoader().loadAvatar(giftNotifyData.getReceiverId(), holder.receiveIcon, "xxs");
        holder.rootLayout.setOnClickListener(view -> onGiftRankingClick(giftNotifyData, view));
    }


    /**
     * 绑定抢礼物数据
     */
    private void bindGrabGift(Message2 message, int position, GrabGiftHolder holder) {
        holder.prefixView.setTag(message);
        GiftGrabData grabGift = message.findData(GiftGrabData.class);
        if (grabGift == null) {
            return;
        }

        String giverName = DataUtils.checkStr(grabGift.getGiftName(), UserCardManager.getUserName2(grabGift.getGiftGrabId()));// 赠送者
        String receiverName = DataUtils.checkStr(grabGift.getRoomName(), UserCardManager.getUserName2(grabGift.getRoomId()));// 接受者

        // Three cases are compared with the master id. For example, with master id 100: grab id
        // 100 and room id 100 use format_3. Grab id 100 and room id 200 use format_2 with the
        // shortened receiver name. Grab id 300 uses format_1 with the shortened giver name and
        // always hides the over view.
        if (grabGift.getGiftGrabId() == MasterManager.getMasterId() && grabGift.getRoomId() == MasterManager.getMasterId()) {
            holder.prefixView.setText(R.string.chat_room_daodao_grab_gift_notify_prefix_format_3);
            // Status 1 shows the extra over text; any other status hides it. The hide matters
            // because a recycled row may still show it.
            if (grabGift.getStatus() == 1) {
                Log2.debug("msg.getState()================" + grabGift.getStatus());
                String experienceView = getString(R.string.vst_string_chat_room_daodao_grab_gift_notify_prefix_format_4);
                holder.overView.setText(String.format(experienceView));
                holder.overView.setVisibility(View.VISIBLE);
            } else {
                holder.overView.setVisibility(View.GONE);
            }
        } else if (grabGift.getGiftGrabId() == MasterManager.getMasterId()) {
            String prefix = getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_2);
            holder.prefixView.setText(String.format(prefix, UserCardManager.shortenName(receiverName)));//给谁，送礼
            if (grabGift.getStatus() == 1) {
                String experienceView = getString(R.string.vst_string_chat_room_daodao_grab_gift_notify_prefix_format_4);
                holder.overView.setText(String.format(experienceView));
                holder.overView.setVisibility(View.VISIBLE);
            } else {
                holder.overView.setVisibility(View.GONE);
            }
        } else {
            String prefix = getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_1);
            holder.prefixView.setText(String.format(prefix, UserCardManager.shortenName(giverName)));//谁送的礼物
            holder.overView.setVisibility(View.GONE);
        }

        String flower = getString(R.string.gift_flower);
        holder.flowerView.setText(flower);
        // When a name is still empty, the user is queried. The callbacks rebind the whole row once
        // the card carries a non-empty name, so both names are recomputed through UserCardManager.
        if (TextUtils.isEmpty(giverName)) {
            UserDisplayHelper.queryUserInfo(grabGift.getGiftGrabId(), (userCard, userHonor) -> onGrabGiftSenderCard(message, position, holder, userCard, userHonor), 2);//谁送的礼物
        }
        if (TextUtils.isEmpty(receiverName)) {
            UserDisplayHelper.queryUserInfo(grabGift.getRoomId(), (userCard, userHonor) -> onGrabGiftReceiverCard(message, position, holder, userCard, userHonor), 2);//给谁，送礼
        }

    }

    /**
     * Rebinds only when the card is non-null, this row's prefixView tag is still the same message,
     * and the receiver name is non-empty; otherwise the row is left as it is.
     */
    private void onGrabGiftReceiverCard(Message2 message, int position, GrabGiftHolder holder, UserCard userCard, UserHonor userHonor) {
        if (userCard != null && holder.prefixView.getTag() == message) {
            String receiver = userCard.getUserName();
            if (!TextUtils.isEmpty(receiver)) {
                bindGrabGift(message, position, holder);
            }
        }
    }

    /**
     * Uses the same checks as the receiver callback, applied to the sender's card.
     */
    private void onGrabGiftSenderCard(Message2 message, int position, GrabGiftHolder holder, UserCard userCard, UserHonor userHonor) {
        if (userCard != null && holder.prefixView.getTag() == message) {
            String sender = userCard.getUserName();
            if (!TextUtils.isEmpty(sender)) {
                bindGrabGift(message, position, holder);
            }
        }
    }

    /**
     * The avatar goes through bindAvatarClick, the variant that does not touch superAccountIcon,
     * which invite holders never look up. The left invite row also queries gender and age.
     */
    private void bindLeftInvite(Message2 message, int position, LeftInviteHolder holder) {
        bindAvatarClick(holder, message);
        bindDate(holder, message, position);

        //查询性别、年龄
        bindUserCard(holder, message);
        holder.inviteView.setInvite(message);
    }

    /**
     * The right invite holder has no gender or age views, so no user card query is made here.
     */
    private void bindRightInvite(Message2 message, int position, RightInviteHolder holder) {
        bindAvatarClick(holder, message);
        bindDate(holder, message, position);
        holder.inviteView.setInvite(message);
    }

    private void bindTips(Message2 message, int position, TipsHolder holder) {
        bindDate(holder, message, position);
        // The value 14 is passed to the tips view as it stands.
        holder.tipsView.bind(message, 14);
    }

    /**
     * The first row always shows its time. Every later row shows it only when its leave time
     * exceeds the previous item's by more than 300. For example, a previous time of 1000 and a
     * current time of 1301 shows the date, while 1300 hides it.
     */
    private void bindDate(MessageHolder holder, Message2 message, int position) {
        if (position == 0) {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(MessageUtils.formatTimestamp(getContext(), message.getLeaveTime()));
        } else {
            Message2 preMessage = getItem(position - 1);
            if (message.getLeaveTime() - preMessage.getLeaveTime() > 300) {
                holder.dateView.setVisibility(View.VISIBLE);
                holder.dateView.setText(MessageUtils.formatTimestamp(getContext(), message.getLeaveTime()));
            } else {
                holder.dateView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The super account icon is always set to invisible here. The long-press mention is attached
     * only when the sender is not the master user, so the user cannot mention themselves.
     */
    private void bindAvatarAndClick(MessageHolder holder, Message2 message) {
        int userId = message.getUserId();
        ImageLoader2.getAvatarLoader().loadAvatar(message.getUserId(), holder.avatarView, "xxs");
        holder.superAccountIcon.setVisibility(View.INVISIBLE);
        holder.avatarView.setOnClickListener(view -> onLeftAvatarClick(message, view));
        if (userId != MasterManager.getMasterId()) {
            holder.avatarView.setOnLongClickListener(view -> onLeftAvatarLongClick(message, view));
        }
    }

    /**
     * Behaves like bindAvatarAndClick but leaves superAccountIcon alone. The handlers it attaches
     * also open the home page and send the mention on long press.
     */
    private void bindAvatarClick(MessageHolder holder, Message2 message) {
        int userId = message.getUserId();
        ImageLoader2.getAvatarLoader().loadAvatar(message.getUserId(), holder.avatarView, "xxs");
        holder.avatarView.setOnClickListener(view -> onRightAvatarClick(message, view));
        if (userId != MasterManager.getMasterId()) {
            holder.avatarView.setOnLongClickListener(view -> onRightAvatarLongClick(message, view));
        }
    }


    /**
     * State 3 shows the state view with empty text; any other state hides it.
     */
    private void bindStateText(RightMessageHolder holder, Message2 message) {
        if (message.getState() == 3) {
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setText("");
        } else {
            holder.stateView.setVisibility(View.GONE);
        }
    }

    /**
     * The holder itself is the honor listener and reports cardUserId through getUserID, so the id
     * is set before the query starts.
     */
    private void bindHonorCard(LeftMessageHolder holder, Message2 message) {
        holder.cardUserId = message.getUserId();
        UserDisplayHelper.queryUserHonor(message.getUserId(), new UserInfoDispatcher(holder), false);
    }

    private void onDialogShow(DialogInterface dialog) {
        if (dialogListener != null) {
            dialogListener.dialogSate(true);
        }
    }

    private void onDialogDismiss(DialogInterface dialog) {
        if (dialogListener != null) {
            dialogListener.dialogSate(false);
        }
    }

    /**
     * The chosen entry is found by comparing its label with the same localized strings
     * showContextMenu used to build the menu. Any label that matches none of them comes from the
     * message layout's own items and is handed back to it. The two voice entries store a play mode
     * (3 for in-call, 0 for normal) and turn the proximity route off or on to match.
     */
    private void onContextMenuItemClick(String[] menuList, Message2 message, MessageHolder holder, DialogInterface dialog, int which) {
        if (menuList[which].equals(getContext().getString(R.string.vst_string_common_copy))) {
            MessageFactory.copyMessageText(message);
        } else if (menuList[which].equals(getContext().getString(R.string.chat_room_daodao_alt_ta))) {//At
            notifyAltClick(message.getUserId(), message.getUserName());
        } else if (menuList[which].equals(getContext().getString(R.string.vst_string_common_accuse))) {
            reportMessage(message);
        } else if (menuList[which].equals(getContext().getString(R.string.vst_string_message_voice_mode_in_call))) {
            SettingsStore.setVoicePlayMode(3);
            ProximityAudioRouter.getInstance().setRouteEnabled(false);
        } else if (menuList[which].equals(getContext().getString(R.string.vst_string_message_voice_mode_normal))) {
            SettingsStore.setVoicePlayMode(0);
            ProximityAudioRouter.getInstance().setRouteEnabled(true);
        } else {
            holder.messageLayout.handleMenuItem(menuList[which]);
        }
    }

    /**
     * Returns false, so the long press is not consumed and other long-click handling may still run
     * after the menu opens.
     */
    private boolean onLeftMessageLongClick(LeftMessageHolder holder, Message2 message, View view) {
        showContextMenu(holder, message);
        return false;
    }

    private boolean onLeftDistributeLongClick(LeftMessageHolder holder, Message2 message, View view) {
        showContextMenu(holder, message);
        return false;
    }

    private boolean onRightMessageLongClick(RightMessageHolder holder, Message2 message, View view) {
        showContextMenu(holder, message);
        return false;
    }

    private boolean onRightDistributeLongClick(RightMessageHolder holder, Message2 message, View view) {
        showContextMenu(holder, message);
        return false;
    }

    /**
     * Opens the sender's home page and passes the simple name of ZalviRaUI as the source.
     */
    private void onLeftAvatarClick(Message2 message, View view) {
        FriendHomeUI.startActivity(getContext(), message.getUserId(), 0, 2, ZalviRaUI.class.getSimpleName());
    }

    private void onGiftRankingClick(GiftNotifyData giftNotifyData, View view) {
        callUser(giftNotifyData.getRoomId());
    }

    /**
     * Requires the adapter's context to be a BaseActivity, because it is cast directly. Each guard
     * stops with its own feedback: the network-unavailable check, then the online check, then a
     * system call already in progress. Only when all three pass is the room join prepared.
     */
    private void callUser(int userId) {
        BaseActivity activity = (BaseActivity) getContext();
        if (activity.showNetworkUnavailableIfNeed()) {
            return;
        }
        if (!MasterManager.isUserOnline()) {
            activity.showToast(R.string.common_network_poor);
            return;
        }

        if (PhoneHelper.isSystemCalling(activity)) {
            activity.showToast(R.string.message_sys_tel_be_used);
            return;
        }
        JoinRoom model = new JoinRoom(userId, 32, 1, "");
        RoomJoinHelper.prepareJoin(activity, model);
    }

    /**
     * Returns true so the long press is consumed after notifying the Alt listener.
     */
    private boolean onLeftAvatarLongClick(Message2 message, View view) {
        notifyAltClick(message.getUserId(), message.getUserName());
        return true;
    }

    private void onRightAvatarClick(Message2 message, View view) {
        FriendHomeUI.startActivity(getContext(), message.getUserId(), 0, 2, ZalviRaUI.class.getSimpleName());
    }

    private boolean onRightAvatarLongClick(Message2 message, View view) {
        notifyAltClick(message.getUserId(), message.getUserName());
        return true;
    }

    /**
     * Unlike the bubble long presses, this handler returns true and consumes the event.
     */
    private boolean onDistributeGiftLongClick(MessageHolder holder, Message2 message, View view) {
        showContextMenu(holder, message);
        return true;
    }

    private void notifyAltClick(int userId, String userName) {
        if (altListener != null) {
            altListener.onClickAlt(userId, userName);
        }
    }

    /**
     * The menu is built from labels. A mention entry appears only for other users' messages. Copy
     * appears for text or long text. Report appears for other users' messages without emoji data.
     * The message layout's own items are added last. For example, the user's own emoji message
     * with no layout items yields an empty list and no dialog.
     */
    private void showContextMenu(MessageHolder holder, Message2 message) {
        List<String> menuList = new ArrayList<>();

        if (message.getUserId() != MasterManager.getMasterId()) {
            menuList.add(getContext().getString(R.string.chat_room_daodao_alt_ta));
        }

        if (message.findData(TextData.class) != null || message.findData(LongTextAttachmentData.class) != null) {
            menuList.add(getContext().getString(R.string.vst_string_common_copy));
        }

        if (message.findData(EmojiData.class) == null && message.getUserId() != MasterManager.getMasterId()) {
            menuList.add(getContext().getString(R.string.vst_string_common_accuse));
        }

        List<String> menuItems = holder.messageLayout.getContextMenuItem();
        menuList.addAll(menuItems);
        if (menuList.size() > 0) {
            // The same array backs the dialog and the click callback, so the clicked index maps
            // directly to its label.
            String[] menuArray = new String[menuList.size()];
            menuList.toArray(menuArray);
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
            builder.setTitle(FriendManager.getUserNameOrDefault(message.getUserId(), message.getUserName()));
            builder.setItems(menuArray, (dialog, which) -> onContextMenuItemClick(menuArray, message, holder, dialog, which));
            Dialog dialog = builder.create();
            // Show and dismiss are forwarded to the dialog listener, so its owner learns about
            // every way the dialog can close, including a touch outside it.
            dialog.setOnShowListener(dialogInterface -> onDialogShow(dialogInterface));
            dialog.setOnDismissListener(dialogInterface -> onDialogDismiss(dialogInterface));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Media types 1 and 31 are reported with type 3, and all others with type 1. The reason text
     * is taken from the first data present, in this order: a voice attachment as its path, "#" and
     * file name; then long text; then plain text; then a gift spread prompt. If none is present,
     * the reason is empty.
     */
    private void reportMessage(Message2 message) {
        int msgType = message.getMediaType() == 1 || message.getMediaType() == 31 ? 3 : 1;
        int userId = message.getUserId();
        String userName = message.getUserName();
        String reason;
        if (message.findData(VoiceAttachmentMessage.class) != null) {
            AttachmentData attachment = message.findData(VoiceAttachmentMessage.class);
            reason = attachment.getWpPath() + "#" + attachment.getFileName();
        } else if (message.findData(LongTextAttachmentData.class) != null) {
            LongTextAttachmentData longTextAttachment = message.findData(LongTextAttachmentData.class);
            // When the long text has no summary, the reason is read from the attachment's local
            // file instead.
            if (TextUtils.isEmpty(longTextAttachment.getSummary())) {
                reason = FileUtils.readFileText(longTextAttachment.getLocalPath());
            } else {
                reason = longTextAttachment.getSummary();
            }
        } else if (message.findData(TextData.class) != null) {
            reason = message.findData(TextData.class).getText();
        } else if (message.findData(GiftSpreadData.class) != null) {
            GiftSpreadData gift = message.findData(GiftSpreadData.class);
            reason = gift.getPrompt();
            // An empty gift prompt falls back to the default distribute-gift tip.
            if (TextUtils.isEmpty(reason)) {
                reason = getString(R.string.vst_string_chat_room_distribute_gift_default_tip_an);
            }
        } else {
            reason = "";
        }
        ZalviRaManager.sendCommonChat(msgType, userId, userName, reason);
    }

    /**
     * Returns true only when the message carries GiftSpreadData, and only then are the image,
     * postscript and handlers set. The gift image is drawn from the cache only when cached info
     * exists and the spread id is zero or less. For example, spread id 5 always shows the default
     * icon.
     */
    private boolean bindDistributeGift(MessageHolder holder, Message2 message) {
        GiftSpreadData giftSpread = message.findData(GiftSpreadData.class);
        if (giftSpread != null) {
            ProductInfo giftInfo = GiftCache.getGiftInfoCached(giftSpread.getGiftId());
            if (giftInfo != null && giftSpread.getGiftSpreadId() <= 0) {
                ImageLoader2.getGiftLoader().loadGiftImage(giftSpread.getGiftId(), "s", giftInfo, holder.giftImage);
            } else {
                //显示默认礼物图标
                WebImageLoader.INSTANCE.getPresenter().displayResource(R.drawable.send_gift_point_icon, holder.giftImage);
            }

            String tip = giftSpread.getPrompt();
            // An empty prompt is replaced by the default tip, both for display and for the result
            // screen.
            if (tip.equals("")) {
                tip = getString(R.string.vst_string_chat_room_distribute_gift_default_tip_an);
            }
            holder.postscriptView.setText(tip);

            // The anonymous listener needs an effectively final copy of tip, because tip may be
            // reassigned above.
            String finalTip = tip;
            holder.distributeGiftBubble.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // A finished spread opens its result screen. Otherwise the spread id is first
                    // stored as the current session id and then the grab info is requested.
                    if (giftSpread.isFinished()) {
                        SpreadGiftResultUI.startActivity(ZalviRaAdapter.this.getContext(), giftSpread.getGiftGroupId(),
                                giftSpread.getGiftSpreadId(), finalTip, giftSpread.getGiftId());
                    } else {
                        ZalviRaManager.setCurrentSessionId(giftSpread.getGiftSpreadId());
                        GiftRequests.queryGrabGiftInfo(giftSpread.getGiftSpreadId(), 0);
                    }
                }
            });
            holder.distributeGiftBubble.setOnLongClickListener(view -> onDistributeGiftLongClick(holder, message, view));
            return true;
        }
        return false;
    }

    /**
     * Holds the union of views used by the row kinds. Each holder type fills only its own subset,
     * and the rest stay null, which is why hideMessageViews checks each one.
     */
    static class MessageHolder {
        TextView dateView;
        WebImageProxyView avatarView;
        ImageView superAccountIcon;
        MessageLayout messageLayout;
        MessageShareLinkView shareLinkView;
        View distributeGiftBubble;
        WebImageProxyView giftImage;
        TextView postscriptView;

        LinearLayout genderAgeLayout;
        ImageView genderIcon;
        TextView ageView;

        /**
         * Called at the start of both message binds; resetting the layout and hiding all three
         * content views lets the bind make exactly one visible again.
         */
        public void hideMessageViews() {
            if (messageLayout != null) {
                messageLayout.resetViews();
                messageLayout.setVisibility(View.GONE);
            }
            if (shareLinkView != null) {
                shareLinkView.setVisibility(View.GONE);
            }
            if (distributeGiftBubble != null) {
                distributeGiftBubble.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Receives honor results for the id in cardUserId and sets the online, wealth and charm icons
     * from them.
     */
    static class LeftMessageHolder extends MessageHolder implements UserHonorListener {
        TextView nameView;
        //用户头衔信息
        ImageView wealthIcon;
        ImageView onlineIcon;
        ImageView charmIcon;
        int cardUserId;

        @Override
        public void onGetUserHonor(UserHonor userHonor) {
            UserDisplayHelper.setHonorIcon(onlineIcon, userHonor.getOnlineMinutes());
            UserDisplayHelper.setSmallUserBadge(wealthIcon, userHonor.getWealth());
            UserDisplayHelper.setUserBadge(charmIcon, userHonor.getCharm(), userHonor.getGender());
        }

        @Override
        public int getUserID() {
            return cardUserId;
        }
    }

    static class RightMessageHolder extends MessageHolder {
        TextView stateView;
    }

    static class TipsHolder extends MessageHolder {
        MessageTipsView tipsView;
    }

    static class LeftInviteHolder extends MessageHolder {
        MessageLeftInviteView inviteView;
    }

    static class RightInviteHolder extends MessageHolder {
        MessageRightInviteView inviteView;
    }

    /**
     * giftImage2 is the product image, and sendIcon and receiveIcon are the giver and receiver
     * avatars loaded by bindGiftRanking.
     */
    static class GiftRankingHolder extends MessageHolder {
        WebImageProxyView giftImage2;
        WebImageProxyView sendIcon;
        WebImageProxyView receiveIcon;
        TextView giftButton;
        RelativeLayout rootLayout;
    }

    /**
     * Kept separate from MessageHolder because grab-gift rows only show text. prefixView's tag
     * carries the bound message for the lookup callbacks.
     */
    private static class GrabGiftHolder implements UserCardListener {
        TextView prefixView;
        TextView flowerView;
        TextView overView;
        int userId;

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
        }
    }

    /**
     * A null card leaves the views unchanged. Gender 1 and 2 set the male or female background and
     * icon; any other value keeps whatever the recycled row showed before. The age is computed
     * from the birthday and shown as a decimal number.
     */
    private static void bindGenderAge(MessageHolder holder, UserCard userCard, UserHonor userHonor) {
        if (userCard != null) {
            holder.genderAgeLayout.setVisibility(View.VISIBLE);
            // 性别
            int gender = userCard.getGenderType();
            switch (gender) {
                case 1:
                    holder.genderAgeLayout.setBackgroundResource(R.drawable.shape_item_discover_searching_male_bg);
                    holder.genderIcon.setImageResource(R.drawable.item_discover_chat_male);
                    break;
                case 2:
                    holder.genderAgeLayout.setBackgroundResource(R.drawable.shape_item_discover_searching_female_bg);
                    holder.genderIcon.setImageResource(R.drawable.item_discover_chat_female);
                    break;
            }
            // 年龄
            int age = DateUtil.birthdayToAge(userCard.getBirthday());
            String ageStr = age + "";
            holder.ageView.setText(ageStr);
        }
    }
}
