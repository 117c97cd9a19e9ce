/*
 * Renders a chat room's message list in a RecyclerView. getItemViewType maps each ParcelableItem's
 * media type, message type, rank and direction to one of twelve view types, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder hands each holder to its bind method.
 * Ordinary messages go through bindLeftMessage or bindRightMessage, which fill the shared
 * BaseMessageHolder views (time label, avatar, magic animation, honor icons) and then show either
 * a gift-spread bubble or the MessageLayout. Long clicks open a menu built from the message
 * direction and the user's rights, and the chosen label is matched back to an action in
 * onMenuItemSelected. Several row kinds decide their time label by comparing leave times with the
 * item above, so binding depends on list order.
 */
package chatroom.daodao.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;
import app.context.FileUtils;

import chatroom.accompanyroom.widget.AccompanyMessageView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.UserDisplayHelper;

import app.chatroom2.DaoDaoManager;

import friend.FriendHomeUI;

import app.focus.FriendManager;

import gift.SendGiftDialog;
import gift.spreadgift.SpreadGiftResultUI;
import gift.spreadgift.SpreadGiftSetUI;

import gift2.GiftCache;
import gift2.GiftCountResolver;
import gift2.GroupCache;

import app.gift.ItemRank;
import app.gift.GiftSource;
import app.gift.ProductInfo;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import app.model3.ItemInfo;

import java.util.ArrayList;
import java.util.List;

import app.log.Log2;

import app.magic.anim.MagicAnimationLoader;

import message.widget.MessageLayout;
import message.widget.MessageTipsView;

import app.model.MagicInfo;

import app.message.data.Message2;
import app.message.data.GiftGrabData;
import app.message.data.GiftNotifyData;
import app.message.data.GiftSpreadData;
import app.message.data.ActionData;
import app.message.data.LongTextAttachmentData;
import app.message.data.MatchGameData;
import app.message.data.ParcelableItem;
import app.message.data.PictureAttachmentData;
import app.message.data.TextData;

import app.message2.MessageFactory;
import app.message2.MessageUtils;

import noble.NobleIconHelper;

import giftutil.ContentChecker;

import request.GiftRequests;

import app.chatroom.ChatRoomManager;
import app.chatroom.DollConfigManager;
import app.chatroom.RoomHelper;

import roomnotify.ChallengeResultData;
import chat.model.ItemWrapper;
import chat.model.RoomEntry;

import app.ui.ProfileTypeHelper;

import ui.recyclerview.adapter.YwRecyclerViewAdapter;

import app.common.UserCardManager;

import app.model7.UserHonorListener;
import app.model7.UserInfoDispatcher;

public class DaoDaoAdapter extends YwRecyclerViewAdapter<ParcelableItem> {

    /**
     * Log tag for the formatted gift-notify and magic-notify text written by bindGiftNotify and
     * bindMagicNotify.
     */
    private static final String ALU_MESSAGE = "alu-message";

    /**
     * Optional; notifyAltClick does nothing while this is null, and it receives the user id and
     * raw user name of the tapped sender.
     */
    private AltClickListener altClickListener;
    /**
     * Optional; told true when a message menu dialog is shown and false when it is dismissed.
     */
    private DialogStateListener dialogStateListener;
    /**
     * Optional; when set it replaces the default avatar tap, which opens the sender's home page.
     */
    private AvatarClickListener avatarClickListener;
    /**
     * Cast to Activity in the openFriendHomeBy* methods and to BaseActivity for toasts and the
     * blacklist dialog, so the adapter must be built with a BaseActivity.
     */
    private Context context;
    /**
     * Room owner id: compared with the current user id to offer kick and blacklist, and with each
     * sender id to show the owner tag on left rows.
     */
    private int ownerId;

    public DaoDaoAdapter(Context context, int ownerId) {
        this.context = context;
        this.ownerId = ownerId;
    }

