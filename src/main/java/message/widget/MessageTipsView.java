/*
 * Renders one chat tip message into a single centered TextView and picks its click behaviour from
 * the tip's numeric type. bindTips first hands family notices to FamilyMessageTips. Otherwise it
 * takes TipsData, or ZalviRaMessage data as a fallback, may rewrite the content, builds a
 * highlighted SpannableStringBuilder, and attaches spans or a whole-view click listener according
 * to the tip type. The bound message is kept in a field so later clicks act on that message's
 * user. The two nested ClickableSpan classes handle taps on single words: UserLinkSpan opens a
 * user's home page, and MessageActionSpan runs an action chosen again from the message's tip type
 * at tap time.
 */
package message.widget;

import accuse.TextPicAccuseUI;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.chatroom.RoomJoinHelper;
import app.common.UserCardManager;
import app.common.VersionUtils;
import app.context.AppContext;
import app.focus.FriendManager;
import app.log.Log2;
import app.message.data.ZalviRaMessage;
import app.message.data.Message2;
import app.message.data.FamilyNoticeData;
import app.message.data.MultiUserTipsMessage;
import app.message.data.TipsData;
import app.message2.MessageManager;
import app.toast.ToastUtil;

import analytics.LogHelper2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BrowserUI;

import couple.galvador.GalvaDorUI;

import family.FamilyMessageTips;

import friend.FriendHomeUI;

