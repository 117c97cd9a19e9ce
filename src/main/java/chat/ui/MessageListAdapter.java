/*
 * Renders chat messages (Message2) as list rows, picking one of fourteen row layouts for each
 * message from its media type, io type and message type. getView inflates a row and its holder
 * only when no reusable view is given, keeps the holder in the view tag, and then bindViewHolder
 * fills it: the time header first, then a binder for that row type. Binders send taps to
 * openMessageAction, which acts on an ActionData target id to open URLs, profiles, calls or other
 * screens. Long presses go to showContextMenu, and the copy, delete and resend choices come back
 * through onMenuItemSelected. Asynchronous name lookups write to a row only while its tag still
 * holds the same user, and resendMessage and callUser cast the context to BaseActivity, so the
 * adapter needs an activity of that type.
 */
package chat.ui;

import app.chatroom.RoomJoinHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import booter.router.Router;

import app.message.data.ActionData;
import app.message.data.ArticleData;
import app.message.data.FamilyApplyData;
import app.message.data.GameChatData;
import app.message.data.GiftGrabData2;
import app.message.data.LongTextAttachmentData;
import app.message.data.MatchFeedbackData;
import app.message.data.Message2;
import app.message.data.PictureAttachmentData;
import app.message.data.TextData;

import app.config3.ConfigKey;
import app.config.base.ConfigTableManager;
import app.config5.PetPageProfileTipsTable;
import app.link.SchemeDispatcher;
import app.message2.MessageFactory;
import app.message2.MessageManager;
import app.message2.MessageUtils;
import app.model.JoinRoom;
import app.api.ChatApi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BaseListAdapter;
import common.ui.BrowserUI;
import common.ui.UserDisplayHelper;

import analytics.LogHelper2;

import app.context.AppContext;

import family.FamilyBattleActivity;

import obvanor.ObvaNorManager;

import friend.FriendHomeUI;

import home.FrameworkUI;

import request.PvReportRequests;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import noble.NobleIconHelper;

import ornament.OrnamentTypeUI;

import app.common.HonorCache;
import app.common.UserCardManager;
import app.common.VersionUtils;

import share.ShareUtils;

import message.widget.MessageFeedbackLeftLayout;
import message.widget.MessageFeedbackQuestionLeftLayout;
import message.widget.MessageLayout;
import message.widget.MessageShareLinkView;
import message.widget.MessageTipsView;

import app.ui.WebImageSaver;

/**
 * Views are reused across messages of the same view type, so any value a binder leaves unset keeps
 * whatever an earlier message put on that view.
 */
public class MessageListAdapter extends BaseListAdapter<Message2> {

    /**
     * When true, every row shows its timestamp. When false, bindTime shows it only on the first
     * row and where the gap to the previous message exceeds 300 leave-time units.
     */
    private boolean alwaysShowTime = false;

    /**
     * Delegates to the two-argument constructor, then sets the flag. The flag is read only at bind
     * time, so it applies to rows bound after construction.
     */
    public MessageListAdapter(Context context, List<Message2> items, boolean alwaysShowTime) {
        this(context, items);
        this.alwaysShowTime = alwaysShowTime;
    }

    /**
     * Leaves alwaysShowTime false, so timestamps follow the gap rule in bindTime.
     */
    public MessageListAdapter(Context context, List<Message2> items) {
        super(context, items);
    }