    /**
     * Builds the long-press menu as a list of label strings and shows it in a cancelable
     * AlertDialogEx titled with the sender's name. Actions are not stored with the labels;
     * onMenuItemSelected later compares the chosen label with the same string resources, so the
     * labels added here and the labels tested there must stay in step.
     */
    private void showMessageMenu(BaseMessageHolder holder, ParcelableItem message) {
        List<String> items = new ArrayList<>();
        // Direction 0 is a message sent by the current user
        if (message.getIoType() == 0) {
            if (message.findData(TextData.class) != null
                    || message.findData(LongTextAttachmentData.class) != null) {
                // Copy is offered only for plain text or long-text attachments; other media add no
                // copy item.
                items.add(context.getString(R.string.vst_string_common_copy));
            }
            // State 3 is the state in which bindResendState shows the resend view, so the menu
            // offers resend for the same messages.
            if (message.getState() == 3) {
                items.add(context.getString(R.string.common_resend));
            }
            // Revoke is allowed for state-2 messages within 120 seconds of their leave time,
            // measured in whole seconds. For leave time 1000, a press at second 1119 gives 119 and
            // offers revoke; at 1120 it does not.
            if (message.getState() == 2
                    && ((int) (System.currentTimeMillis() / 1000)) - message.getLeaveTime() < 120) {
                items.add(context.getString(R.string.vst_string_common_revoke));
            }
        } else {
            // For other users' messages the follow and mask items are toggles: each shows the
            // cancel label when the user is already favorite or masked.
            if (DaoDaoManager.isFavoriteUser(message.getUserId())) {
                items.add(context.getString(R.string.vst_string_chat_room_daodao_attention_cancel));
            } else {
                items.add(context.getString(R.string.vst_string_chat_room_daodao_attention_ta));
            }
            if (DaoDaoManager.isMaskedUser(message.getUserId())) {
                items.add(context.getString(R.string.vst_string_chat_room_mask_cancel));
            } else {
                items.add(context.getString(R.string.vst_string_chat_room_mask));
            }
            items.add(context.getString(R.string.chat_room_daodao_alt_ta));

            if (message.findData(TextData.class) != null
                    || message.findData(LongTextAttachmentData.class) != null) {
                items.add(context.getString(R.string.vst_string_common_copy));
            }
            // Kick and blacklist appear only when the current user is this room's owner;
            // kickOutUser and addToBlacklist check the same condition again.
            if (MasterManager.getMasterId() == ownerId) {
                items.add(context.getString(R.string.vst_string_chat_room_daodao_kick));
                items.add(context.getString(R.string.vst_string_chat_room_blacklist));
            }
            items.add(context.getString(R.string.vst_string_common_accuse));
        }

        // The message layout adds its own items last, so its labels come after the adapter's and
        // fall to handleMenuItem when none of the adapter's labels match.
        items.addAll(holder.messageLayout.getContextMenuItem());
        // Can be empty only for an own message with no text, no resend and no revoke item and no
        // layout items; then no dialog is shown.
        if (items.isEmpty()) {
            return;
        }

        // An array is kept so the click lambda can index the chosen entry by which.
        String[] menuItems = new String[items.size()];
        items.toArray(menuItems);

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
        builder.setTitle(FriendManager.getUserNameOrDefault(message.getUserId(), message.getUserName()));
        builder.setItems(menuItems, (dialogInterface, which) -> onMenuItemSelected(menuItems, message, holder, dialogInterface, which));
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        // Dismiss and show both go to dialogStateListener, so the host learns when the menu opens
        // and closes.
        dialog.setOnDismissListener(dialogInterface -> onMenuDismiss(dialogInterface));
        dialog.setOnShowListener(dialogInterface -> onMenuShow(dialogInterface));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows the date above a message when it starts the list or comes more than 300 seconds after
     * the item above it. For a previous leave time of 1000, a message at 1301 shows its date and
     * one at 1300 hides it.
     */
    private void bindTimeLabel(BaseMessageHolder holder, ParcelableItem message, int position) {
        // Message type 1003 never shows a date, whatever its position.
        if (message.getMsgType() == 1003) {
            holder.dateView.setVisibility(View.GONE);
            return;
        }

        if (position == 0) {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(MessageUtils.formatTimestamp(context, message.getLeaveTime()));
        } else {
            // Reads the neighbour from the adapter's own item list, so the result depends on the
            // current order and is recomputed on each bind.
            Message2 prevMessage = getItems().get(position - 1);
            if (message.getLeaveTime() - prevMessage.getLeaveTime() > 300) {
                holder.dateView.setVisibility(View.VISIBLE);
                holder.dateView.setText(MessageUtils.formatTimestamp(context, message.getLeaveTime()));
            } else {
                holder.dateView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats "giver, receiver" notify text with both names in yellow, shows a count icon for
     * multiple items, a pet avatar for pet-sourced gifts, and an item image chosen by product
     * type. Returns without touching the views when no GiftNotifyData is attached.
     */
    private void bindGiftNotify(ParcelableItem message, int position, GiftNotifyHolder holder) {
        GiftNotifyData giftNotifyData = message.findData(GiftNotifyData.class);
        if (giftNotifyData == null) {
            return;
        }

        String prefix = context.getString(R.string.chat_room_daodao_gift_notify_prefix_format);
        String nameStr1 = abbreviate(giftNotifyData.getGiverName());
        String nameStr2 = abbreviate(giftNotifyData.getReceiverName());

        // In right-to-left layouts each name is wrapped in U+200F marks so mixed-direction names
        // keep their place; the marks become part of the name strings, so the span lengths below
        // include them.
        if (RtlUtils.isRTL()) {
            String RTM_CHAR = "\u200f";
            nameStr1 = RTM_CHAR + nameStr1 + RTM_CHAR;
            nameStr2 = RTM_CHAR + nameStr2 + RTM_CHAR;
        }

        String giftGiverMsg = String.format(prefix, nameStr1, nameStr2);
        // Finds where each name landed in the formatted text. The second search starts after the
        // first name, so when both names are equal, "abc" and "abc", the second span lands on the
        // second occurrence instead of overlapping the first.
        int index1 = giftGiverMsg.indexOf(nameStr1);
        int index2 = giftGiverMsg.indexOf(nameStr2, nameStr1.length() + index1);

        Log2.info(ALU_MESSAGE, giftGiverMsg);

        SpannableStringBuilder giftGiverMsg1 = new SpannableStringBuilder(giftGiverMsg);
        giftGiverMsg1.setSpan(new ForegroundColorSpan(AppContext.getAppContext().getResources().getColor(R.color.common_text_yellow)), index1, index1 + nameStr1.length(), 0);
        giftGiverMsg1.setSpan(new ForegroundColorSpan(AppContext.getAppContext().getResources().getColor(R.color.common_text_yellow)), index2, index2 + nameStr2.length(), 0);
        holder.prefixView.setText(giftGiverMsg1);

        // Only counts above one get an icon; a count of 0 or 1 hides it.
        if (giftNotifyData.getProductCount() > 1) {
            holder.cntIconView.setImageResource(GiftCountResolver.getCountSmallIcon(giftNotifyData.getProductCount()));
            holder.cntIconView.setVisibility(View.VISIBLE);
        } else {
            holder.cntIconView.setVisibility(View.GONE);
        }
        // Hidden first on every bind so a recycled holder does not keep the previous row's pet
        // avatar.
        holder.petAvatarView.setVisibility(View.GONE);
        if (giftNotifyData.getSourceType() == GiftSource.FROM_PET.getValue()) {
            ImageLoader2.getCircleLoader().loadPetAvatar(giftNotifyData.getReceiverId(), holder.petAvatarView);
            holder.petAvatarView.setVisibility(View.VISIBLE);
        }
        // Type 3 loads a group image through GroupCache, type 1 a doll image by sub id, type 5 a
        // gift by sub id, and all other types a gift by product id.
        if (giftNotifyData.getProductType() == 3) {
            ImageLoader2.getGiftLoader().loadGroup(giftNotifyData.getItemId(), "m",
                    GroupCache.getById(giftNotifyData.getItemId()), holder.flowerView);
        } else if (giftNotifyData.getProductType() == 1) {
            DollConfigManager.showDollImage(giftNotifyData.getItemSubId(), holder.flowerView, true);
        } else if (giftNotifyData.getProductType() == 5) {
            int dollId = giftNotifyData.getItemSubId();
            // A type-5 item with sub id 0 falls back to its product id; sub id 0 and product id 42
            // loads gift 42.
            if (dollId == 0) {
                dollId = giftNotifyData.getProductId();
            }
            ImageLoader2.getGiftLoader().loadGift(dollId, "m", holder.flowerView);
        } else {
            ImageLoader2.getGiftLoader().loadGift(giftNotifyData.getProductId(), "m", holder.flowerView);
        }
    }

    /**
     * Shows the gift-spread UI in place of normal content and returns true when GiftSpreadData is
     * attached, so bindLeftMessage and bindRightMessage skip the message layout. Without that data
     * both gift views are hidden and it returns false.
     */
    private boolean bindGiftPacket(BaseMessageHolder holder, ParcelableItem message) {
        GiftSpreadData giftSpreadData = message.findData(GiftSpreadData.class);
        if (giftSpreadData != null) {
            // Spread type 4 uses the command bubble; every other spread type uses the gift bubble,
            // and exactly one of the two is made visible.
            if (giftSpreadData.getSpreadType() == 4) {
                holder.bubbleGiftPacketView.setVisibility(View.VISIBLE);
                holder.giftBubbleView.setVisibility(View.GONE);
                // Reset on each bind because the red-envelope branch recolors this view and
                // holders are reused.
                holder.clickOnceView.setTextColor(AppContext.getColor(R.color.three_white));
                // A packet counts as open while its version is not 3 and it is not finished; open
                // packets get the plain bubble and a click that sends the prompt as a command, the
                // others get the "enable" bubble and a click that queries grab info.
                if (giftSpreadData.getVersion() != 3 && !giftSpreadData.isFinished()) {
                    if (holder instanceof LeftMessageHolder) {
                        holder.bubbleGiftPacketView.setBackgroundResource(R.drawable.message_command_gift_packet_bubble_left);
                    } else {
                        holder.bubbleGiftPacketView.setBackgroundResource(R.drawable.message_command_gift_packet_bubble_right);
                    }
                    // Row side picks the drawable: LeftMessageHolder rows use the left assets,
                    // right rows the right ones.
                    holder.bubbleGiftPacketView.setOnClickListener(v -> sendPacketCommand(giftSpreadData, v));
                } else {
                    if (holder instanceof LeftMessageHolder) {
                        holder.bubbleGiftPacketView.setBackgroundResource(R.drawable.message_command_gift_packet_bubble_left_enable);
                    } else {
                        holder.bubbleGiftPacketView.setBackgroundResource(R.drawable.message_command_gift_packet_bubble_right_enable);
                    }
                    holder.bubbleGiftPacketView.setOnClickListener(v -> openGiftPacket(giftSpreadData, v));
                }

                holder.commandTextView.setText(giftSpreadData.getPrompt());
                // The spread-gift command view opens the spread setup screen for the current room.
                holder.spreadGiftCommandView.setOnClickListener(this::openSpreadGiftSetting);
                holder.bubbleGiftPacketView.setOnLongClickListener(view -> onBubbleLongClick(holder, message, view));
            } else {
                holder.bubbleGiftPacketView.setVisibility(View.GONE);
                holder.giftBubbleView.setVisibility(View.VISIBLE);
                holder.clickOnceView.setTextColor(AppContext.getColor(R.color.three_white));
                // Left rows, which are other users' messages, invite a grab (or coin collection
                // for red gifts); right rows show the view text.
                if (holder instanceof LeftMessageHolder) {
                    if (ContentChecker.isRedGift(giftSpreadData.getGiftId())) {
                        holder.giftClickTextView.setText(R.string.vst_string_red_envelop_click_to_get_coin);
                    } else {
                        holder.giftClickTextView.setText(R.string.vst_string_chat_room_distribute_gift_click_to_grab);
                    }
                } else {
                    holder.giftClickTextView.setText(R.string.vst_string_chat_room_distribute_gift_click_to_view_an);
                }
                // A cached product image wins; only when the gift is not cached does the red-gift
                // or default bubble styling below apply.
                ProductInfo productInfo = GiftCache.getGiftInfoCached(giftSpreadData.getGiftId());
                if (productInfo != null) {
                    ImageLoader2.getGiftPicLoader().loadProduct(giftSpreadData.getGiftId(), "m", productInfo, holder.giftImageView);
                } else if (ContentChecker.isRedGift(giftSpreadData.getGiftId())) {
                    if (holder instanceof LeftMessageHolder) {
                        if (giftSpreadData.getVersion() != 3 && !giftSpreadData.isFinished()) {
                            holder.giftBubbleView.setBackgroundResource(R.drawable.red_envelop_message_left_receiving);
                        } else {
                            holder.giftBubbleView.setBackgroundResource(R.drawable.red_envelop_message_left_received);
                        }
                    } else {
                        if (giftSpreadData.getVersion() != 3 && !giftSpreadData.isFinished()) {
                            holder.giftBubbleView.setBackgroundResource(R.drawable.red_envelop_message_right_receiving);
                        } else {
                            holder.giftBubbleView.setBackgroundResource(R.drawable.red_envelop_message_right_received);
                        }
                    }
                    if (giftSpreadData.getVersion() != 3 && !giftSpreadData.isFinished()) {
                        ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.coin_room_message, holder.giftImageView);
                        holder.postscriptView.setTextColor(AppContext.getColor(R.color.white));
                        holder.giftClickTextView.setTextColor(AppContext.getColor(R.color.white));
                        holder.clickOnceView.setTextColor(AppContext.getColor(R.color.white));
                    } else {
                        ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.coin_room_message_clicked, holder.giftImageView);
                        holder.postscriptView.setTextColor(AppContext.getColor(R.color.red_envelop_send_text));
                        holder.giftClickTextView.setTextColor(AppContext.getColor(R.color.red_envelop_send_text));
                        holder.clickOnceView.setTextColor(AppContext.getColor(R.color.red_envelop_send_text));
                    }
                } else {
                    // Non-red gifts with no cached info get the default bubble and a fixed
                    // send-gift icon.
                    if (holder instanceof LeftMessageHolder) {
                        holder.giftBubbleView.setBackgroundResource(R.drawable.message_gift_packet_bubble_left);
                    } else {
                        holder.giftBubbleView.setBackgroundResource(R.drawable.message_gift_packet_bubble_right);
                    }
                    holder.postscriptView.setTextColor(AppContext.getColor(R.color.white));
                    holder.giftClickTextView.setTextColor(AppContext.getColor(R.color.white));
                    ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.send_gift_point_icon, holder.giftImageView);
                }
                String tip = giftSpreadData.getPrompt();
                // An empty prompt is replaced by the default tip, which is also used by the click
                // handler for the result screen.
                if (tip.equals("")) {
                    tip = context.getString(R.string.vst_string_chat_room_distribute_gift_default_tip_an);
                }
                holder.postscriptView.setText(tip);
                // Copied into an effectively final local so the anonymous listener can capture it.
                String finalTip = tip;
                holder.giftBubbleView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (giftSpreadData.isFinished()) {
                            // A finished red gift whose total is 2 or 3 still queries grab info;
                            // other finished spreads open the result screen, and unfinished
                            // spreads query grab info, the same as openGiftPacket.
                            if (ContentChecker.isRedGift(giftSpreadData.getGiftId()) && (giftSpreadData.getTotalGifts() == 2 || giftSpreadData.getTotalGifts() == 3)) {
                                DaoDaoManager.setTargetId(giftSpreadData.getGiftSpreadId());
                                GiftRequests.queryGrabGiftInfo(giftSpreadData.getGiftSpreadId(), 0);
                            } else {
                                SpreadGiftResultUI.startActivity(context, giftSpreadData.getGiftGroupId(), giftSpreadData.getGiftSpreadId(), finalTip, giftSpreadData.getGiftId());
                            }
                        } else {
                            DaoDaoManager.setTargetId(giftSpreadData.getGiftSpreadId());
                            GiftRequests.queryGrabGiftInfo(giftSpreadData.getGiftSpreadId(), 0);
                        }
                    }
                });
                holder.giftBubbleView.setOnLongClickListener(view -> onGiftLongClick(holder, message, view));
            }
            // True whenever spread data exists, for either spread type.
            return true;
        }
        holder.giftBubbleView.setVisibility(View.GONE);
        holder.bubbleGiftPacketView.setVisibility(View.GONE);
        return false;
    }

    /**
     * Builds one of three grab notices. When both the grab id and room id equal the current user
     * id, a fixed own-grab text is shown; when only the grab id does, the room name is formatted
     * in; otherwise the giver name is. Red gifts use the red-envelope strings and color in each
     * case.
     */
    private void bindGrabGiftNotify(ParcelableItem message, int position, GrabGiftHolder holder) {
        GiftGrabData giftGrabData = message.findData(GiftGrabData.class);
        if (giftGrabData == null) {
            return;
        }

        if (giftGrabData.getGiftGrabId() == MasterManager.getMasterId() && giftGrabData.getRoomId() == MasterManager.getMasterId()) {
            if (ContentChecker.isRedGift(giftGrabData.getGiftId())) {
                holder.prefixView.setText(R.string.red_envelop_you_grab_yourself);
                holder.flowerView.setTextColor(AppContext.getColor(R.color.red_envelop_message_postscript));
            } else {
                holder.prefixView.setText(R.string.chat_room_daodao_grab_gift_notify_prefix_format_3);
                holder.flowerView.setTextColor(AppContext.getColor(R.color.chat_room_distribute_gift_header_color));
            }
            // Status 1 adds the finished line under the notice; any other status hides it so
            // recycled rows stay clean.
            if (giftGrabData.getStatus() == 1) {
                Log2.debug("msg.getState()================" + giftGrabData.getStatus());
                String overMsg;
                if (ContentChecker.isRedGift(giftGrabData.getGiftId())) {
                    overMsg = context.getString(R.string.red_envelop_had_finished);
                } else {
                    overMsg = context.getString(R.string.vst_string_chat_room_daodao_grab_gift_notify_prefix_format_4);
                }
                holder.overView.setText(String.format(overMsg));
                holder.overView.setVisibility(View.VISIBLE);
            } else {
                holder.overView.setVisibility(View.GONE);
            }
        } else if (giftGrabData.getGiftGrabId() == MasterManager.getMasterId()) {
            String format;
            if (ContentChecker.isRedGift(giftGrabData.getGiftId())) {
                format = context.getString(R.string.red_envelop_someone_grab_yours);
                holder.flowerView.setTextColor(AppContext.getColor(R.color.red_envelop_message_postscript));
            } else {
                format = context.getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_2);
                holder.flowerView.setTextColor(AppContext.getColor(R.color.chat_room_distribute_gift_header_color));
            }
            // The name is abbreviated before formatting so its index and length below match the
            // text actually shown.
            String giveName = abbreviate(giftGrabData.getRoomName());
            String content = String.format(format, giveName);

            // First occurrence of the name is highlighted with a fixed color value.
            int index1 = content.indexOf(giveName);
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            ssb.setSpan(new ForegroundColorSpan(-15844), index1, index1 + giveName.length(), 0);
            holder.prefixView.setText(ssb);
            if (giftGrabData.getStatus() == 1) {
                String overMsg;
                if (ContentChecker.isRedGift(giftGrabData.getGiftId())) {
                    overMsg = context.getString(R.string.red_envelop_had_finished);
                } else {
                    overMsg = context.getString(R.string.vst_string_chat_room_daodao_grab_gift_notify_prefix_format_4);
                }
                holder.overView.setText(String.format(overMsg));
                holder.overView.setVisibility(View.VISIBLE);
            } else {
                holder.overView.setVisibility(View.GONE);
            }
        } else {
            String format;
            if (ContentChecker.isRedGift(giftGrabData.getGiftId())) {
                format = context.getString(R.string.red_envelop_you_grab_someone);
                holder.flowerView.setTextColor(AppContext.getColor(R.color.red_envelop_message_postscript));
            } else {
                format = context.getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_1);
                holder.flowerView.setTextColor(AppContext.getColor(R.color.chat_room_distribute_gift_header_color));
            }
            // This case never shows the finished line, whatever the status.
            String giveName = abbreviate(giftGrabData.getGiverName());

            String content = String.format(format, giveName);
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            int index1 = content.indexOf(giveName);
            ssb.setSpan(new ForegroundColorSpan(-236169), index1, index1 + giveName.length(), 0);
            holder.prefixView.setText(ssb);
            holder.overView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the paired pet's avatar and a two-name sentence with both names highlighted; returns
     * early when no MatchGameData is attached.
     */
    private void bindHitPetNotify(ParcelableItem message, HitPetHolder holder) {
        MatchGameData matchGameData = message.findData(MatchGameData.class);
        if (matchGameData == null) {
            return;
        }

        holder.hitPetAvatarView.setVisibility(View.VISIBLE);
        ImageLoader2.getCircleLoader().loadPetAvatar(matchGameData.getPairId(), holder.hitPetAvatarView);

        String nameStr1 = abbreviate(matchGameData.getUserName());
        String nameStr2 = abbreviate(matchGameData.getPairName());

        String message1 = AppContext.getAppContext().getString(R.string.vst_string_chat_room_daodao_hit_pet_format_an, nameStr1, nameStr2);
        // The first span starts at 0 and the second search starts after the first name, so the
        // format string must begin with the user name. With names "abc" and "de", the first span
        // covers 0 to 3 and "de" is searched from index 3.
        int index2 = message1.indexOf(nameStr2, nameStr1.length());

        SpannableStringBuilder msgStr = new SpannableStringBuilder(message1);
        msgStr.setSpan(new ForegroundColorSpan(-15844), 0, nameStr1.length(), 0);
        msgStr.setSpan(new ForegroundColorSpan(-15844), index2, index2 + nameStr2.length(), 0);
        holder.hitPetMsgView.setText(msgStr);
    }

    /**
     * Files a report on the sender, with type 2 for media types 2 and 27 and type 1 otherwise. The
     * content is chosen in order: picture path, long-text summary or file text, plain text, spread
     * prompt or its default tip, and finally an empty string.
     */
    private void reportMessage(ParcelableItem message) {
        int type = 1;
        if (message.getMediaType() == 2 || message.getMediaType() == 27) {
            type = 2;
        }
        int reportedId = message.getUserId();
        String reportedName = message.getUserName();
        String reportedContent;
        if (message.findData(PictureAttachmentData.class) != null) {
            reportedContent = message.findData(PictureAttachmentData.class).getWpPath();
        } else if (message.findData(LongTextAttachmentData.class) != null) {
            LongTextAttachmentData longTextAttachmentData = message.findData(LongTextAttachmentData.class);
            // A long text with no summary is reported by the text of its local file.
            if (TextUtils.isEmpty(longTextAttachmentData.getSummary())) {
                reportedContent = FileUtils.readText(longTextAttachmentData.getLpPath());
            } else {
                reportedContent = longTextAttachmentData.getSummary();
            }
        } else if (message.findData(TextData.class) != null) {
            reportedContent = message.findData(TextData.class).getText();
        } else if (message.findData(GiftSpreadData.class) != null) {
            reportedContent = message.findData(GiftSpreadData.class).getPrompt();
            if (TextUtils.isEmpty(reportedContent)) {
                reportedContent = context.getString(R.string.vst_string_chat_room_distribute_gift_default_tip_an);
            }
        } else {
            reportedContent = "";
        }
        RoomHelper.reportRoomUser(type, reportedId, reportedName, reportedContent);
    }

    /**
     * Builds the magic finger notice from the ItemInfo inside ItemWrapper, using getCount() and
     * getRank() as the two user ids and getTotal() for the icon.
     */
    private void bindMagicFinger(ParcelableItem message, MagicNotifyHolder holder) {
        ItemInfo itemInfo = message.findData(ItemWrapper.class).getItem();
        if (itemInfo == null) {
            return;
        }

        // Display names fall back to UserCardManager's stored names for those ids.
        String fromName = UserDisplayHelper.getDisplayNameOr(itemInfo.getCount(), null, UserCardManager.getUserName(itemInfo.getCount()));
        String toName = UserDisplayHelper.getDisplayNameOr(itemInfo.getRank(), null, UserCardManager.getUserName(itemInfo.getRank()));
        Context appContext = AppContext.getAppContext();
        ParseIOSEmoji.EmojiType emojiType = ParseIOSEmoji.EmojiType.SMALL;
        SpannableStringBuilder ssbName = ParseIOSEmoji.getContainFaceString(appContext, fromName, emojiType);
        SpannableStringBuilder ssbToName = ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(), toName, emojiType);
        // Emoji are parsed first and the text is then flattened back to a String, so any emoji
        // spans are lost and the length used for abbreviation counts the parsed text.
        String nameStr1 = abbreviate(String.valueOf(ssbName));
        String nameStr2 = abbreviate(String.valueOf(ssbToName));
        // The third format argument is always empty, and the suffix view is cleared as well.
        String contentText = String.format(context.getString(R.string.magic_finger_use_tips), nameStr1, nameStr2, "");
        SpannableStringBuilder ssb = new SpannableStringBuilder(contentText);
        // Spans assume the text starts with the first name followed by exactly one separator
        // character. With "abc" and "de", they cover 0 to 3 and 4 to 6.
        ssb.setSpan(new ForegroundColorSpan(-236169), 0, nameStr1.length(), 0);
        ssb.setSpan(new ForegroundColorSpan(-236169), nameStr1.length() + 1, nameStr1.length() + 1 + nameStr2.length(), 0);
        holder.prefixView.setText(ssb);
        holder.suffixView.setText("");
        holder.flowerView.setImageResource(RoomHelper.getAccompanyIcon(itemInfo.getTotal()));
    }

    /**
     * Opens the kick-or-blacklist dialog in mode 1 for the given user, but only when the current
     * user owns the room.
     */
    private void addToBlacklist(int userId) {
        if (MasterManager.getMasterId() != ownerId) {
            return;
        }
        RoomHelper.showKickOrBlacklistDialog((BaseActivity) context, userId, 1);
    }

    /**
     * Shows a giver and receiver magic notice and then loads an animation whose magic id is the
     * entry's level; the frame starts later, when the loader calls back.
     */
    private void bindMagicNotify(ParcelableItem message, int position, MagicNotifyHolder holder) {
        RoomEntry entry = message.findData(RoomEntry.class);
        if (entry == null) {
            return;
        }

        String prefix = context.getString(R.string.chat_room_daodao_magic_notify_prefix_format);
        String suffix = context.getString(R.string.vst_string_chat_room_daodao_magic_notify_prefix_suffix);
        String giverName = abbreviate(entry.getGiveName());
        String receiverName = abbreviate(entry.getReceiveName());

        if (RtlUtils.isRTL()) {
            String RTM_CHAR = "\u200f";
            giverName = RTM_CHAR + giverName + RTM_CHAR;
            receiverName = RTM_CHAR + receiverName + RTM_CHAR;
        }

        // The prefix format must place the giver at the start and one character before the
        // receiver for the spans below to line up.
        String prefixText = String.format(prefix, giverName, receiverName);
        Log2.info(ALU_MESSAGE, prefixText);

        SpannableStringBuilder ssb = new SpannableStringBuilder(prefixText);
        // This uses the same one-separator layout. In RTL the marks are already inside giverName and
        // receiverName, so their lengths count them.
        ssb.setSpan(new ForegroundColorSpan(-236169), 0, giverName.length(), 0);
        ssb.setSpan(new ForegroundColorSpan(-236169), giverName.length() + 1, giverName.length() + 1 + receiverName.length(), 0);
        holder.prefixView.setText(ssb);
        holder.suffixView.setText(suffix);

        MagicInfo magicInfo = new MagicInfo();
        magicInfo.setMagicId(entry.getLevel());
        // The callback may arrive after binding, so onMagicNotifyAnimationLoaded moves the work to
        // the UI thread.
        MagicAnimationLoader.loadAnimationAsync(magicInfo, drawable -> onMagicNotifyAnimationLoaded(holder, drawable));
    }

    /**
     * Reads the field once into a local so a concurrent setter cannot null it between the check
     * and the call.
     */
    private void notifyAltClick(int userId, String nickname) {
        AltClickListener listener = altClickListener;
        if (listener != null) {
            listener.onClickAlt(userId, nickname);
        }
    }

    /**
     * Shows the friend-aware display name in white and, on a tap, passes the raw message user
     * name, not the shown one, to the alt listener.
     */
    private void bindNameClick(ParcelableItem message, LeftMessageHolder leftHolder) {
        String name = FriendManager.getUserNameOrDefault(message.getUserId(), message.getUserName());
        leftHolder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
        leftHolder.nameView.setText(name);
        leftHolder.nameView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                notifyAltClick(message.getUserId(), message.getUserName());
            }
        });
    }

    /**
     * Makes this holder the state listener of the message it now shows. It detaches from a
     * previous, different message, clears every listener on the new message and then adds itself,
     * so a reused holder does not keep receiving updates for a message it no longer shows.
     */
    private void resetRightMessage(RightMessageHolder holder, ParcelableItem message) {
        if (holder.boundMessage != null && holder.boundMessage != message) {
            holder.boundMessage.removeListener(holder);
        }
        holder.boundMessage = message;
        message.clearListeners();
        message.clearListenerMap();
        message.addListener(holder);
        // Applied right after registration so the view matches the state current at bind time;
        // later changes arrive through onStateChanged.
        bindResendState(holder, message);
    }

    /**
     * Only state 3 shows the state view, with empty text, and a tap on it calls resendMessage; any
     * other state hides it.
     */
    private void bindResendState(RightMessageHolder holder, ParcelableItem message) {
        if (message.getState() == 3) {
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setText("");
            holder.stateView.setOnClickListener(v -> resendOnClick(message, v));
        } else {
            holder.stateView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the sender id before the honor query so LeftMessageHolder.onGetUserHonor can ignore
     * replies for an earlier user after the holder is reused.
     */
    private void bindUserHonor(LeftMessageHolder holder, ParcelableItem message) {
        holder.userId = message.getUserId();
        // Icons start invisible, keeping their space, until the honor reply decides them.
        holder.superAccountIconView.setVisibility(View.INVISIBLE);
        holder.nobleIconView.setVisibility(View.INVISIBLE);
        UserDisplayHelper.queryUserHonor(message.getUserId(), new UserInfoDispatcher(holder), false);
    }

    // Names longer than six characters are cut to their first five plus "..."
    private String abbreviate(String str) {
        return !TextUtils.isEmpty(str) && str.length() > 6 ? str.substring(0, 5) + "..." : str;
    }

    /**
     * Hides the nameplate for a null or empty label; otherwise colors it by role, checking the
     * current room's owner before its manager.
     */
    private void bindNameplate(LeftMessageHolder holder, ParcelableItem message) {
        if (message.getLabel() == null || message.getLabel().isEmpty()) {
            holder.nameplateView.setVisibility(View.GONE);
            return;
        }

        holder.nameplateView.setVisibility(View.VISIBLE);
        holder.nameplateView.setText(message.getLabel());
        if (ChatRoomManager.getCurrentRoom().getOwnerId() == message.getUserId()) {
            holder.nameplateView.setTextColor(Color.parseColor("#AE613B"));
            holder.nameplateView.setBackgroundResource(R.drawable.item_chat_room_nameplate_tag_bg);
        } else if (ChatRoomManager.getCurrentRoom().getManagerId() == message.getUserId()) {
            holder.nameplateView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.nameplateView.setBackgroundResource(R.drawable.item_chat_room_nameplate_manager_tag_bg);
        } else {
            holder.nameplateView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.nameplateView.setBackgroundResource(R.drawable.item_chat_room_nameplate_nomal_tag_bg);
        }
    }

    /**
     * Uses the same 300-second date rule as bindTimeLabel, then shows the sender and underlines
     * the first occurrence of their name inside the text.
     */
    private void bindLuckyMsg(ParcelableItem message, LuckyMsgHolder holder, int position) {
        if (position == 0) {
            holder.datetimeView.setVisibility(View.VISIBLE);
            holder.datetimeView.setText(MessageUtils.formatTimestamp(context, message.getLeaveTime()));
        } else {
            Message2 prevMessage = getItems().get(position - 1);
            if (message.getLeaveTime() - prevMessage.getLeaveTime() > 300) {
                holder.datetimeView.setVisibility(View.VISIBLE);
                holder.datetimeView.setText(MessageUtils.formatTimestamp(context, message.getLeaveTime()));
            } else {
                holder.datetimeView.setVisibility(View.GONE);
            }
        }

        // Name and avatar taps both open the sender's home page.
        holder.nameView.setOnClickListener(v -> openFriendHomeByContent(message, v));
        holder.nameView.setText(message.getUserName());
        ImageLoader2.getAvatarLoader().loadAvatar(message.getUserId(), holder.avatarView);
        holder.avatarView.setOnClickListener(v -> openFriendHomeByAvatar(message, v));

        TextData textData = message.findData(TextData.class);
        if (textData != null) {
            SpannableStringBuilder content = new SpannableStringBuilder(textData.getText());
            // Only the first occurrence is underlined; a text that does not contain the name shows
            // no underline.
            int nameIndex = textData.getText().indexOf(message.getUserName());
            if (nameIndex != -1) {
                // Inclusive-exclusive flags make the span grow if text is inserted at its start
                // but not at its end.
                content.setSpan(new AccompanyMessageView.ColorUnderlineSpan(Color.parseColor("#fad857")), nameIndex,
                        nameIndex + message.getUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Emoji are parsed after the span is set, on the spanned builder, so the underline is
            // part of the input.
            holder.contentView.setText(ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(), content, ParseIOSEmoji.EmojiType.BIG));
        }
    }

    /**
     * Same 300-second date rule as bindTimeLabel, then the sender's name, avatar and emoji-parsed
     * text; a message with no TextData keeps the holder's previous content text.
     */
    private void bindAllRoomMsg(ParcelableItem message, AllRoomMsgHolder holder, int position) {
        if (position == 0) {
            holder.datetimeView.setVisibility(View.VISIBLE);
            holder.datetimeView.setText(MessageUtils.formatTimestamp(context, message.getLeaveTime()));
        } else {
            Message2 prevMessage = getItems().get(position - 1);
            if (message.getLeaveTime() - prevMessage.getLeaveTime() > 300) {
                holder.datetimeView.setVisibility(View.VISIBLE);
                holder.datetimeView.setText(MessageUtils.formatTimestamp(context, message.getLeaveTime()));
            } else {
                holder.datetimeView.setVisibility(View.GONE);
            }
        }

        holder.nameView.setText(message.getUserName());
        holder.nameView.setOnClickListener(v -> openFriendHomeByName(message, v));

        ImageLoader2.getAvatarLoader().loadAvatar(message.getUserId(), holder.avatarView);
        holder.avatarView.setOnClickListener(v -> openFriendHomeByNameplate(message, v));

        TextData textData = message.findData(TextData.class);
        if (textData != null) {
            holder.contentView.setText(ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(), textData.getText(), ParseIOSEmoji.EmojiType.BIG));
        }
    }

    /**
     * Seat state -1 hides the magic view; 0 leaves it as it is; any other value is used as a magic
     * id and loaded asynchronously, showing the view at once.
     */
    private void bindMagicAnimation(BaseMessageHolder holder, ParcelableItem message) {
        int magicId = ChatRoomManager.getSeatState(message.getUserId());
        if (magicId != -1) {
            if (magicId != 0) {
                holder.magicAnimationView.setVisibility(View.VISIBLE);
                MagicInfo magicInfo = new MagicInfo();
                magicInfo.setMagicId(magicId);
                MagicAnimationLoader.loadAnimationAsync(magicInfo, drawable -> onMagicAnimationLoaded(holder, drawable));
            }
        } else {
            // INVISIBLE, not GONE, so the row keeps its layout whether or not an animation plays.
            holder.magicAnimationView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same 300-second date rule as bindTimeLabel; then a small avatar and the text, with an
     * optional highlighted phrase from ActionData that opens the sender's home page.
     */
    private void bindFollowTips(ParcelableItem message, int position, FollowTipsHolder holder) {
        if (position == 0) {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(MessageUtils.formatTimestamp(context, message.getLeaveTime()));
        } else {
            Message2 prevMessage = getItems().get(position - 1);
            if (message.getLeaveTime() - prevMessage.getLeaveTime() > 300) {
                holder.dateView.setVisibility(View.VISIBLE);
                holder.dateView.setText(MessageUtils.formatTimestamp(context, message.getLeaveTime()));
            } else {
                holder.dateView.setVisibility(View.GONE);
            }
        }

        ImageLoader2.getAvatarLoader().loadAvatar(message.getUserId(), holder.avatarView, "xxs");
        holder.avatarView.setOnClickListener(v -> openFriendHomeFromFollowTips(message, v));
        TextData textData = message.findData(TextData.class);
        if (textData != null) {
            SpannableString content = new SpannableString(textData.getText());
            ActionData linkData = message.findData(ActionData.class);
            if (linkData != null) {
                // A non-empty highlight color string is parsed as the link color; otherwise the
                // light theme color is used.
                int linkColor = !TextUtils.isEmpty(linkData.getHighlightColor()) ? Color.parseColor(linkData.getHighlightColor()) : AppContext.getColor(R.color.v5_theme_color_light);
                String linkText = linkData.getHighlight();
                if (!TextUtils.isEmpty(linkText)) {
                    // The last occurrence is linked, so with text "see ab ab" and highlight "ab"
                    // the second "ab" becomes the link.
                    int lastIndex = textData.getText().lastIndexOf(linkText);
                    ClickableSpan linkSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            openFriendHome(message.getUserId());
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(linkColor);
                            ds.setUnderlineText(false);
                        }
                    };
                    if (lastIndex != -1) {
                        content.setSpan(linkSpan, lastIndex, lastIndex + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // The link text is missing from the message, so it is appended
                        String fullText = textData.getText() + linkText;
                        content = new SpannableString(fullText);
                        // Searching the joined text from the end finds the appended copy, which
                        // starts at the old text length.
                        int appendedIndex = fullText.lastIndexOf(linkText);
                        content.setSpan(linkSpan, appendedIndex, appendedIndex + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // LinkMovementMethod is what lets a TextView pass taps to ClickableSpan;
                    // without it the link is drawn but not clickable.
                    holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            // Clears any compound drawables on the content view before the text is set.
            holder.contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.contentView.setText(ParseIOSEmoji.getContainFaceString(context, content, ParseIOSEmoji.EmojiType.BIG));
        }
    }

    /**
     * Binds a row from another user. reset runs first so the reused message layout is cleared,
     * then the tags, name, time, avatar, magic, honor and nameplate are applied.
     */
    private void bindLeftMessage(ParcelableItem message, int position, LeftMessageHolder holder) {
        holder.reset();
        // Owner tag compares the sender with ownerId; the manager tag asks ChatRoomManager.
        holder.ownerTagView.setVisibility(message.getUserId() == ownerId ? View.VISIBLE : View.GONE);
        holder.managerTagView.setVisibility(ChatRoomManager.isRoomManager(message.getUserId()) ? View.VISIBLE : View.GONE);
        bindNameClick(message, holder);
        bindTimeLabel(holder, message, position);
        bindAvatar(holder, message);
        bindMagicAnimation(holder, message);
        bindUserHonor(holder, message);
        bindNameplate(holder, message);
        // The message layout is shown only when no spread data exists and bindMessage accepts the
        // message; otherwise it is hidden.
        if (!bindGiftPacket(holder, message) && holder.messageLayout.bindMessage(message)) {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setOnLongClickListener(view -> onLeftContentLongClick(holder, message, view));
        } else {
            holder.messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a row sent by the current user, with listener reset and resend state in place of name,
     * honor and nameplate.
     */
    private void bindRightMessage(ParcelableItem message, int position, RightMessageHolder holder) {
        holder.reset();
        message.clearListeners();
        bindTimeLabel(holder, message, position);
        bindAvatar(holder, message);
        bindMagicAnimation(holder, message);
        resetRightMessage(holder, message);
        if (!bindGiftPacket(holder, message) && holder.messageLayout.bindMessage(message)) {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setOnLongClickListener(view -> onRightContentLongClick(holder, message, view));
        } else {
            holder.messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tips rows never show a date; the tips view renders the message for the user's own profile
     * type.
     */
    private void bindTips(ParcelableItem message, int position, TipsHolder holder) {
        holder.dateView.setVisibility(View.GONE);
        holder.tipsView.bind(message, ProfileTypeHelper.getSelfProfileType());
    }

    /**
     * Requests the room action for the user only when the current user owns the room.
     */
    private void kickOutUser(int userId) {
        if (MasterManager.getMasterId() != ownerId) {
            return;
        }
        RoomHelper.requestRoomAction(userId);
    }

    /**
     * The four openFriendHomeBy* methods are identical: they open the sender's home page with
     * source 4, tagged with the host activity's simple class name.
     */
    private void openFriendHomeByName(ParcelableItem message, View view) {
        FriendHomeUI.startActivity((Activity) context, message.getUserId(), 0, 4, context.getClass().getSimpleName());
    }

    private void openFriendHomeByNameplate(ParcelableItem message, View view) {
        FriendHomeUI.startActivity((Activity) context, message.getUserId(), 0, 4, context.getClass().getSimpleName());
    }

    private void openFriendHomeByContent(ParcelableItem message, View view) {
        FriendHomeUI.startActivity((Activity) context, message.getUserId(), 0, 4, context.getClass().getSimpleName());
    }

    private void openFriendHomeByAvatar(ParcelableItem message, View view) {
        FriendHomeUI.startActivity((Activity) context, message.getUserId(), 0, 4, context.getClass().getSimpleName());
    }

    /**
     * A registered avatar listener takes over the tap entirely; the home page opens only when none
     * is set.
     */
    private void onAvatarClick(int userId, View view) {
        AvatarClickListener listener = avatarClickListener;
        if (listener != null) {
            listener.onClickAvatar(view, userId);
        } else {
            openFriendHome(userId);
        }
    }

    /**
     * Winner and loser avatars open home pages with source 2 and the current user's profile type.
     */
    private void openWinnerHome(ChallengeResultData data, View view) {
        FriendHomeUI.startActivity(context, data.getWinnerId(), 0, 2, context.getClass().getSimpleName(), ProfileTypeHelper.getSelfProfileType());
    }

    private void openLoserHome(ChallengeResultData data, View view) {
        FriendHomeUI.startActivity(context, data.getLoserId(), 0, 2, context.getClass().getSimpleName(), ProfileTypeHelper.getSelfProfileType());
    }

    /**
     * Resolves the tapped label by comparing it with each known string resource in turn; the first
     * match wins, and unmatched labels go to the message layout.
     */
    private void onMenuItemSelected(String[] items, ParcelableItem message, BaseMessageHolder holder, DialogInterface dialog, int which) {
        String item = items[which];
        if (item.equals(context.getString(R.string.vst_string_chat_room_mask_cancel))) {
            DaoDaoManager.removeMask(message.getUserId());
        } else if (item.equals(context.getString(R.string.vst_string_chat_room_mask))) {
            DaoDaoManager.maskUser(message.getUserId());
        } else if (item.equals(context.getString(R.string.vst_string_common_copy))) {
            MessageFactory.copyMessageText(message);
        } else if (item.equals(context.getString(R.string.common_resend))) {
            resendMessage(message);
        } else if (item.equals(context.getString(R.string.vst_string_chat_room_daodao_kick))) {
            kickOutUser(message.getUserId());
        } else if (item.equals(context.getString(R.string.vst_string_chat_room_blacklist))) {
            addToBlacklist(message.getUserId());
        } else if (item.equals(context.getString(R.string.vst_string_common_accuse))) {
            reportMessage(message);
        } else if (item.equals(context.getString(R.string.vst_string_chat_room_daodao_attention_ta))) {
            followUser(message.getUserId());
        } else if (item.equals(context.getString(R.string.chat_room_daodao_alt_ta))) {
            notifyAltClick(message.getUserId(), message.getUserName());
        } else if (item.equals(context.getString(R.string.vst_string_chat_room_daodao_attention_cancel))) {
            unfollowUser(message.getUserId());
        } else if (item.equals(context.getString(R.string.vst_string_chat_room_give_flower))) {
            // Shows the send-gift dialog for the sender with the room-user-list source.
            SendGiftDialog.Companion.newInstance(GiftSource.FROM_ROOM_USER_LIST, message.getUserId()).show(context);
        } else if (item.equals(context.getString(R.string.vst_string_common_revoke))) {
            revokeMessage(message);
        } else {
            holder.messageLayout.handleMenuItem(item);
        }
    }

    private void onMenuDismiss(DialogInterface dialogInterface) {
        DialogStateListener listener = dialogStateListener;
        if (listener != null) {
            listener.dialogSate(false);
        }
    }

    private void onMenuShow(DialogInterface dialogInterface) {
        DialogStateListener listener = dialogStateListener;
        if (listener != null) {
            listener.dialogSate(true);
        }
    }

    /**
     * Marks the spread as the target and queries its grab info with 0 as the second argument.
     */
    private static void openGiftPacket(GiftSpreadData giftSpreadData, View view) {
        DaoDaoManager.setTargetId(giftSpreadData.getGiftSpreadId());
        GiftRequests.queryGrabGiftInfo(giftSpreadData.getGiftSpreadId(), 0);
    }

    /**
     * Sets and starts the animation frame on the notice's image view.
     */
    private static void startMagicAnimation(MagicNotifyHolder holder, AnimationDrawable drawable) {
        holder.flowerView.setImageDrawable(drawable);
        drawable.start();
    }

    private static void startHolderMagicAnimation(BaseMessageHolder holder, AnimationDrawable drawable) {
        holder.magicAnimationView.setImageDrawable(drawable);
        drawable.start();
    }

    /**
     * Checks the network first, then the user's online status, showing a different toast for each
     * failure; only when both pass is the message sent again and the list refreshed.
     */
    private void resendMessage(ParcelableItem message) {
        if (!NetworkHelper.isConnected(context)) {
            ((BaseActivity) context).showToast(R.string.vst_string_common_network_unavailable);
        } else if (!MasterManager.isUserOnline()) {
            ((BaseActivity) context).showToast(R.string.common_network_error);
        } else {
            DaoDaoManager.sendMessageAndRefresh(message);
        }
    }

    /**
     * Loads a small avatar, records the user id, queries honor, and routes taps to onAvatarClick.
     */
    private void bindAvatar(BaseMessageHolder holder, ParcelableItem message) {
        int userId = message.getUserId();
        ImageLoader2.getAvatarLoader().loadAvatar(message.getUserId(), holder.avatarView, "xxs");
        holder.userId = userId;
        UserDisplayHelper.queryUserHonor(userId, new UserInfoDispatcher(holder), false);
        holder.avatarView.setOnClickListener(view -> onAvatarClick(userId, view));
        // Long-pressing someone else's avatar triggers an alt; the current user's own avatar gets
        // no long-press handler here.
        if (userId != MasterManager.getMasterId()) {
            holder.avatarView.setOnLongClickListener(view -> onAvatarLongClick(message, view));
        }
    }

    /**
     * Shows winner and loser avatars, the winner's name, and up to five gift slots; returns early
     * without ChallengeResultData.
     */
    private void bindChallengeResult(ParcelableItem message, ChallengeResultHolder holder) {
        ChallengeResultData data = message.findData(ChallengeResultData.class);
        if (data == null) {
            return;
        }
        ImageLoader2.getAvatarLoader().loadAvatar(data.getWinnerId(), holder.winnerAvatarView, "xxs");
        ImageLoader2.getAvatarLoader().loadAvatar(data.getLoserId(), holder.loserAvatarView, "xxs");
        holder.winnerAvatarView.setOnClickListener(view -> openWinnerHome(data, view));
        holder.loserAvatarView.setOnClickListener(view -> openLoserHome(data, view));
        holder.winnerNameView.setText(data.getWinnerName());
        // All five slots are hidden first so slots beyond the current gift count stay hidden on
        // reused holders.
        for (WebImageProxyView view : holder.giftViews) {
            view.setVisibility(View.GONE);
        }
        for (TextView view : holder.giftNumViews) {
            view.setVisibility(View.GONE);
        }
        // The holder has five slots, so the gift list must hold at most five entries.
        if (data.getGifts().size() > 0) {
            holder.giftContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.getGifts().size(); i++) {
                ItemRank gift = data.getGifts().get(i);
                // A gift with score 0 or less keeps its slot hidden, though its image and count
                // are still loaded.
                holder.giftViews[i].setVisibility(gift.getScore() > 0 ? View.VISIBLE : View.GONE);
                holder.giftNumViews[i].setVisibility(gift.getScore() > 0 ? View.VISIBLE : View.GONE);
                ImageLoader2.getGiftPicLoader().loadGiftImage(gift.getItemId(), "m", holder.giftViews[i]);
                holder.giftNumViews[i].setText(String.format(context.getString(R.string.chat_room_challenge_daodao_get_unit),
                        Integer.valueOf(gift.getScore())));
            }
        } else {
            holder.giftContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the view type in a fixed order. Media types 8 and 17 always give 5; then message types
     * 1007, 1004, 1001, 1005, 1002 and 1006 and media types 1301 and 1311 are tested before
     * direction. A message with type 1001 and direction 1 therefore gets 2, not 1.
     */
    @Override
    public int getItemViewType(int position) {
        ParcelableItem message = getItems().get(position);
        if (message.getMediaType() != 8 && message.getMediaType() != 17) {
            if (message.getMsgType() == 1007) {
                return 9;
            }
            if (message.getMediaType() == 1301) {
                return 8;
            }
            if (message.getMsgType() == 1004) {
                return 4;
            }
            if (message.getMsgType() == 1001) {
                return 2;
            }
            if (message.getMsgType() == 1005) {
                return 6;
            }
            if (message.getMsgType() == 1002) {
                return 3;
            }
            if (message.getMsgType() == 1006) {
                return 7;
            }
            // Media type 1311 splits by rank: rank 1 gives 11, any other rank 10.
            if (message.getMediaType() == 1311) {
                if (message.getRank() == 1) {
                    return 11;
                }
                return 10;
            }
            // Direction 1 gives the left row; everything left, including direction 0, gives 0,
            // which onCreateViewHolder builds as a right row.
            if (message.getIoType() == 1) {
                return 1;
            }
            return 0;
        }
        return 5;
    }

    /**
     * Dispatches by holder class first; view types 6 and 7 share MagicNotifyHolder, so they are
     * told apart by recomputing the view type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ParcelableItem message = getItems().get(position);
        if (holder instanceof LeftMessageHolder) {
            bindLeftMessage(message, position, (LeftMessageHolder) holder);
        } else if (holder instanceof RightMessageHolder) {
            bindRightMessage(message, position, (RightMessageHolder) holder);
        } else if (holder instanceof GiftNotifyHolder) {
            // Gift notify rows bind only for message type 1001, the only type getItemViewType maps
            // to this holder.
            if (message.getMsgType() == 1001) {
                bindGiftNotify(message, position, (GiftNotifyHolder) holder);
            }
        } else if (holder instanceof GrabGiftHolder) {
            bindGrabGiftNotify(message, position, (GrabGiftHolder) holder);
        } else if (holder instanceof ChallengeResultHolder) {
            bindChallengeResult(message, (ChallengeResultHolder) holder);
        } else if (holder instanceof TipsHolder) {
            bindTips(message, position, (TipsHolder) holder);
        } else if (getItemViewType(position) == 7) {
            bindMagicFinger(message, (MagicNotifyHolder) holder);
        } else if (getItemViewType(position) == 6) {
            bindMagicNotify(message, position, (MagicNotifyHolder) holder);
        } else if (getItemViewType(position) == 10) {
            bindAllRoomMsg(message, (AllRoomMsgHolder) holder, position);
        } else if (getItemViewType(position) == 11) {
            bindLuckyMsg(message, (LuckyMsgHolder) holder, position);
        } else if (holder instanceof FollowTipsHolder) {
            bindFollowTips(message, position, (FollowTipsHolder) holder);
        } else if (holder instanceof HitPetHolder) {
            bindHitPetNotify(message, (HitPetHolder) holder);
        }
    }

    /**
     * Each view type has its own holder except 6 and 7, which share one layout; 0 and any unknown
     * type fall to the default right-message holder.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new LeftMessageHolder(parent);
            case 2:
                return new GiftNotifyHolder(parent);
            case 3:
                return new GrabGiftHolder(parent);
            case 4:
                return new ChallengeResultHolder(parent);
            case 5:
                return new TipsHolder(parent);
            case 6:
            case 7:
                return new MagicNotifyHolder(parent);
            case 8:
                return new FollowTipsHolder(parent);
            case 9:
                return new HitPetHolder(parent);
            case 10:
                return new AllRoomMsgHolder(parent);
            case 11:
                return new LuckyMsgHolder(parent);
            default:
                return new RightMessageHolder(parent);
        }
    }

    /**
     * Clears the online, wealth and charm badges of a recycled left row so a previous user's
     * badges do not show before the new honor reply arrives.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof LeftMessageHolder) {
            LeftMessageHolder leftHolder = (LeftMessageHolder) holder;
            leftHolder.charmView.setVisibility(View.GONE);
            leftHolder.wealthView.setVisibility(View.GONE);
            leftHolder.onlineView.setVisibility(View.GONE);
            leftHolder.charmView.setImageDrawable(null);
            leftHolder.wealthView.setImageDrawable(null);
            leftHolder.onlineView.setImageDrawable(null);
        }
    }

    private void followUser(int userId) {
        DaoDaoManager.favoriteUser(userId);
    }

    /**
     * Uses the current foreground activity, not the adapter's context, with source 4 and this
     * adapter's class name as the tag.
     */
    private void openFriendHome(int userId) {
        FriendHomeUI.startActivity(AppContext.getCurrentActivity(), userId, 0, 4, DaoDaoAdapter.class.getSimpleName());
    }

    private void resendOnClick(ParcelableItem message, View view) {
        resendMessage(message);
    }

    private void openFriendHomeFromFollowTips(ParcelableItem message, View view) {
        openFriendHome(message.getUserId());
    }

    /**
     * Returns false, so the long click is not consumed even though the menu is shown.
     */
    private boolean onLeftContentLongClick(LeftMessageHolder holder, ParcelableItem message, View view) {
        showMessageMenu(holder, message);
        return false;
    }

    private boolean onRightContentLongClick(RightMessageHolder holder, ParcelableItem message, View view) {
        showMessageMenu(holder, message);
        return false;
    }

    /**
     * Returns true, consuming the long press after passing the sender to the alt listener.
     */
    private boolean onAvatarLongClick(ParcelableItem message, View view) {
        notifyAltClick(message.getUserId(), message.getUserName());
        return true;
    }

    /**
     * Sends the spread's prompt text through MessageProxy under a fixed message id.
     */
    private static void sendPacketCommand(GiftSpreadData giftSpreadData, View view) {
        MessageProxy.sendMessage(40120322, giftSpreadData.getPrompt());
    }

    private void openSpreadGiftSetting(View view) {
        // The room id is narrowed to int for the spread setup screen, opened with mode 1 and true.
        SpreadGiftSetUI.startActivity(context, 1, (int) ChatRoomManager.getCurrentRoom().getRoomId(), true);
    }

    /**
     * Bubble and gift long-presses show the same menu and consume the event.
     */
    private boolean onBubbleLongClick(BaseMessageHolder holder, ParcelableItem message, View view) {
        showMessageMenu(holder, message);
        return true;
    }

    private boolean onGiftLongClick(BaseMessageHolder holder, ParcelableItem message, View view) {
        showMessageMenu(holder, message);
        return true;
    }

    /**
     * The loader may call back off the UI thread, so starting the frame is posted to it.
     */
    private static void onMagicNotifyAnimationLoaded(MagicNotifyHolder holder, AnimationDrawable drawable) {
        Dispatcher.runOnUiThread(() -> startMagicAnimation(holder, drawable));
    }

    private static void onMagicAnimationLoaded(BaseMessageHolder holder, AnimationDrawable drawable) {
        Dispatcher.runOnUiThread(() -> startHolderMagicAnimation(holder, drawable));
    }

    private void unfollowUser(int userId) {
        DaoDaoManager.removeFavorite(userId);
    }

    private void revokeMessage(ParcelableItem message) {
        DaoDaoManager.revokeMessage(message);
    }

    /**
     * Setting null turns alt events off.
     */
    public void setAltClickListener(AltClickListener altClickListener) {
        this.altClickListener = altClickListener;
    }

    /**
     * Setting null restores the default action of opening the tapped user's home page.
     */
    public void setAvatarClickListener(AvatarClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    public void setDialogStateListener(DialogStateListener dialogStateListener) {
        this.dialogStateListener = dialogStateListener;
    }

    /**
     * Affects kick, blacklist and owner-tag decisions only for rows bound after the change.
     */
    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Field initializers run after the super constructor, so itemView is set when these views are
     * looked up.
     */
    private static class LuckyMsgHolder extends RecyclerView.ViewHolder {
        TextView datetimeView = (TextView) itemView.findViewById(R.id.tvDatetime);
        WebImageProxyView avatarView = (WebImageProxyView) itemView.findViewById(R.id.imgAvatar);
        TextView nameView = (TextView) itemView.findViewById(R.id.tvUserName);
        TextView contentView = (TextView) itemView.findViewById(R.id.tvContent);

        LuckyMsgHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_room_all_room_draw_lucky_msg, parent, false));
        }
    }

    private static class AllRoomMsgHolder extends RecyclerView.ViewHolder {
        TextView datetimeView = (TextView) itemView.findViewById(R.id.tvDatetime);
        WebImageProxyView avatarView = (WebImageProxyView) itemView.findViewById(R.id.imgAvatar);
        TextView nameView = (TextView) itemView.findViewById(R.id.tvUserName);
        TextView contentView = (TextView) itemView.findViewById(R.id.tvContent);

        AllRoomMsgHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_room_all_room_msg, parent, false));
        }
    }

    /**
     * The pet avatar is a circle view, loaded by pair id in bindHitPetNotify.
     */
    private static class HitPetHolder extends RecyclerView.ViewHolder {
        TextView hitPetMsgView = (TextView) itemView.findViewById(R.id.item_chat_room_daodao_hit_pet_msg);
        CircleWebImageProxyView hitPetAvatarView = (CircleWebImageProxyView) itemView.findViewById(R.id.item_chat_room_daodao_hit_pet_avatar);

        public HitPetHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_room_daodao_hit_pet, parent, false));
        }
    }

    private static class FollowTipsHolder extends RecyclerView.ViewHolder {
        TextView dateView = (TextView) itemView.findViewById(R.id.text_date);
        WebImageProxyView avatarView = (WebImageProxyView) itemView.findViewById(R.id.avatar);
        TextView contentView = (TextView) itemView.findViewById(R.id.content);

        public FollowTipsHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_from_map_tips, parent, false));
        }
    }

    /**
     * Receives avatar taps in place of the default home-page action.
     */
    public interface AvatarClickListener {
        void onClickAvatar(View view, int userId);
    }

    public interface DialogStateListener {
        /**
         * True when a message menu is shown, false when it is dismissed.
         */
        void dialogSate(boolean showing);
    }

    private static class MagicNotifyHolder extends RecyclerView.ViewHolder {
        TextView prefixView = (TextView) itemView.findViewById(R.id.item_chat_room_daodao_magic_notify_prefix);
        TextView suffixView = (TextView) itemView.findViewById(R.id.item_chat_room_daodao_magic_notify_suffix);
        ImageView flowerView = (ImageView) itemView.findViewById(R.id.item_chat_room_daodao_magic_notify_flower);

        MagicNotifyHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_room_daodao_magic_notify, parent, false));
        }
    }

    /**
     * Views are looked up in the constructor, where the date text color is fixed once.
     */
    private static class TipsHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        MessageTipsView tipsView;

        TipsHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_tips, parent, false));
            dateView = (TextView) itemView.findViewById(R.id.text_date);
            dateView.setTextColor(-1);
            tipsView = (MessageTipsView) itemView.findViewById(R.id.item_tips_view);
        }
    }

    /**
     * Holds five gift image and count slots, each pair at the same index, filled by
     * bindChallengeResult in list order.
     */
    private static class ChallengeResultHolder extends RecyclerView.ViewHolder {
        WebImageProxyView winnerAvatarView = (WebImageProxyView) itemView.findViewById(R.id.winner_avatar);
        TextView winnerNameView = (TextView) itemView.findViewById(R.id.winner_name);
        WebImageProxyView loserAvatarView = (WebImageProxyView) itemView.findViewById(R.id.loser_avatar);
        View giftContainer = itemView.findViewById(R.id.gift_container);
        WebImageProxyView[] giftViews;
        TextView[] giftNumViews;

        ChallengeResultHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_room_daodao_challenge_result_notify, parent, false));
            giftViews = new WebImageProxyView[5];
            giftNumViews = new TextView[5];
            giftViews[0] = (WebImageProxyView) itemView.findViewById(R.id.gift1);
            giftNumViews[0] = (TextView) itemView.findViewById(R.id.gift_num1);
            giftViews[1] = (WebImageProxyView) itemView.findViewById(R.id.gift2);
            giftNumViews[1] = (TextView) itemView.findViewById(R.id.gift_num2);
            giftViews[2] = (WebImageProxyView) itemView.findViewById(R.id.gift3);
            giftNumViews[2] = (TextView) itemView.findViewById(R.id.gift_num3);
            giftViews[3] = (WebImageProxyView) itemView.findViewById(R.id.gift4);
            giftNumViews[3] = (TextView) itemView.findViewById(R.id.gift_num4);
            giftViews[4] = (WebImageProxyView) itemView.findViewById(R.id.gift5);
            giftNumViews[4] = (TextView) itemView.findViewById(R.id.gift_num5);
        }
    }

    private static class GrabGiftHolder extends RecyclerView.ViewHolder {
        TextView prefixView = (TextView) itemView.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_prefix);
        TextView flowerView = (TextView) itemView.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_flower);
        TextView overView = (TextView) itemView.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_over);

        GrabGiftHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_room_daodao_grab_gift, parent, false));
        }
    }

    private static class GiftNotifyHolder extends RecyclerView.ViewHolder {
        TextView prefixView = (TextView) itemView.findViewById(R.id.item_chat_room_daodao_gift_notify_prefix);
        TextView suffixView = (TextView) itemView.findViewById(R.id.item_chat_room_daodao_gift_notify_suffix);
        WebImageProxyView flowerView = (WebImageProxyView) itemView.findViewById(R.id.item_chat_room_daodao_gift_notify_flower);
        CircleWebImageProxyView petAvatarView = (CircleWebImageProxyView) itemView.findViewById(R.id.item_chat_room_daodao_gift_pet_avatar);
        ImageView cntIconView = (ImageView) itemView.findViewById(R.id.item_chat_room_daodao_gift_cnt_iv);

        GiftNotifyHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_room_daodao_gift_notify, parent, false));
        }
    }

    /**
     * Right-row holder that also listens for its message's state so the resend view updates
     * without a rebind.
     */
    private static class RightMessageHolder extends BaseMessageHolder implements Message2.StateListener {
        TextView stateView;
        /**
         * Message this holder is registered on; resetRightMessage uses it to detach before binding
         * another.
         */
        ParcelableItem boundMessage;

        RightMessageHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daodao_chat_message_right, parent, false));
            dateView = (TextView) itemView.findViewById(R.id.item_chat_room_group_chat_right_date);
            avatarView = (WebImageProxyView) itemView.findViewById(R.id.item_chat_room_group_chat_right_avatar);
            magicAnimationView = (ImageView) itemView.findViewById(R.id.item_chat_room_group_chat_right_magic_animation);
            superAccountIconView = (ImageView) itemView.findViewById(R.id.item_chat_room_group_chat_right_super_account_icon);
            nobleIconView = (WebImageProxyView) itemView.findViewById(R.id.nobleIcon);
            stateView = (TextView) itemView.findViewById(R.id.item_chat_room_group_chat_right_state);
            messageLayout = (MessageLayout) itemView.findViewById(R.id.right_message_layout);
            giftBubbleView = itemView.findViewById(R.id.distribute_gift_bubble_right);
            giftImageView = (WebImageProxyView) itemView.findViewById(R.id.gift_image_right);
            postscriptView = (TextView) itemView.findViewById(R.id.postscript_right);
            giftClickTextView = (TextView) itemView.findViewById(R.id.gift_click_text);
            clickOnceView = (TextView) itemView.findViewById(R.id.tv_click_once);
            bubbleGiftPacketView = itemView.findViewById(R.id.message_command_gift_packet_bubble_right);
            commandTextView = (TextView) itemView.findViewById(R.id.text_command);
            spreadGiftCommandView = (TextView) itemView.findViewById(R.id.myself_send_command_spread_gift);
        }

        @Override
        public void onStateChanged(int state) {
            if (state == 3) {
                stateView.setVisibility(View.VISIBLE);
                stateView.setText("");
            } else {
                stateView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Left-row holder adding the sender's name, role tags and honor badges to the shared views.
     */
    private static class LeftMessageHolder extends BaseMessageHolder {
        TextView nameView;
        ImageView wealthView;
        ImageView onlineView;
        ImageView charmView;
        ImageView ownerTagView;
        ImageView managerTagView;

        LeftMessageHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daodao_chat_message_left, parent, false));
            dateView = (TextView) itemView.findViewById(R.id.item_chat_room_group_chat_left_date);
            avatarView = (WebImageProxyView) itemView.findViewById(R.id.item_chat_room_group_chat_left_avatar);
            nameplateView = (TextView) itemView.findViewById(R.id.item_chat_room_group_chat_left_nameplate);
            superAccountIconView = (ImageView) itemView.findViewById(R.id.item_chat_room_group_chat_left_super_account_icon);
            magicAnimationView = (ImageView) itemView.findViewById(R.id.item_chat_room_group_chat_left_magic_animation);
            nameView = (TextView) itemView.findViewById(R.id.item_chat_room_group_chat_left_name);
            nobleIconView = (WebImageProxyView) itemView.findViewById(R.id.nobleIcon);
            wealthView = (ImageView) itemView.findViewById(R.id.item_chat_room_group_chat_left_wealth);
            onlineView = (ImageView) itemView.findViewById(R.id.item_chat_room_group_chat_left_online);
            charmView = (ImageView) itemView.findViewById(R.id.item_chat_room_group_chat_left_charm);
            ownerTagView = (ImageView) itemView.findViewById(R.id.item_chat_room_group_chat_left_owner_tag);
            managerTagView = (ImageView) itemView.findViewById(R.id.item_chat_room_group_chat_left_manager_tag);
            messageLayout = (MessageLayout) itemView.findViewById(R.id.left_message_layout);
            giftBubbleView = itemView.findViewById(R.id.distribute_gift_bubble_left);
            giftImageView = (WebImageProxyView) itemView.findViewById(R.id.gift_image_left);
            postscriptView = (TextView) itemView.findViewById(R.id.postscript_left);
            giftClickTextView = (TextView) itemView.findViewById(R.id.gift_click_text);
            clickOnceView = (TextView) itemView.findViewById(R.id.tv_click_once);
            bubbleGiftPacketView = itemView.findViewById(R.id.message_command_gift_packet_bubble_left);
            commandTextView = (TextView) itemView.findViewById(R.id.text_command);
            spreadGiftCommandView = (TextView) itemView.findViewById(R.id.myself_send_command_spread_gift);
        }

        @Override
        public void onGetUserHonor(@NonNull UserHonor honor) {
            super.onGetUserHonor(honor);
            if (honor.getUserId() == userId) {
                UserDisplayHelper.setHonorIcon(onlineView, honor.getOnlineMinutes());
                UserDisplayHelper.setSmallUserBadge(wealthView, honor.getWealth());
                UserDisplayHelper.setUserBadge(charmView, honor.getCharm(), honor.getGender());
            }
        }
    }

    /**
     * Shared views and honor handling for left and right message rows; subclasses fill the view
     * fields in their constructors.
     */
    private static class BaseMessageHolder extends RecyclerView.ViewHolder implements UserHonorListener {
        View bubbleGiftPacketView;
        TextView commandTextView;
        TextView spreadGiftCommandView;
        /**
         * Sender of the bound row, set by bindAvatar and bindUserHonor and reported through
         * getUserID.
         */
        int userId;
        TextView dateView;
        WebImageProxyView avatarView;
        TextView nameplateView;
        ImageView superAccountIconView;
        WebImageProxyView nobleIconView;
        ImageView magicAnimationView;
        View giftBubbleView;
        WebImageProxyView giftImageView;
        TextView postscriptView;
        TextView giftClickTextView;
        TextView clickOnceView;
        MessageLayout messageLayout;

        /**
         * Clears the message layout's views before rebinding; a holder without a layout is
         * skipped.
         */
        public void reset() {
            MessageLayout messageLayout = this.messageLayout;
            if (messageLayout != null) {
                messageLayout.resetViews();
            }
        }

        @Override
        public void onGetUserHonor(UserHonor honor) {
            NobleIconHelper.Companion.showNobleIcon(nobleIconView, honor.getNoble());
            if (nobleIconView.getVisibility() != View.VISIBLE && honor.getSuperAccount() != 0) {
                superAccountIconView.setVisibility(View.VISIBLE);
            } else {
                superAccountIconView.setVisibility(View.INVISIBLE);
            }
        }

        public BaseMessageHolder(View view) {
            super(view);
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }

    /**
     * Receives the user id and raw name when a sender is picked for an alt.
     */
    public interface AltClickListener {
        void onClickAlt(int userId, String nickname);
    }
}