import request.ChatsceneRequest;
import request.FriendRequests;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageTipsView extends LinearLayout {

    //文本显示框
    private TextView textView;
    /**
     * Set on every bindTips call and read later by onAddFriendClick; it stays null until the first
     * bind.
     */
    private Message2 message;

    public MessageTipsView(Context context) {
        super(context);
        initView();
    }

    public MessageTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The two-argument inflate attaches the layout to this view, so the TextView can only be
        // looked up after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.message_item_tips, this);
        this.setGravity(Gravity.CENTER);
        textView = findViewById(R.id.message_tips_text);
    }

    /**
     * Only text and listener are reset; background and text colour keep whatever an earlier bind
     * set.
     */
    public void clearText() {
        textView.setText("");
        textView.setOnClickListener(null);
    }

    /**
     * Passes false for the trip-record flag, so here the family-notice branch also needs media
     * type 1205.
     */
    public void bind(Message2 message, int sourceType) {
        bindTips(false, message, sourceType);
    }

    public void bindTips(boolean isTripRecord, Message2 message, int sourceType) {
        this.message = message;

        FamilyNoticeData familyNoticeData = message.findData(FamilyNoticeData.class);
        // Family notices need FamilyNoticeData, message type 2000, and either the trip-record flag
        // or media type 1205; all three must hold.
        if(familyNoticeData != null && (isTripRecord || message.getMediaType() == 1205) && message.getMsgType() == 2000) {

            try {
                // Text and background are cleared before delegating, so if the call throws, the
                // view is left empty with the grey colour.
                textView.setText("");
                textView.setBackground(null);
                textView.setTextColor(Color.parseColor("#FFAAAAAA"));
                FamilyMessageTips.INSTANCE.bindMessageTip(false, message, textView);
            } catch (Exception e) {
                Log2.warn("MessageTipsView", "e:"+e.toString());
            }

            // Returns even after a logged exception, so a family notice never falls through to the
            // generic tip rendering.
            return;
        }

        TipsData data = message.findData(TipsData.class);
        if (data == null) {
            // 没有提示数据时取聊天大厅消息
            data = message.findData(ZalviRaMessage.class);
        }
        if(data == null) {
            clearText();
            return;
        }

        // Types 7 and 10 replace the content with a localized string; for type 10, io type 0
        // selects the own-revoke text, and any other value formats the sender's name into the
        // text.
        if (data.getTipType() == 7) {
            data.setContent(getContext().getString(R.string.vst_string_group_chat_client_version_lower));
        } else if (data.getTipType() == 10) {
            if(message.getIoType() == 0) {
                data.setContent(getContext().getString(R.string.message_self_revoke_tips));
            } else {
                data.setContent(getContext().getString(R.string.vst_string_someone_revoke_message, message.getUserName()));
            }
        }

        textView.setBackgroundResource(R.drawable.shape_unknown_message_bg);
        // A nonzero value from getTotalCount is applied as the text colour; zero keeps the colour
        // the TextView already has.
        if (data.getTotalCount() != 0) {
            textView.setTextColor(data.getTotalCount());
        }

        SpannableStringBuilder str = ParseIOSEmoji.getColorString(data.getContent2(), data.getHighlightText(), data.getHighlightCount());
        if (data.getTipType() == 16 || data.getTipType() == 19 || data.getTipType() == 17) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            MessageActionSpan messageActionSpan = new MessageActionSpan(message);
            // Only the first occurrence of the highlight text gets the action span; with content
            // "Tap here now" and highlight "here", start is 4 and end is 8.
            int start = data.getContent2().indexOf(data.getHighlightText());
            int end = start + data.getHighlightText().length();
            if(start >= 0) {
                // 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either
                // edge would not extend the span.
                str.setSpan(messageActionSpan, start, end, 33);
            }
        } else if(data.getTipType() == 23) {
            // 群成员变化的提示, 高亮并链接其中的成员名
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            MultiUserTipsMessage userTipsMessage = message.findData(MultiUserTipsMessage.class);
            // 记录每个名字上次匹配的结束位置, 重名时继续向后查找
            Map<String, Integer> existIndexMap = new HashMap<>();
            for(MultiUserTipsMessage.UserInfo userInfo : userTipsMessage.getUsers()) {
                String spannableName = userInfo.getUserName();
                UserLinkSpan userLinkSpan = new UserLinkSpan(userInfo.getUserId(), spannableName);
                // Repeated names are linked in order: in "Ann, Bob and Ann", the first Ann matches
                // at 0 and stores 3, so the second search starts at 3 and finds 13.
                int fromIndex = existIndexMap.get(spannableName) == null ? 0 : existIndexMap.get(spannableName);
                int start = data.getContent2().indexOf(spannableName, fromIndex);
                int end = start + spannableName.length();
                if(start >= 0) {
                    // A negative user id still gets coloured but gets no link.
                    if(userInfo.getUserId() >= 0) {
                        str.setSpan(userLinkSpan, start, end, 33);
                    }
                    // The colour is added explicitly because UserLinkSpan does not call super in
                    // updateDrawState and so applies no link colour of its own.
                    str.setSpan(new ForegroundColorSpan(data.getHighlightCount()), start, end, 33);
                    existIndexMap.put(spannableName, end);
                }
            }
        }
        textView.setText(str);
        // Clears any listener left by an earlier bind before the switch sets the one for this
        // type.
        textView.setOnClickListener(null);
        switch (data.getTipType()) {
            case 21:
                // The listener is added only when the extra text, later opened as the browser URL,
                // is not the empty string.
                if (!"".equals(data.getExtraText())) {
                    final TipsData browserData = data;
                    textView.setOnClickListener(view -> openBrowser(browserData, view));
                }
                break;
            case 4:
                textView.setOnClickListener(view -> onAddFriendClick(sourceType, view));
                break;
            case 24:
                textView.setOnClickListener(view -> reportMessage(message, view));
                break;
            case 13:
                textView.setOnClickListener(view -> openActivityFromMessage(message, view));
                // Rebuilds the coloured string from the content and highlight, then also colours
                // the keyword patterns, replacing the text set above.
                SpannableStringBuilder str2 = ParseIOSEmoji.getColorString(data.getContent2(), data.getHighlightText(), data.getHighlightCount());
                textView.setText(highlightKeywords(str2));
                break;
            case 12:
                textView.setOnClickListener(view -> copyContent(message, view));
                break;
            case 11:
                // Type 11 skips the highlight colouring and only applies the keyword colours to
                // the raw content.
                textView.setText(highlightKeywords(new SpannableStringBuilder(data.getContent2())));
                break;
            case 3:
                textView.setOnClickListener(this::showUserProtocol);
                break;
            case 9:
                // 无点击事件
                break;
            case 18:
                // Type 18 casts to ZalviRaMessage, so that tip type must come from
                // ZalviRaMessage data found by the fallback above.
                ZalviRaMessage tipsData = (ZalviRaMessage) data;
                // Locale.ENGLISH keeps number formatting in the format arguments stable whatever
                // the device locale is.
                String text = String.format(Locale.ENGLISH, AppContext.getString3(R.string.chat_hall_publish_tips), tipsData.getSnm(), tipsData.getEndTime());
                Spanned spanned;
                // API 24 and above need the flag-taking fromHtml; older releases only have the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spanned = Html.fromHtml(text);
                }
                SpannableStringBuilder strBuilder = new SpannableStringBuilder(spanned);
                textView.setText(ParseIOSEmoji.getContainFaceString(getContext(), strBuilder, ParseIOSEmoji.EmojiType.SMALL));
                break;
            default:
                textView.setOnClickListener(null);
        }
    }

    private void onAddFriendClick(int sourceType, View view){
        addFriend(message.getUserId(), sourceType);
    }

    /**
     * If getSpecialFriend returns null, the add-friend dialog opens, or a toast shows when the
     * network is down; otherwise a confirm dialog is shown first.
     */
    private void addFriend(final int userId, final int sourceType) {
        if (FriendManager.getSpecialFriend(userId) == null) {
            if (NetworkHelper.isAvailable(getContext())) {
                FriendManager.showAddFriendDialogDefault(getContext(), userId, sourceType, false);
            } else {
                ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
            }
        } else {
            new AlertDialogEx.Builder(getContext())
                    .setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                    .setMessage(R.string.vst_string_friends_tip_add_friend_and_del_blacklist)
                    .setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> confirmAddFriend(userId, dialog, which))
                    .setNegativeButton(R.string.common_cancel, null)
                    .create().show();
        }
    }

    /**
     * Ignores the dialog and button index and only calls FriendRequests.deleteBlackList for the
     * user.
     */
    private static void confirmAddFriend(int userId, DialogInterface dialog, int which) {
        FriendRequests.deleteBlackList(userId);
    }

    private void openBrowser(TipsData tipsData, View view){
        // The tip's extra text is the URL; the two booleans differ from showUserProtocol's false,
        // false.
        BrowserUI.startActivity(getContext(), tipsData.getExtraText(), false, true,
                VersionUtils.getServerVersion(), MasterManager.getMasterId(),
                UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }


    private void reportMessage(Message2 message, View view) {
        // Returns when showNetworkUnavailableIfNeed reports no network, so nothing is logged or
        // opened.
        if (NetworkHelper.showNetworkUnavailableIfNeed(getContext())) {
            return;
        }
        LogHelper2.logTraceTempDefault(41);
        TextPicAccuseUI.startActivity(getContext(), message.getUserId());
    }

    /**
     * 打开用户协议
     */
    private void showUserProtocol(View view) {
        BrowserUI.startActivity(getContext(), getContext().getString(R.string.setting_user_protocol_url),
                false, false, VersionUtils.getServerVersion(),
                MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    /**
     * 高亮提示语中的任务编号和金币数
     */

    private SpannableStringBuilder highlightKeywords(SpannableStringBuilder text) {
        try {
            // Only the first match of each pattern is coloured, and the digit run may be empty
            // because of the star.
            Pattern pt1 = Pattern.compile("任务[0-9]*：");
            Pattern pt2 = Pattern.compile("[0-9]*金币");
            Matcher matcher1 = pt1.matcher(text);
            if (matcher1.find()) {
                text = ParseIOSEmoji.getColorStringEx(text, matcher1.group(), 0xFFF23A4B);
            }
            Matcher matcher2 = pt2.matcher(text);
            if (matcher2.find()) {
                text = ParseIOSEmoji.getColorStringEx(text, matcher2.group(), 0xFFF2854C);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * 向消息中的用户发起邀约
     */
    private void copyContent(Message2 message, View view) {
        if (NetworkHelper.showNetworkUnavailableIfNeed(getContext())) {
            return;
        }

        // Despite the method name, this sends an accompany invite for the message's user and
        // copies nothing.
        ChatsceneRequest.addAccompanyInvite(message.getUserId());
    }


    /**
     * 进入消息中用户的房间
     */
    private void openActivityFromMessage(Message2 message, View view) {
        if (NetworkHelper.showNetworkUnavailableIfNeed(getContext())) {
            return;
        }

        BaseActivity activity = null;
        // Room entry needs a BaseActivity context; any other context makes the click do nothing.
        if (getContext() instanceof BaseActivity) {
            activity = (BaseActivity) getContext();
        }

        if (activity != null) {
            RoomJoinHelper.enterRoomById(activity, 31, 0, message.getUserId());
        }
    }


    public static class UserLinkSpan extends ClickableSpan {

        private final int userId;
        private final String name;

        public UserLinkSpan(int userId, String name) {
            this.userId = userId;
            this.name = name;
        }

        @Override
        public void onClick(@NonNull View view) {
            // Prefers the current top activity and falls back to the clicked view's context.
            Context context = AppContext.getTopActivity();
            if (context == null) {
                context = view.getContext();
            }
            if (context != null) {
                FriendHomeUI.startActivity(context, userId, 0, 2);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Super is not called, so the span draws neither link colour nor underline.
            ds.setUnderlineText(false);
        }
    }


    public static class MessageActionSpan extends ClickableSpan {

        private final Message2 message;

        public MessageActionSpan(Message2 message) {
            this.message = message;
        }

        @Override
        public void onClick(@NonNull View view) {
            // The tip type is read again from the message at tap time, and the tap does nothing
            // when the message has no TipsData.
            TipsData data = message.findData(TipsData.class);
            if (data == null) {
                return;
            }
            // Only types 16, 17 and 19 have actions, matching the types that bindTips gives this
            // span.
            switch (data.getTipType()) {
                case 16:
                    ChatsceneRequest.giveUpRookie(message.getUserId());
                    break;
                case 17:
                    MessageManager.sendAlert(message.getUserId(), message.getUserName());
                    break;
                case 19:
                    GalvaDorUI.start(AppContext.getTopActivity(), MasterManager.getMasterId(), message.getUserId());
                    break;
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

}