    /**
     * Every browser launch goes through here. appendFromParam adds a source parameter with the
     * value 3 to the URL, and BrowserUI also receives the server version, the master's id and
     * whether that id counts as a large user id.
     */
    private void openUrl(String url) {
        BrowserUI.startActivity(getContext(), WebImageSaver.appendFromParam(url, 3), false,
                true, VersionUtils.getServerVersion(), MasterManager.getMasterId(),
                UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    /**
     * Choices are matched by label text against the localized strings that showContextMenu put in
     * the list, and any other label goes to the row's MessageLayout. Only that layout supplies
     * extra labels, so holder.messageLayout is non-null whenever the last branch runs. An extra
     * item whose text equals a built-in label runs the built-in action.
     */
    private void onMenuItemSelected(String[] items, Message2 message, BaseViewHolder2 holder, DialogInterface dialog, int which) {
        if (items[which].equals(getContext().getString(R.string.vst_string_default_delete))) {
            // The delete choice is handled by MessageManager.updateMessage, which receives the
            // message itself.
            MessageManager.updateMessage(message);
        } else if (items[which].equals(getContext().getString(R.string.vst_string_common_copy))) {
            MessageFactory.copyMessageText(message);
        } else if (items[which].equals(getContext().getString(R.string.common_resend))) {
            resendMessage(message);
        } else {
            holder.messageLayout.handleMenuItem(items[which]);
        }
    }

    /**
     * Dispatches a message's ActionData on its target id. A null action, as from a bubble with no
     * ActionData in its tag, does nothing. Each non-null action is first logged with its serial
     * number, and a target id not listed in the switch gets only that log entry.
     */
    private void openMessageAction(Message2 message, ActionData action) {
        if (action == null) {
            return;
        }

        String serial = action.getSerialNumber();
        LogHelper2.logBannerWithName(serial, 1);

        // The meaning of address depends on the target: a URL for 4, a decimal user id for 2 and
        // 3, a pack id appended to a configured URL for 8, and a room value converted by
        // ShareUtils for 1. Targets 5 and 11 ignore it.
        String address = action.getAddress();
        int targetId = action.getTargetId();
        switch (targetId) {
            case 4:
                // Target 4 opens the address as given, then reports the view through
                // fetchUserHonor.
                openUrl(address);
                fetchUserHonor(message);
                break;
            case 5:
                // Target 5 starts FrameworkUI through an intent wrapped by Router.wrapIntent.
                getContext().startActivity(Router.wrapIntent(getContext(), new Intent(getContext(), FrameworkUI.class), true));
                break;
            case 2:
                // The address must parse as an int user id. The profile opens with source values
                // 19 and 2 and the simple class name of the current activity.
                int userId = Integer.parseInt(address);
                FriendHomeUI.startActivity(getContext(), userId, 19,
                        2, getContext().getClass().getSimpleName());
                break;
            case 3:
                // A non-numeric address is caught and logged, so the call is skipped and no
                // exception leaves this method.
                try {
                    int sendUserId = Integer.parseInt(address);
                    callUser(sendUserId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                // The base URL comes from config with an empty default. When it is empty, nothing
                // opens and no view is reported.
                String url = ConfigKey.getStringValue(ConfigKey.SERVER_UPDATE_GIFT_URL, "");
                if (!TextUtils.isEmpty(url)) {
                    long myId = MasterManager.getMasterId();
                    // The query text is appended before formatting, so a base U becomes
                    // U?ywuserid=<master id>&pack_id=<address>. With master id 42 and address 7
                    // the tail is ?ywuserid=42&pack_id=7.
                    url = String.format(url + "?ywuserid=%s&pack_id=%s", String.valueOf(myId), address);
                    openUrl(url);
                    fetchUserHonor(message);
                }
                break;
            case 11:
                // Target 11 opens OrnamentTypeUI with the value 2701.
                OrnamentTypeUI.startActivity(getContext(), 2701);
                break;
            case 1:
                try {
                    // Any exception while building the room share URL ends the action, so neither
                    // openUrl nor fetchUserHonor runs.
                    address = ShareUtils.getShareRoomUrl(address);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                openUrl(address);
                fetchUserHonor(message);
                break;
        }
    }

    /**
     * Checks run in order. No network shows the unavailable toast, an offline master shows the
     * network error toast, and only when both pass does MessageManager.onMessageSaved receive the
     * message. The context is cast to BaseActivity without a check to show either toast.
     */
    private void resendMessage(Message2 message) {
        if (!NetworkHelper.isConnected(getContext())) {
            ((BaseActivity) getContext()).showToast(R.string.vst_string_common_network_unavailable);
        } else if (!MasterManager.isUserOnline()) {
            ((BaseActivity) getContext()).showToast(R.string.common_network_error);
        } else {
            MessageManager.onMessageSaved(message);
        }
    }

    /**
     * Builds the long-press menu for one row in a fixed order. Copy appears only when the message
     * has TextData or LongTextAttachmentData, and delete always appears. Resend appears only for
     * io type 0 messages in state 3 whose sequence id is not already sending. Any items from the
     * row's MessageLayout come last.
     */
    private void showContextMenu(final BaseViewHolder2 holder, final Message2 message) {
        List<String> menuData = new ArrayList<>();
        if (message.findData(TextData.class) != null || message.findData(LongTextAttachmentData.class) != null) {
            menuData.add(getContext().getString(R.string.vst_string_common_copy));
        }

        menuData.add(getContext().getString(R.string.vst_string_default_delete));

        // bindSendFail uses the same state and sending test, without the io type check, to show
        // the retry icon on right rows.
        if (message.getIoType() == 0 && message.getState() == 3 && !MessageManager.isSending(message.getSeqId())) {
            menuData.add(getContext().getString(R.string.common_resend));
        }

        if (holder.messageLayout != null) {
            // A null or empty collection from the layout adds nothing.
            Collection<String> list = holder.messageLayout.getContextMenuItem();
            if (list != null && !list.isEmpty()) {
                menuData.addAll(list);
            }
        }

        // The array is final so the click lambda can map the chosen index back to its label.
        final String[] items = new String[menuData.size()];
        menuData.toArray(items);

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
        builder.setTitle(R.string.common_please_select);
        // which is the position in the same items array the dialog shows, so onMenuItemSelected
        // reads the exact label that was tapped.
        builder.setItems(items, (dialog, which) -> onMenuItemSelected(items, message, holder, dialog, which));
        Dialog dialog = builder.create();
        // Back or a touch outside closes the menu with no action.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Set as the click on avatars that bindAvatar fills with the master's picture. The profile
     * opens with source values 0 and 2 and the current activity's simple class name.
     */
    private void openMyProfile(View view) {
        FriendHomeUI.startActivity(getContext(), MasterManager.getMasterId(), 0,
                2, getContext().getClass().getSimpleName());
    }

    /**
     * Returning false leaves the long press unconsumed, so the standard Android click on release
     * can still reach the same view after the menu opens.
     */
    private boolean onBubbleLongClick(BaseViewHolder2 holder, Message2 message, View view) {
        showContextMenu(holder, message);
        return false;
    }

    private boolean onShareLinkLongClick(BaseViewHolder2 holder, Message2 message, View view) {
        showContextMenu(holder, message);
        return false;
    }

    /**
     * The tapped view's tag must hold an ActionData or null. bindMultiPicText stores each
     * article's action there.
     */
    private void onTagClick(Message2 message, View view) {
        ActionData action = (ActionData) view.getTag();
        openMessageAction(message, action);
    }

    /**
     * Target of the retry icon that bindSendFail sets.
     */
    private void onResendClick(Message2 message, View view) {
        resendMessage(message);
    }

    /**
     * Holds the views common to every row type. Subclasses look up the rest and may replace
     * dateText or bubbleLayout with their own view. messageLayout is set only by the left and
     * right holders and containerLayout only by the feedback holders, so the others leave them
     * null.
     */
    private static class BaseViewHolder2 {

        TextView dateText;
        WebImageProxyView avatar;
        MessageLayout messageLayout;
        View bubbleLayout;
        ConstraintLayout containerLayout;
        MessageShareLinkView shareLinkLayout;

        /**
         * findViewById returns null for an id missing from the inflated layout, which is why
         * bindAvatar checks avatar for null.
         */
        public BaseViewHolder2(View itemView) {
            dateText = itemView.findViewById(R.id.text_date);
            bubbleLayout = itemView.findViewById(R.id.layout_bubble);
            avatar = itemView.findViewById(R.id.avatar);
            shareLinkLayout = itemView.findViewById(R.id.layout_share);
        }
    }

    private static class LeftViewHolder extends BaseViewHolder2 {

        public LeftViewHolder(View itemView) {
            super(itemView);
            // The bubble view in the left layout must be a MessageLayout, or this cast throws.
            this.messageLayout = (MessageLayout) this.bubbleLayout;
        }
    }

    private static class RightViewHolder extends BaseViewHolder2 {

        /**
         * nobleIcon shows the master's noble icon, and stateText becomes the retry icon when a
         * send fails.
         */
        WebImageProxyView nobleIcon;
        TextView stateText;


        public RightViewHolder(View itemView) {
            super(itemView);
            this.messageLayout = (MessageLayout) this.bubbleLayout;
            this.stateText = itemView.findViewById(R.id.text_state);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
        }

    }

    /**
     * Keeps the action holder's structure, but after the parent constructor looks up the action
     * ids it points title, content, detail and divider at the picture-text ids.
     */
    private static class PicTextLeftViewHolder extends ActionViewHolder {

        WebImageProxyView picImage;

        public PicTextLeftViewHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.message_pic_text_title);
            this.contentText = itemView.findViewById(R.id.message_pic_text_content);
            this.detailText = itemView.findViewById(R.id.message_pic_text_detail);
            this.picImage = itemView.findViewById(R.id.message_pic_text_image);
            this.dividerLine = itemView.findViewById(R.id.divider_line);
        }
    }

    /**
     * Keeps the action holder's lookups and adds the picture and a second title from the
     * picture-text ids.
     */
    private static class SinglePicTextViewHolder extends ActionViewHolder {

        WebImageProxyView picImage;
        TextView titleText2;

        public SinglePicTextViewHolder(View itemView) {
            super(itemView);
            this.picImage = itemView.findViewById(R.id.message_pic_text_image);
            this.titleText2 = itemView.findViewById(R.id.message_pic_text_title);
        }
    }

    /**
     * Multi-article rows: at bind time itemLayout receives one inflated row per ArticleData.
     */
    private static class MultiPicTextViewHolder extends BaseViewHolder2 {

        TextView titleText;
        WebImageProxyView picImage;
        ViewGroup picLayout;
        LinearLayout itemLayout;

        public MultiPicTextViewHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.message_pic_text_title);
            this.picImage = itemView.findViewById(R.id.message_pic_text_image);
            this.itemLayout = itemView.findViewById(R.id.item_layout);
            this.picLayout = itemView.findViewById(R.id.pic_layout);
        }
    }

    /**
     * Picks the avatar by io type. For io type 1 a bundled drawable is shown and no click listener
     * is set: user 10002 gets one drawable for media types 0 and 3 and another for all other media
     * types, and every other user gets the system avatar. For any other io type the master's
     * picture loads with the xxs spec, and tapping it opens the master's profile.
     */
    private void bindAvatar(Message2 message, BaseViewHolder2 holder) {
        if (holder.avatar == null) {
            return;
        }

        if (message.getIoType() == 1) {
            if (message.getUserId() == 10002) {
                if (message.getMediaType() == 0 || message.getMediaType() == 3) {
                    ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.torvedor_official_service_avatar, holder.avatar);
                } else {
                    ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.torvedor_official_avatar, holder.avatar);
                }
            } else {
                ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.message_system_avatar, holder.avatar);
            }

        } else {
            ImageLoader2.getUserLoader().displayWithSpec(MasterManager.getMasterId(), holder.avatar, "xxs");
            holder.avatar.setOnClickListener(this::openMyProfile);
        }
    }

    /**
     * Action rows: an optional title from the serial number, the message text as content, and a
     * detail line and divider that bindActionMessage always hides.
     */
    private static class ActionViewHolder extends BaseViewHolder2 {

        TextView titleText;
        TextView contentText;
        TextView detailText;
        View dividerLine;

        public ActionViewHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.message_action_title);
            this.contentText = itemView.findViewById(R.id.message_action_content);
            this.detailText = itemView.findViewById(R.id.message_action_detail);
            this.dividerLine = itemView.findViewById(R.id.divider_line);
        }
    }

    /**
     * bubbleLayout is pointed at the tips view so bindViewHolder can clear the long-press listener
     * on it.
     */
    private static class TipsViewHolder extends BaseViewHolder2 {

        MessageTipsView tipsView;

        public TipsViewHolder(View itemView) {
            super(itemView);
            this.tipsView = itemView.findViewById(R.id.item_tips_view);
            this.bubbleLayout = this.tipsView;
        }
    }

    /**
     * Match-game rows: the paired user's avatar and a title line built from that user's name.
     */
    private static class MatchGameViewHolder extends BaseViewHolder2 {
        WebImageProxyView userAvatar;
        TextView callTitleText;

        public MatchGameViewHolder(View itemView) {
            super(itemView);
            userAvatar = itemView.findViewById(R.id.userAvatar);
            this.callTitleText = itemView.findViewById(R.id.message_match_game_call_title);
        }
    }

    /**
     * Shows the paired user as [name] followed by a white system text. The player id goes into the
     * title's tag before an asynchronous name lookup starts. The callback writes only if the tag
     * still holds that id, so a reused row that now shows another player keeps its own name.
     */
    private void bindMatchGame(Message2 message, MatchGameViewHolder holder) {
        final GameChatData data = message.findData(GameChatData.class);
        if (data != null) {
            int playerId = data.getPairId();
            holder.callTitleText.setTag(playerId);
            String name = UserCardManager.getUserName2(playerId);
            if (TextUtils.isEmpty(name)) {
                UserDisplayHelper.queryUserInfo(playerId,
                        (userCard, usrHonor) -> {
                            if (Integer.valueOf(playerId).equals(holder.callTitleText.getTag())) {
                                applyUserName(holder, userCard, usrHonor);
                            }
                        },
                        2);
                // Until the lookup answers, the numeric id is shown, so player 123 appears as
                // [123].
                name = String.valueOf(playerId);
            }
            String title = "[" + name + "]";
            holder.callTitleText.setText(title);
            holder.callTitleText.setVisibility(View.VISIBLE);
            holder.callTitleText.setTextSize(13);

            // append keeps the bracketed name and adds the system text, with a white span covering
            // its whole length.
            SpannableString msg = new SpannableString(getString(R.string.match_game_sys_msg));
            ForegroundColorSpan msgSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.white));
            msg.setSpan(msgSpan, 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.callTitleText.append(msg);

        } else {
            holder.callTitleText.setVisibility(View.GONE);
            holder.callTitleText.setTextSize(13);
        }

        // This check is separate from the title check, so a pair id of 0 still gets a title but no
        // avatar and no click on the bubble.
        if (data == null || data.getPairId() == 0) {
            holder.userAvatar.setVisibility(View.GONE);
            holder.bubbleLayout.setOnClickListener(null);
        } else {
            ImageLoader2.getUserLoader().display(data.getPairId(), holder.userAvatar);
            holder.userAvatar.setVisibility(View.VISIBLE);
            // The listener reads the pair id from the captured data each time it fires.
            holder.bubbleLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    FriendHomeUI.startActivity(getContext(), data.getPairId(), 19,
                            2, getContext().getClass().getSimpleName());
                }
            });
        }
    }

    /**
     * Fills an action row. The message is expected to carry ActionData, because the action is used
     * before any null check.
     */
    private void bindActionMessage(Message2 message, ActionViewHolder holder) {
        ActionData action = message.findData(ActionData.class);

        // With a serial number the title shows and the content text is 13sp. Without one the title
        // hides and the content uses 14sp.
        if (!TextUtils.isEmpty(action.getSerialNumber())) {
            holder.titleText.setText(action.getSerialNumber());
            holder.titleText.setVisibility(View.VISIBLE);
            holder.contentText.setTextSize(13);
        } else {
            holder.titleText.setVisibility(View.GONE);
            holder.contentText.setTextSize(14);
        }

        TextData textData = message.findData(TextData.class);
        if (textData != null) {
            holder.contentText.setVisibility(View.VISIBLE);
            SpannableString text = new SpannableString(textData.getText());


            int linkColor = getResources().getColor(R.color.moment_link_topic_text);
            // When a highlight is given, only that substring becomes a clickable, underlined span
            // in the link color. Otherwise the whole content view takes the click.
            String highlight = action.getHighlight();
            if (!TextUtils.isEmpty(highlight)) {
                // lastIndexOf links the last occurrence, so with the text ab-ab and the highlight
                // ab the span covers the second ab.
                int index = textData.getText().lastIndexOf(highlight);

                ClickableSpan topicSpan = new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        // SchemeDispatcher gets the first chance at the address, and the target
                        // dispatch runs only when it declines.
                        if (!SchemeDispatcher.dispatch(getContext(), action.getAddress())) {
                            openMessageAction(message, action);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(linkColor);
                        ds.setUnderlineText(true);
                    }
                };

                if (index != -1) {
                    text.setSpan(topicSpan, index, index + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // 高亮文字不在正文中时，追加到正文末尾
                    String customStr = textData.getText() + highlight;
                    // For the text "Join now" and the highlight "here", the shown text becomes
                    // "Join nowhere" with the span on positions 8 to 12.
                    text = new SpannableString(customStr);
                    index = customStr.lastIndexOf(highlight);
                    if (index != -1) {
                        text.setSpan(topicSpan, index, index + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // LinkMovementMethod is what delivers taps to the ClickableSpan. Without it the
                // span only changes how the text is drawn.
                holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // With no highlight, a tap anywhere on the content view dispatches the same way
                // the span would.
                holder.contentText.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (!SchemeDispatcher.dispatch(getContext(), action.getAddress())) {
                            openMessageAction(message, action);
                        }
                    }
                });
            }

            // Clears any compound drawables left from an earlier bind, then converts emoji in the
            // spanned text before setting it.
            holder.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.contentText.setText(ParseIOSEmoji.getContainFaceString(getContext(), text, ParseIOSEmoji.EmojiType.BIG));
            MessageUtils.applyTextViewStyle(holder.contentText);
        } else {
            // Without TextData the content is only emptied. Its visibility and listeners stay as
            // they were.
            holder.contentText.setText("");
        }

        holder.dividerLine.setVisibility(View.GONE);
        holder.detailText.setVisibility(View.GONE);
        // The message is stored in the tag of the hidden detail view.
        holder.detailText.setTag(message);

        // The bubble reads the action back from its tag when clicked instead of capturing it.
        holder.bubbleLayout.setTag(action);
        holder.bubbleLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActionData action1 = (ActionData) v.getTag();
                openMessageAction(message, action1);
            }
        });
    }

    /**
     * Fills a family-war apply row. The formatted notice colors the applying family's name #FFE248
     * at its first occurrence, and the button opens FamilyBattleActivity for the master's family
     * with the value 1. With no FamilyApplyData the method returns at once and the row keeps its
     * earlier content.
     */
    private void bindFamilyApply(Message2 message, FamilyApplyViewHolder holder) {
        FamilyApplyData data = message.findData(FamilyApplyData.class);
        if (data == null) return;
        final String infoString = AppContext.getFormattedString(R.string.vst_string_family_war_sys_notify_apply, data.getApplyFamilyName());
        String hightlightString = data.getApplyFamilyName();

        holder.createRoomText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                FamilyBattleActivity.Companion.launch(holder.createRoomText.getContext(), data.getMyFamilyId(), 1);
            }
        });

        // indexOf returns -1 when the formatted text does not contain the name, and the text is
        // then shown without color.
        int start = infoString.indexOf(hightlightString);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(infoString);
        if (start != -1) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE248")), start, start + hightlightString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.infoText.setText(spannableString);

        bindAvatar(message, holder);
    }

    /**
     * Fills a family-war agree row, and the message must carry FamilyApplyData. When the master's
     * family is the applying family, the sender text names the peer family; otherwise the receiver
     * text names the applying family. The button joins the battle room for the master's family
     * through ObvaNorManager.
     */
    private void bindFamilyAgree(Message2 message, FamilyAgreeViewHolder holder) {
        FamilyApplyData data = message.findData(FamilyApplyData.class);

        String infoString;
        String hightlightString;
        if (data.getMyFamilyId() == data.getApplyFamilyId()) {
            infoString = AppContext.getFormattedString(R.string.vst_string_family_war_sys_notify_agree_sender, data.getPeerFamilyName());
            hightlightString = data.getPeerFamilyName();
        } else {
            infoString = AppContext.getFormattedString(R.string.vst_string_family_war_sys_notify_agree_recv, data.getApplyFamilyName());
            hightlightString = data.getApplyFamilyName();
        }

        holder.createRoomText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ObvaNorManager.INSTANCE.joinRoomFetchBattlePhase(data.getMyFamilyId(), getContext(), true);
            }
        });

        int start = infoString.indexOf(hightlightString);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(infoString);
        if (start != -1)
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE248")), start, start + hightlightString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.infoText.setText(spannableString);

        bindAvatar(message, holder);
    }

    /**
     * Shows the formatted leave time on the first row, on every row when alwaysShowTime is set,
     * and otherwise only when this message left more than 5 * 60 = 300 units after the previous
     * item. With a previous time of 1000, a time of 1301 shows the header and 1300 hides it.
     */
    private void bindTime(BaseViewHolder2 holder, Message2 message, int position) {
        if (position == 0 || alwaysShowTime) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(MessageUtils.formatTimestamp(getContext(), message.getLeaveTime()));

        } else {
            // position is at least 1 here, so the previous item exists.
            Message2 message2 = getItem(position - 1);
            long timeDiff = message.getLeaveTime() - message2.getLeaveTime();
            if (timeDiff > 5 * 60) {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(MessageUtils.formatTimestamp(getContext(), message.getLeaveTime()));
            } else {
                holder.dateText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binder for rows of io type 1. The instanceof checks start from the most specific class: the
     * picture-text holders extend ActionViewHolder, so testing ActionViewHolder first would send
     * them to bindActionMessage. Plain left rows fall through to bindLongClick, and every row then
     * gets its avatar.
     */
    private void bindBubble(Message2 message, BaseViewHolder2 holder, int position) {

        if (holder instanceof MultiPicTextViewHolder) {
            bindMultiPicText(message, (MultiPicTextViewHolder) holder, position);
        } else if (holder instanceof SinglePicTextViewHolder) {
            bindSinglePicText(message, (SinglePicTextViewHolder) holder, position);
        } else if (holder instanceof PicTextLeftViewHolder) {
            bindPicTextLeft(message, (PicTextLeftViewHolder) holder);
        } else if (holder instanceof ActionViewHolder) {
            bindActionMessage(message, (ActionViewHolder) holder);
        } else if (holder instanceof MatchGameViewHolder) {
            bindMatchGame(message, (MatchGameViewHolder) holder);
        } else if (holder instanceof FeedbackQuestionViewHolder) {
            bindFeedbackQuestionMessage(message, (FeedbackQuestionViewHolder) holder);
        } else if (holder instanceof FeedbackViewHolder) {
            bindFeedbackMessage(message, (FeedbackViewHolder) holder);
        } else {
            bindLongClick(message, holder);
        }

        bindAvatar(message, holder);
    }

    /**
     * A long press on the container opens the menu. This holder has no MessageLayout, so the menu
     * offers only copy, delete and resend. The feedback items show only when MatchFeedbackData is
     * present.
     */
    private void bindFeedbackMessage(Message2 message, FeedbackViewHolder holder) {
        if (holder.containerLayout != null) {
            holder.containerLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showContextMenu(holder, message);
                    return false;
                }
            });
        }

        MatchFeedbackData matchData = message.findData(MatchFeedbackData.class);
        if (matchData != null) {
            final List<MatchFeedbackData.FeedbackItem> feedbackItems = matchData.getList();
            holder.feedbackLayout.showFeedbackItems(matchData.getFeedbackId(), feedbackItems);
        }
    }

    /**
     * The container's long press returns false and the content root's returns true, so a press on
     * the question content is consumed there while one on the container is not.
     */
    private void bindFeedbackQuestionMessage(Message2 message, FeedbackQuestionViewHolder holder) {
        if (holder.containerLayout != null) {
            holder.containerLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showContextMenu(holder, message);
                    return false;
                }
            });
        }
        holder.questionLayout.setFeedbackQuestionData(message);

        holder.questionLayout.getMessageContentRootView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showContextMenu(holder, message);
                return true;
            }
        });
    }

    /**
     * A share link takes priority when MessageShareLinkView accepts the message; otherwise
     * MessageLayout tries. The view that accepts is shown and opens the menu on long press, and
     * the other is hidden. If neither accepts, both views keep their earlier visibility.
     */
    private void bindLongClick(Message2 message, BaseViewHolder2 holder) {
        if (holder.shareLinkLayout.bindMessage(message)) {
            holder.messageLayout.setVisibility(View.GONE);
            holder.shareLinkLayout.setVisibility(View.VISIBLE);
            holder.shareLinkLayout.setOnLongClickListener(view -> onShareLinkLongClick(holder, message, view));
        } else if (holder.messageLayout.bindMessage(message)) {
            holder.shareLinkLayout.setVisibility(View.GONE);
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setOnLongClickListener(view -> onBubbleLongClick(holder, message, view));
        }
    }

    /**
     * Fills a multi-article row: an optional cover picture, an optional title from the TextData
     * with id 1, then one inflated row per ArticleData. itemLayout is emptied first so rows from
     * an earlier message do not remain.
     */
    private void bindMultiPicText(Message2 message, MultiPicTextViewHolder holder, int position) {
        PictureAttachmentData pictureAttachment = message.findData(PictureAttachmentData.class);
        if (pictureAttachment != null) {
            holder.picImage.setRoundParams(ImageLoader2.getPictureLoader().getMultiPicRoundParams());
            ImageLoader2.getPictureLoader().displayPicture(pictureAttachment, holder.picImage, ImageLoader2.getPictureLoader().getDisplayOptions());
        }

        TextData textData = message.findDataById(TextData.class, 1);
        if (textData != null) {
            holder.titleText.setText(textData.getText());
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        List<ArticleData> articles = message.findDataList(ArticleData.class);
        holder.itemLayout.removeAllViews();
        for (int i = 0; i < articles.size(); i++) {
            final ArticleData article = articles.get(i);
            View view = View.inflate(getContext(), R.layout.item_official_msg_article_pic, null);
            View line = view.findViewById(R.id.article_line);
            LinearLayout.LayoutParams lineLayoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
            View link = view.findViewById(R.id.article_lay);
            TextView title = view.findViewById(R.id.article_title);
            WebImageProxyView pic = view.findViewById(R.id.article_image);
            ImageView arrow = view.findViewById(R.id.article_arrow);
            // Only the first row hides the divider. With three articles, rows 1 and 2 show it, and
            // row 2 also gets the bottom background.
            if (i == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            String tag = article.getPageTag();
            // An article needs both a flag and a page tag to get a thumbnail. If either is empty,
            // the row shows the arrow and the divider reaches the right edge. If both are set, it
            // shows the thumbnail from ChatApi.smsThumbUrl and the divider stops 74dp short of the
            // edge.
            if (TextUtils.isEmpty(article.getFlag()) || TextUtils.isEmpty(tag)) {
                lineLayoutParams.rightMargin = 0;
                arrow.setVisibility(View.VISIBLE);
                pic.setVisibility(View.GONE);
            } else {
                lineLayoutParams.rightMargin = ViewHelper.dp2px(getContext(), 74);
                String url = ChatApi.smsThumbUrl(tag, article.getFlag());
                arrow.setVisibility(View.GONE);
                pic.setVisibility(View.VISIBLE);
                ImageLoader2.getPictureLoader().displayUrl(url, pic);
            }
            // The changed margin takes effect only once the params are set back on the view.
            line.setLayoutParams(lineLayoutParams);
            title.setText(article.getArticleTitle());

            // The article's action is carried in the tag. onTagClick casts it to ActionData, so
            // getArticle must return one or null.
            link.setTag(article.getArticle());
            link.setOnClickListener(view1 -> onTagClick(message, view1));
            // Long press is turned off for article rows.
            link.setLongClickable(false);

            if (i + 1 == articles.size()) {
                view.setBackgroundResource(R.drawable.bg_official_pic_text_msg_item_bottom);
            }

            holder.itemLayout.addView(view);
        }

        // The bubble as a whole dispatches the message's own ActionData, apart from the actions of
        // the individual articles.
        holder.bubbleLayout.setTag(message.findData(ActionData.class));
        holder.bubbleLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActionData action = (ActionData) v.getTag();
                openMessageAction(message, action);
            }
        });
    }

    /**
     * Fills a single picture-text row. The picture and its tag are set only when
     * PictureAttachmentData exists, the second title comes from the TextData with id 1, and a tap
     * on the bubble dispatches the message's ActionData.
     */
    private void bindSinglePicText(Message2 message, SinglePicTextViewHolder holder, int position) {
        PictureAttachmentData pictureAttachment = message.findData(PictureAttachmentData.class);
        if (pictureAttachment != null) {
            holder.picImage.setVisibility(View.VISIBLE);
            holder.picImage.setTag(message);
            holder.picImage.setRoundParams(ImageLoader2.getPictureLoader().getSinglePicRoundParams());
            ImageLoader2.getPictureLoader().displayPicture(pictureAttachment, holder.picImage, ImageLoader2.getPictureLoader().getDisplayOptions());
        } else {
            holder.picImage.setVisibility(View.GONE);
        }

        TextData textData2 = message.findDataById(TextData.class, 1);
        if (textData2 != null) {
            holder.titleText2.setVisibility(View.VISIBLE);
            holder.titleText2.setText(textData2.getText());
        } else {
            holder.titleText2.setVisibility(View.GONE);
        }
        ActionData action = message.findData(ActionData.class);
        holder.bubbleLayout.setTag(action);
        holder.bubbleLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActionData action1 = (ActionData) v.getTag();
                openMessageAction(message, action1);
            }
        });
    }

    /**
     * Both avatar listeners are cleared first because bindUserRow attaches one only for a user
     * other than 10002. Without this, a reused row would keep an earlier user's click.
     */
    private void bindSendReceivePet(final Message2 message, SendReceivePetViewHolder holder) {
        holder.startAvatar.setOnClickListener(null);
        holder.endAvatar.setOnClickListener(null);

        final GiftGrabData2 giftGrabData2 = message.findData(GiftGrabData2.class);
        if (giftGrabData2 != null) {

            // When the master is the giver, the receiver goes into the end views and the pet into
            // the start views, with the give text. Otherwise the giver, taken from getGiftId and
            // getGiftName, goes into the start views and the pet into the end views, with the
            // receive text.
            if (isMasterUser(giftGrabData2)) {
                int userId = giftGrabData2.getReceiverId();
                String name = giftGrabData2.getReceiverName();
                bindUserRow(holder.endAvatar, holder.endNameText, holder.startAvatar, holder.startNameText, userId, name, message.findData(GiftGrabData2.class));
                holder.contentText.setText(R.string.vst_string_pet_give_system_message);
            } else {
                int userId = giftGrabData2.getGiftId();
                String name = giftGrabData2.getGiftName();
                bindUserRow(holder.startAvatar, holder.startNameText, holder.endAvatar, holder.endNameText, userId, name, message.findData(GiftGrabData2.class));
                holder.contentText.setText(R.string.vst_string_pet_receive_system_message);
            }
        } else {
            // With no GiftGrabData2, the names and content are emptied and both images load for id
            // 0.
            holder.startNameText.setText("");
            holder.endNameText.setText("");
            ImageLoader2.getUserLoader().display(0, holder.startAvatar);
            ImageLoader2.getUserLoader().display(0, holder.endAvatar);
            holder.contentText.setText("");
        }
    }

    /**
     * Shows the retry icon, with empty text over the failure background, only for state 3 messages
     * whose sequence id is not sending. Tapping it calls resendMessage.
     */
    private void bindSendFail(Message2 message, RightViewHolder holder) {
        if (message.getState() == 3 && !MessageManager.isSending(message.getSeqId())) {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText("");
            holder.stateText.setBackgroundResource(R.drawable.message_send_fail);
            holder.stateText.setOnClickListener(view -> onResendClick(message, view));
        } else {
            holder.stateText.setVisibility(View.GONE);
        }
    }

    /**
     * Binds rows not of io type 1, and leaves any holder other than RightViewHolder untouched. The
     * order is avatar, the master's noble icon, bubble content, then the failure icon.
     */
    private void bindSystemRight(Message2 message, BaseViewHolder2 holder, int position) {
        if (holder instanceof RightViewHolder) {
            RightViewHolder rightHolder = (RightViewHolder) holder;
            bindAvatar(message, holder);
            applyNobleIcon(rightHolder.nobleIcon);
            bindLongClick(message, holder);
            bindSendFail(message, rightHolder);
        }
    }

    /**
     * Runs only for messages with a positive send station id. It reports the view of that system
     * message under the id, with the master's honor.
     */
    private void fetchUserHonor(Message2 message) {
        if (message != null && message.getSendStaId() > 0) {
            UserDisplayHelper.queryUserHonor(MasterManager.getMasterId(),
                    (userCard, usrHonor) -> applyHonor(message, userCard, usrHonor), false);
        }
    }

    /**
     * The parameter named action is the message, and its ActionData is action1. Title and content
     * come from the TextData with ids 1 and 2, and the content is 13sp next to a title and 14sp
     * without one.
     */
    private void bindPicTextLeft(Message2 action, PicTextLeftViewHolder holder) {
        TextData textData = action.findDataById(TextData.class, 1);
        if (textData != null) {
            holder.titleText.setText(textData.getText());
            holder.titleText.setVisibility(View.VISIBLE);
            holder.contentText.setTextSize(13);
        } else {
            holder.titleText.setVisibility(View.GONE);
            holder.contentText.setTextSize(14);
        }
        TextData textData2 = action.findDataById(TextData.class, 2);
        if (textData2 != null) {
            holder.contentText.setText(textData2.getText());
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        PictureAttachmentData pictureData = action.findData(PictureAttachmentData.class);
        if (pictureData != null) {
            holder.picImage.setVisibility(View.VISIBLE);
            holder.picImage.setRoundParams(ImageLoader2.getPictureLoader().getPicTextRoundParams());
            ImageLoader2.getPictureLoader().displayPicture(pictureData, holder.picImage, ImageLoader2.getPictureLoader().getDisplayOptions());
        } else {
            holder.picImage.setVisibility(View.GONE);
        }

        ActionData action1 = action.findData(ActionData.class);
        if (action1 != null) {
            // Only target ids 1 and 4 set the divider and detail, shown when the address is
            // non-empty. For other ids their visibility stays as it was bound before.
            if (action1.getTargetId() == 1
                    || action1.getTargetId() == 4
            ) {
                if (!TextUtils.isEmpty(action1.getAddress())) {
                    holder.dividerLine.setVisibility(View.VISIBLE);
                    holder.detailText.setVisibility(View.VISIBLE);
                } else {
                    holder.dividerLine.setVisibility(View.GONE);
                    holder.detailText.setVisibility(View.GONE);
                }
            }

            // Picture and bubble both dispatch through their tags. The picture's listener is set
            // only when an action exists, while the bubble always gets one and does nothing for a
            // null tag.
            holder.picImage.setTag(action1);
            holder.picImage.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ActionData action1 = (ActionData) v.getTag();
                    openMessageAction(action, action1);
                }
            });
        } else {
            holder.dividerLine.setVisibility(View.GONE);
            holder.detailText.setVisibility(View.GONE);
        }
        holder.detailText.setTag(action);

        holder.bubbleLayout.setTag(action1);
        holder.bubbleLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActionData action1 = (ActionData) v.getTag();
                openMessageAction(action, action1);
            }
        });
    }


    /**
     * Shows the pet from the packet id and name in GiftGrabData2. Without that data it empties the
     * name and loads id 0. The content is the receive text either way.
     */
    private void bindBuyPet(final Message2 message, BuyPetViewHolder holder) {
        final GiftGrabData2 giftGrabData2 = message.findData(GiftGrabData2.class);
        if (giftGrabData2 != null) {
            int petId = giftGrabData2.getPacketId();
            String petName = giftGrabData2.getPacketName();
            holder.petNameText.setText(petName);
            ImageLoader2.getPetLoader().display(petId, holder.petImage);
        } else {
            holder.petNameText.setText("");
            ImageLoader2.getPetLoader().display(0, holder.petImage);
        }

        holder.contentText.setText(R.string.vst_string_pet_receive_system_message);
    }

    /**
     * Pet give and receive rows. The date view is replaced by the layout's own date id.
     */
    private static class SendReceivePetViewHolder extends BaseViewHolder2 {

        CircleWebImageProxyView startAvatar;
        TextView startNameText;
        CircleWebImageProxyView endAvatar;
        TextView endNameText;
        TextView contentText;

        SendReceivePetViewHolder(View itemView) {
            super(itemView);
            this.dateText = itemView.findViewById(R.id.item_text_date);
            this.startAvatar = itemView.findViewById(R.id.img_start);
            this.startNameText = itemView.findViewById(R.id.tv_start);

            this.endAvatar = itemView.findViewById(R.id.img_end);
            this.endNameText = itemView.findViewById(R.id.tv_end);
            this.contentText = itemView.findViewById(R.id.tv_content);
        }
    }

    private static class BuyPetViewHolder extends BaseViewHolder2 {

        CircleWebImageProxyView petImage;
        TextView petNameText;

        TextView contentText;

        BuyPetViewHolder(View itemView) {
            super(itemView);
            this.dateText = itemView.findViewById(R.id.item_text_date);
            this.petImage = itemView.findViewById(R.id.pet_image);
            this.petNameText = itemView.findViewById(R.id.pet_name_text);
            this.contentText = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Family-war apply rows with their own date view. bindAvatar tolerates a null avatar if the
     * layout has none.
     */
    private static class FamilyApplyViewHolder extends BaseViewHolder2 {

        TextView infoText;
        TextView createRoomText;

        public FamilyApplyViewHolder(View itemView) {
            super(itemView);

            this.dateText = itemView.findViewById(R.id.item_text_date);
            this.infoText = itemView.findViewById(R.id.tv_info);
            this.createRoomText = itemView.findViewById(R.id.tv_create_room);
        }
    }

    private static class FamilyAgreeViewHolder extends BaseViewHolder2 {

        TextView infoText;
        TextView createRoomText;

        FamilyAgreeViewHolder(View itemView) {
            super(itemView);
            this.dateText = itemView.findViewById(R.id.item_text_date);
            this.infoText = itemView.findViewById(R.id.tv_info);
            this.createRoomText = itemView.findViewById(R.id.tv_create_room);
        }
    }

    /**
     * bubbleLayout points at the feedback layout, so code that works on the bubble reaches it.
     */
    private static class FeedbackViewHolder extends BaseViewHolder2 {

        MessageFeedbackLeftLayout feedbackLayout;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            this.containerLayout = itemView.findViewById(R.id.message_layout_container);
            this.feedbackLayout = itemView.findViewById(R.id.feedback_layout);
            this.bubbleLayout = feedbackLayout;
        }
    }

    private static class FeedbackQuestionViewHolder extends BaseViewHolder2 {

        MessageFeedbackQuestionLeftLayout questionLayout;

        public FeedbackQuestionViewHolder(View itemView) {
            super(itemView);
            this.containerLayout = itemView.findViewById(R.id.message_layout_container);
            this.questionLayout = itemView.findViewById(R.id.message_question_layout);
            this.bubbleLayout = questionLayout;
        }
    }

    /**
     * Every row gets its time header first. Media types 1005, 1014, 1305 and 1306 are cast to the
     * holder that getItemViewType chose for them, so the two switches must stay in step or the
     * cast throws. Tips rows (media types -1 and 8) lose any long press, and all other messages
     * split on io type 1.
     */
    private void bindViewHolder(Message2 message, BaseViewHolder2 viewHolder, int position) {
        bindTime(viewHolder, message, position);

        int mediaType = message.getMediaType();
        switch (mediaType) {
            case 1005:
                bindSendReceivePet(message, (SendReceivePetViewHolder) viewHolder);
                break;
            case 1014:
                bindBuyPet(message, (BuyPetViewHolder) viewHolder);
                break;
            case 1305:
                bindFamilyApply(message, (FamilyApplyViewHolder) viewHolder);
                break;
            case 1306:
                bindFamilyAgree(message, (FamilyAgreeViewHolder) viewHolder);
                break;
            case -1:
            case 8:
                bindTips(message, (TipsViewHolder) viewHolder);
                // Tips rows never open the context menu.
                viewHolder.bubbleLayout.setOnLongClickListener(null);
                break;
            default:
                // Io type 1 rows get the left-side binders. Every other io type goes to
                // bindSystemRight, which acts only on right holders.
                if (message.getIoType() == 1) {
                    bindBubble(message, viewHolder, position);
                } else {
                    bindSystemRight(message, viewHolder, position);
                }
                break;
        }
    }

    /**
     * Reads the noble value from the master's cached honor, so every right row shows the same
     * icon.
     */
    private void applyNobleIcon(WebImageProxyView nobleIcon) {
        NobleIconHelper.Companion.showNobleIcon(nobleIcon, HonorCache.getMyHonor().getNoble());
    }

    /**
     * The start views take the user and the end views the pet, whichever side of the row they sit
     * on. User 10002 gets a bundled drawable, a fixed label and no click. Any other user shows the
     * given name and avatar, and tapping opens their profile with source values 7 and 11.
     */
    private void bindUserRow(CircleWebImageProxyView startAvator, TextView startName, CircleWebImageProxyView endAvator, TextView endName, final int userId, String name, @NonNull GiftGrabData2 data) {
        if (userId == 10002) {
            ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.torvedor_official_avatar, startAvator);
            startName.setText("Official Staff");
        } else {
            startName.setText(name);
            ImageLoader2.getUserLoader().display(userId, startAvator);
        }

        if (userId != 10002) {
            startAvator.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Context context = v.getContext();
                    FriendHomeUI.startActivity(context, userId, 7,
                            11, context.getClass().getSimpleName());
                }
            });
        }

        int petId = data.getPacketId();
        String petName = data.getPacketName();
        // A non-empty name from PetPageProfileTipsTable for the packet type replaces the packet
        // name.
        String replaceName = ConfigTableManager.INSTANCE.getTable(PetPageProfileTipsTable.class).getPetName(data.getPacketType());
        if (!TextUtils.isEmpty(replaceName)) {
            endName.setText(replaceName);
        } else {
            endName.setText(petName);
        }
        ImageLoader2.getPetLoader().display(petId, endAvator);
    }

    /**
     * Decides by the gift id, which bindSendReceivePet also uses as the giver's user id.
     */
    private boolean isMasterUser(@NonNull GiftGrabData2 data) {
        return MasterManager.isMaster(data.getGiftId());
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed 13, the largest value getItemViewType returns, because ListView reuses views
        // by a type in the range 0 to count minus 1.
        return 14;
    }

    /**
     * 返回列表项的视图类型，共 {@link #getViewTypeCount()} 种
     *
     * @param position 视图位置
     * @return 视图类型
     */
    @Override
    public int getItemViewType(int position) {
        Message2 message = getItem(position);
        int mediaType = message.getMediaType();
        // Media types -1 and 8 map to tips 3, and 11 maps to multi-article 6 with ArticleData or
        // single 5 without. 1005 maps to 8, 1014 to 9, 1305 to 11, 1306 to 10, 15 to match game 7,
        // 1207 to 12 and 1208 to 13. Any other message is 4 for io type 1 with message type 10001,
        // 0 for other io type 1 messages, and 1 for the rest.
        switch (mediaType) {
            case -1:
                return 3;
            case 8:
                return 3;
            case 11:
                if (message.findData(ArticleData.class) != null) {
                    return 6;
                } else {
                    return 5;
                }
            case 1005:
                return 8;
            case 1014:
                return 9;
            case 1305:
                return 11;
            case 1306:
                return 10;
            case 15:
                return 7;
            case 1207:
                return 12;
            case 1208:
                return 13;
            default:
                if (message.getIoType() == 1) {
                    if (message.getMsgType() == 10001) {
                        return 4;
                    } else {
                        return 0;
                    }
                } else {
                    return 1;
                }
        }
    }

    private void bindTips(Message2 message, TipsViewHolder holder) {
        holder.tipsView.bind(message, 5);
    }

    @Override
    public View getView(Message2 message, int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        BaseViewHolder2 holder = null;

        if (convertView == null) {
            switch (viewType) {
                case 3:// 操作和提示消息
                    convertView = getLayoutInflater().inflate(R.layout.item_message_tips, null);
                    holder = new TipsViewHolder(convertView);
                    break;
                case 5://单图文信息
                    convertView = getLayoutInflater().inflate(R.layout.view_official_single_pic_text_msg, null);
                    holder = new SinglePicTextViewHolder(convertView);
                    break;
                case 8://赠送送取宠物
                    // These layouts are inflated against parent without attaching, which keeps
                    // their root layout params. The cases that pass a null root do not keep them.
                    convertView = getLayoutInflater().inflate(R.layout.view_message_send_receive_pet, parent, false);
                    holder = new SendReceivePetViewHolder(convertView);
                    break;
                case 9://购买宠物
                    convertView = getLayoutInflater().inflate(R.layout.view_message_buy_pet, parent, false);
                    holder = new BuyPetViewHolder(convertView);
                    break;
                case 10://帮派战同意
                    convertView = getLayoutInflater().inflate(R.layout.view_message_family_war_agree, parent, false);
                    holder = new FamilyAgreeViewHolder(convertView);
                    break;
                case 11://帮派战申请
                    convertView = getLayoutInflater().inflate(R.layout.view_message_family_war_apply, parent, false);
                    holder = new FamilyApplyViewHolder(convertView);
                    break;
                case 1:
                    // 自发的信息
                    convertView = getLayoutInflater().inflate(R.layout.item_official_chat_message_right, parent, false);
                    holder = new RightViewHolder(convertView);
                    break;
                case 0:
                    // 收到的信息
                    convertView = getLayoutInflater().inflate(R.layout.item_official_chat_message_left, parent, false);
                    holder = new LeftViewHolder(convertView);
                    break;
                case 2:
                    convertView = getLayoutInflater().inflate(R.layout.view_message_left_pic_text, null);
                    holder = new PicTextLeftViewHolder(convertView);
                    break;
                case 4:
                    convertView = getLayoutInflater().inflate(R.layout.view_message_action_msg, null);
                    holder = new ActionViewHolder(convertView);
                    break;
                case 6://多图文消息
                    convertView = getLayoutInflater().inflate(R.layout.view_official_multi_pic_text_msg, null);
                    holder = new MultiPicTextViewHolder(convertView);
                    break;
                case 7:
                    convertView = getLayoutInflater().inflate(R.layout.view_message_match_game_msg, null);
                    holder = new MatchGameViewHolder(convertView);
                    break;
                case 12: // 反馈官方提供反馈内容
                    convertView = getLayoutInflater().inflate(R.layout.item_official_chat_message_feedback_left, null);
                    holder = new FeedbackViewHolder(convertView);
                    break;
                case 13: // 反馈官方提问消息
                    convertView = getLayoutInflater().inflate(R.layout.item_official_chat_message_feedback_question_left, null);
                    holder = new FeedbackQuestionViewHolder(convertView);
                    break;
                default:
                    break;
            }

            // Storing the holder in the tag lets later calls with this reused view skip the view
            // lookups.
            convertView.setTag(holder);
        }

        // The holder is read back from the tag on both paths, new view or reused.
        holder = (BaseViewHolder2) convertView.getTag();
        bindViewHolder(message, holder, position);
        return convertView;
    }

    /**
     * Checks run in order, and each failure stops with a message. The network check shows its own
     * message, an offline master gets the poor-network toast, and an active system call gets its
     * own toast. Only then is the room entered through RoomJoinHelper with JoinRoom(userId, 5).
     * The context must be a BaseActivity.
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
        RoomJoinHelper.checkAndEnterRoom(activity, new JoinRoom(userId, 5));
    }

    /**
     * Rebuilds the same [name] plus white system text as bindMatchGame, using the title view's own
     * context. It does nothing for a null card or an empty name, and it does not read the honor.
     */
    private static void applyUserName(MatchGameViewHolder holder, UserCard userCard, UserHonor honor) {
        if (userCard != null && !TextUtils.isEmpty(userCard.getUserName())) {
            holder.callTitleText.setText("[" + userCard.getUserName() + "]");
            SpannableString msg = new SpannableString(holder.callTitleText.getContext().getString(R.string.match_game_sys_msg));
            msg.setSpan(new ForegroundColorSpan(holder.callTitleText.getContext().getResources().getColor(R.color.white)), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.callTitleText.append(msg);
        }
    }

    /**
     * A null honor is replaced by a new UserHonor, so reportSysSmsPv always receives an object
     * along with the send station id.
     */
    private static void applyHonor(Message2 message, UserCard userCard, UserHonor honor) {
        UserHonor userHonor = honor == null ? new UserHonor() : honor;
        PvReportRequests.reportSysSmsPv(message.getSendStaId(), userHonor);
    }
}
