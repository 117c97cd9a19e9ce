/*
 * Renders one chat-room message in a reusable row and wires its tap, long-press and resend
 * actions. bindMessage stores the item and runs every binder in a fixed order. Each binder that
 * finds its own data kind in the item sets the row's text or image and which child views are
 * visible, so a later match overrides an earlier one's layout. Long presses open a menu dialog
 * whose entries copy, revoke, clear the screen or report, and the dialog's show and dismiss are
 * passed to an optional DialogStateListener. For text media types the row takes the touch stream
 * itself and replays short taps to its children.
 */
package chatroom.accompanyroom.widget;

import app.chatroom.RoomHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.message.data.EmojiData;
import app.message.data.GiftSpreadData;
import app.message.data.LongTextAttachmentData;
import app.message.data.Message2;
import app.message.data.ParcelableItem;
import app.message.data.PictureAttachmentData;
import app.message.data.TextData;
import app.message.data.TextData2;
import app.message.data.TipsData;

import app.ornament.ShopItem;

import app.api.ChatApi;
import app.chatroom2.DaoDaoManager;
import app.common.UserCardManager;
import app.common.VersionUtils;
import app.context.AppContext;
import app.context.FileUtils;
import app.focus.FriendManager;
import app.message2.MessageFactory;
import app.message2.MessageUtils;
import app.toast.ToastUtil;
import app.image2.ImageLoader2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BrowserUI;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

public class AccompanyMessageView extends RelativeLayout {

    private RelativeLayout userLayout;
    private TextView userNameText;
    private RelativeLayout contentLayout;
    private TextView contentText;
    private WebImageProxyView pictureView;
    private RelativeLayout systemLayout;
    private WebImageProxyView gifView;
    private TextView groupStateText;
    private TextView systemText;

    /**
     * The message last passed to bindMessage, read by the touch overrides to check its media type;
     * it stays null until the first bind, and while it is null touch handling falls back to the
     * default RelativeLayout behavior.
     */
    private ParcelableItem item;

    public AccompanyMessageView(Context context) {
        this(context, null);
    }

    public AccompanyMessageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccompanyMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as the root attaches the layout's children directly to this
        // view, so the findViewById lookups below must run after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.view_accompany_room_message_item, this);
        userLayout = (RelativeLayout) findViewById(R.id.item_accompany_msg_user);
        userNameText = (TextView) findViewById(R.id.item_accompany_msg_user_name);
        contentLayout = (RelativeLayout) findViewById(R.id.item_accompany_msg_content_layout);
        contentText = (TextView) findViewById(R.id.item_accompany_msg_text_content);
        pictureView = (WebImageProxyView) findViewById(R.id.item_accompany_msg_picture);
        systemLayout = (RelativeLayout) findViewById(R.id.item_accompany_msg_system);
        gifView = (WebImageProxyView) findViewById(R.id.item_accompany_msg_gif);
        groupStateText = (TextView) findViewById(R.id.item_accompany_room_group_chat_right_state);
        systemText = (TextView) findViewById(R.id.item_accompany_msg_system_txt);

    }

    /**
     * Reports the menu closing as false to the listener, if one is set; together with onMenuShow
     * the listener gets a true then a false for each menu dialog.
     */
    private void onMenuDismiss(DialogInterface dialog) {
        if (dialogStateListener != null) {
            dialogStateListener.dialogSate(false);
        }
    }

    private void onMenuShow(DialogInterface dialog) {
        if (dialogStateListener != null) {
            dialogStateListener.dialogSate(true);
        }
    }

    /**
     * Connectivity is checked before login state so each failure shows its own toast; only when
     * both pass is the same item handed to DaoDaoManager to be sent again.
     */
    private void resendMessage(ParcelableItem item) {
        if (!NetworkHelper.isConnected(getContext())) {
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
            return;
        }

        if (!MasterManager.isUserOnline()) {
            ToastUtil.showToastRes(R.string.common_network_error);
            return;
        }
        DaoDaoManager.sendMessageAndRefresh(item);
    }

    private void onResendClick(ParcelableItem item, View v) {
        resendMessage(item);
    }

    private boolean onTextLongClick(ParcelableItem item, View v) {
        showMessageMenu(item);
        return true;
    }

    private boolean onContentLongClick(ParcelableItem item, View v) {
        showMessageMenu(item);
        return true;
    }

    private boolean onPictureLongClick(ParcelableItem item, View v) {
        showMessageMenu(item);
        return true;
    }

    /**
     * The items array holds the labels shown in the menu, so the choice is identified by comparing
     * the picked label with each localized string rather than by its index. This keeps the
     * branches correct whichever entries showMessageMenu left out. A label matching none of the
     * four strings does nothing.
     */
    private void onMenuItemSelected(String[] items, ParcelableItem item, DialogInterface dialog,
            int which) {
        if (items[which].equals(getContext().getString(R.string.vst_string_common_accuse))) {
            reportMessage(item);
        } else if (items[which].equals(
                getContext().getString(R.string.vst_string_new_chat_room_daodao_clear_all))) {
            // Clearing asks for confirmation first; the dialog cannot be closed by back or an
            // outside touch, so only OK, which calls clearAllMessages, or Cancel closes it.
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            builder.setMessage(R.string.chat_room_daodao_clear_tips);
            builder.setPositiveButton(R.string.vst_string_common_ok,
                    (dialog1, which1) -> clearAllMessages(dialog1, which1));
            builder.setNegativeButton(R.string.common_cancel, null);
            Dialog dialog1 = builder.create();
            dialog1.setCancelable(false);
            dialog1.setCanceledOnTouchOutside(false);
            dialog1.show();
        } else if (items[which].equals(getContext().getString(R.string.vst_string_common_copy))) {
            MessageFactory.copyMessageText(item);
        } else if (items[which].equals(getContext().getString(R.string.vst_string_common_revoke))) {
            revokeMessage(item);
        }
    }

    /**
     * Its parameters only give it the shape of a button handler; it clears DaoDaoManager's queues
     * as a whole, not just this message.
     */
    private static void clearAllMessages(DialogInterface dialog, int which) {
        DaoDaoManager.clearQueues();
    }

    /**
     * Builds the long-press menu from the item's media type, state, age and sender, then shows it
     * titled with the sender's display name, with its show and dismiss events sent to the
     * DialogStateListener.
     */
    private void showMessageMenu(ParcelableItem item) {
        //菜单列表
        List<String> menuList = new ArrayList<>();
        //复制
        if (item.getMediaType() == 0 || item.getMediaType() == 3) {
            // Copy is offered only for media types 0 and 3, the same types the touch overrides
            // treat as text.
            menuList.add(getContext().getString(R.string.vst_string_common_copy));
        }
        //撤回
        if (item.getState() == 2
                && (int) (System.currentTimeMillis() / 1000) - item.getLeaveTime() < 120) {
            // Revoke needs state 2 and a leave time, in seconds, less than 120 seconds old: with
            // now at 1000 s and a leave time of 900 s the difference 100 is below 120, so the
            // entry appears; with a leave time of 880 s the difference is 120 and it does not.
            menuList.add(getContext().getString(R.string.vst_string_common_revoke));
        }
        //清屏
        menuList.add(getContext().getString(R.string.vst_string_new_chat_room_daodao_clear_all));
        //自己角色不能举报
        if (item.getUserId() != MasterManager.getMasterId()) {
            // The sender is compared with the logged-in user by id.
            menuList.add(getContext().getString(R.string.vst_string_common_accuse));
        }
        if (menuList.isEmpty()) {
            return;
        }
        String[] items = new String[menuList.size()];
        menuList.toArray(items);
        // 条目短按事件处理
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
        builder.setTitle(FriendManager.getUserNameOrDefault(item.getUserId(), item.getUserName()));
        builder.setItems(items,
                (dialog, which) -> onMenuItemSelected(items, item, dialog, which));
        // 创建对话框及显示
        Dialog dialog = builder.create();
        // Unlike the clear confirmation, this menu can be cancelled by back or an outside touch;
        // cancelling also dismisses the dialog, so onMenuDismiss still runs.
        dialog.setCancelable(true);
        dialog.setOnDismissListener(dialog1 -> onMenuDismiss(dialog1));
        dialog.setOnShowListener(dialog1 -> onMenuShow(dialog1));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    private void reportMessage(ParcelableItem item) {
        int reportType;
        String text;
        // picture messages (media types 2 and 27) are reported as type 2, everything else as type 1
        if (item.getMediaType() == 2 || item.getMediaType() == 27) {
            reportType = 2;
        } else {
            reportType = 1;
        }
        int userId = item.getUserId();
        String userName = item.getUserName();

        // The report text comes from the first data kind found, checked in this order: picture
        // path, long text, plain text, gift prompt. An item with none of them reports an empty
        // string.
        if (item.findData(PictureAttachmentData.class) != null) {
            text = item.findData(PictureAttachmentData.class).getWpPath();
        } else if (item.findData(LongTextAttachmentData.class) != null) {
            LongTextAttachmentData longTextAttachmentData = item
                    .findData(LongTextAttachmentData.class);
            // A long text without a summary is reported with the contents read from its local file
            // path.
            if (TextUtils.isEmpty(longTextAttachmentData.getSummary())) {
                text = FileUtils.readText(longTextAttachmentData.getLpPath());
            } else {
                text = longTextAttachmentData.getSummary();
            }
        } else if (item.findData(TextData.class) != null) {
            text = item.findData(TextData.class).getText();
        } else if (item.findData(GiftSpreadData.class) != null) {
            text = item.findData(GiftSpreadData.class).getPrompt();
            // An empty gift prompt is replaced by a default localized tip so the report text is
            // not blank.
            if (TextUtils.isEmpty(text)) {
                text = getContext()
                        .getString(R.string.vst_string_chat_room_distribute_gift_default_tip_an);
            }
        } else {
            text = "";
        }

        RoomHelper.reportRoomUser(reportType, userId, userName, text);
    }

    /**
     * Needs only the item's user id, so it is static; the menu is opened on the top activity
     * rather than this view's context.
     */
    private static void openUserProfile(ParcelableItem item, View v) {
        RoomHelper.showUserMenu(AppContext.getTopActivity(), item.getUserId());
    }

    private void revokeMessage(ParcelableItem item) {
        DaoDaoManager.revokeMessage(item);
    }

    /**
     * Optional; while null, dialog show and dismiss events are dropped.
     */
    private DialogStateListener dialogStateListener;

    public void setOnDialogStateListener(DialogStateListener dialogStateListener) {
        this.dialogStateListener = dialogStateListener;
    }

    public static interface DialogStateListener {
        public void dialogSate(boolean isShow);
    }

    /**
     * Although it extends UnderlineSpan, it draws the spanned text in the given color and turns
     * underlining off, so it acts as a plain color span.
     */
    public static class ColorUnderlineSpan extends UnderlineSpan {

        private int color;

        public ColorUnderlineSpan(int color) {
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }

    }

    /**
     * Lets a View.OnClickListener receive clicks on a range of text; the listener must be
     * non-null, since onClick calls it without a check.
     */
    public static class ClickListenerSpan extends ClickableSpan {

        private View.OnClickListener listener;

        public ClickListenerSpan(View.OnClickListener listener) {
            super();
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

    }

    /**
     * Wires the sender interactions: a tap on the name label opens the user's menu and a long
     * press opens the message menu. When a builder is given, its first highlightItem.length()
     * characters, the name prefix, become clickable and yellow: for a prefix of "Ann：" the spans
     * cover indexes 0 to 3. A null builder, as the image binders pass, wires only the name label
     * and the row.
     */
    private void bindClickableText(ParcelableItem item, SpannableStringBuilder displayBuilder,
            String highlightItem) {
        // messages from user 10000 get no click handling
        if (item.getUserId() == 10000) {
            return;
        }
        userNameText.setOnLongClickListener(v -> onContentLongClick(item, v));
        View.OnClickListener listener = v -> openUserProfile(item, v);
        userNameText.setOnClickListener(listener);

        if (displayBuilder != null) {
            displayBuilder
                    .setSpan(new ClickListenerSpan(listener), 0, highlightItem.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ColorUnderlineSpan customUnderlineSpan = new ColorUnderlineSpan(
                    Color.parseColor("#fad857"));
            // The inclusive start lets text later inserted at index 0 take on the color too.
            displayBuilder.setSpan(customUnderlineSpan, 0, highlightItem.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            contentText.setText(displayBuilder);
            // LinkMovementMethod routes taps on the text to the ClickListenerSpan; without it the
            // span is drawn but never receives clicks.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // A long press anywhere on the row opens the message menu, not only on the name label.
        setOnLongClickListener(v -> onTextLongClick(item, v));
    }

    /**
     * Shows only the inline content text inside the user layout; the separate name label and
     * content layout are hidden because the name is already a prefix of that text.
     */
    private void showPlainTextLayout() {
        systemLayout.setVisibility(GONE);
        pictureView.setVisibility(GONE);
        gifView.setVisibility(GONE);

        userLayout.setVisibility(VISIBLE);
        userNameText.setVisibility(GONE);
        contentLayout.setVisibility(GONE);
        contentText.setVisibility(VISIBLE);
    }

    /**
     * Handles items carrying TextData: the text is expanded for emoji, colored white, prefixed
     * with the sender name and a full-width colon, and the prefix colored yellow. Returns true
     * only when TextData was found; bindMessage ignores the result.
     */
    private boolean bindPlainTextMessage(ParcelableItem item) {

        String userName =
                FriendManager.getUserNameOrDefault(item.getUserId(), item.getUserName()) + "：";

        TextData textData = item.findData(TextData.class);
        if (textData != null) {
            //纯文本消息
            SpannableStringBuilder displayBuilder = ParseIOSEmoji.getContainFaceString(getContext(),
                    textData.getText(),
                    ParseIOSEmoji.EmojiType.BIG);
            displayBuilder = ParseIOSEmoji.getColorStringEx(displayBuilder,
                    displayBuilder.toString(),
                    Color.parseColor("#FFFFFF"));

            SpannableStringBuilder userNameBuilder = new SpannableStringBuilder(userName);
            userNameBuilder.append(displayBuilder);
            //用户名称高亮
            userNameBuilder = ParseIOSEmoji.getColorStringEx(userNameBuilder, userName,
                    Color.parseColor("#fad857"));
            showPlainTextLayout();
            bindClickableText(item, userNameBuilder, userName);

            // Sets the text again after bindClickableText, so the content still appears when the
            // sender is user 10000 and that method returns before setting it.
            contentText.setText(userNameBuilder);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // text messages (media types 0 and 3) keep the touch events for this view
        if (item != null && (item.getMediaType() == 0 || item.getMediaType() == 3)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The row handles the event first; then, for text media types, a quick release is forwarded to
     * the children: an ACTION_UP 250 ms after the down is passed on, while one at 300 ms or later
     * is not. Since onInterceptTouchEvent takes the stream for these types, the children receive
     * events only this way.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (item != null && (item.getMediaType() == 0 || item.getMediaType() == 3)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (event.getEventTime() - event.getDownTime() < 300) {
                    contentText.onTouchEvent(event);
                    userNameText.onTouchEvent(event);
                    pictureView.onTouchEvent(event);
                    systemText.onTouchEvent(event);
                }
            }
        }
        return handled;
    }

    /**
     * Hides everything but the tip area, including the whole user layout.
     */
    private void showSystemLayout() {
        systemLayout.setVisibility(VISIBLE);
        pictureView.setVisibility(GONE);

        userLayout.setVisibility(GONE);
        gifView.setVisibility(GONE);
        userNameText.setVisibility(GONE);
        contentLayout.setVisibility(GONE);
        contentText.setVisibility(GONE);
    }

    /**
     * Handles items carrying TipsData. An empty extra text shows the plain content; otherwise the
     * highlight text and count color parts of the content, and a tap on the tip area opens the
     * extra text in the browser. bindMessage runs this after the content binders, so a tip's
     * layout wins.
     */
    private boolean bindSystemMessage(ParcelableItem item) {
        TipsData tipsData = item.findData(TipsData.class);
        if (tipsData != null) {
            if ("".equals(tipsData.getExtraText())) {
                systemText.setText(tipsData.getContent2());
                systemLayout.setOnClickListener(null);
            } else {
                SpannableStringBuilder builder = ParseIOSEmoji
                        .getColorString(tipsData.getContent2(),
                                tipsData.getHighlightText(),
                                tipsData.getHighlightCount());

                systemText.setText(builder);
                // The click is set only in this branch; a tip without a link clears the handler.
                systemLayout.setOnClickListener(v -> openSystemUrl(tipsData, v));
            }
            showSystemLayout();
            return true;
        }
        return false;
    }

    /**
     * Passes the tip's extra text as the address to the in-app browser, along with the server
     * version, the logged-in user's id and whether that id counts as large.
     */
    private void openSystemUrl(TipsData tipsData, View v) {
        BrowserUI.startActivity(getContext(), tipsData.getExtraText(), false, true,
                VersionUtils.getServerVersion(),
                MasterManager.getMasterId(),
                UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    /**
     * Runs on every bind after the content binders; any state other than 3 hides the indicator, so
     * an item that leaves state 3 loses it on its next bind.
     */
    private void bindGroupState(ParcelableItem item) {
        // state 3: sending failed, tap to resend
        if (item.getState() == 3) {
            groupStateText.setVisibility(VISIBLE);
            groupStateText.setText("");
            groupStateText.setOnClickListener(v -> onResendClick(item, v));
        } else {
            groupStateText.setVisibility(GONE);
        }
    }

    /**
     * Shows the picture together with the separate name label and content layout; the inline
     * content text is hidden.
     */
    private void showPictureLayout() {
        systemLayout.setVisibility(GONE);
        pictureView.setVisibility(VISIBLE);

        userLayout.setVisibility(VISIBLE);
        gifView.setVisibility(GONE);
        userNameText.setVisibility(VISIBLE);
        contentLayout.setVisibility(VISIBLE);
        contentText.setVisibility(GONE);
    }

    /**
     * Fills the separate name label with the display name and a full-width colon, for the layouts
     * that show that label.
     */
    private void setSenderName(Message2 item) {
        String userName = FriendManager.getUserNameOrDefault(item.getUserId(), item.getUserName())
                + "：";
        userNameText.setText(userName);
    }

    /**
     * Shows a long-text message either expanded, with its full text, or collapsed, with a preview
     * and a view-more label. Expanded text prefers the stored summary; without one the local file
     * is read and stored back as the summary, so later binds skip the file read.
     */
    private void bindTextMessage(LongTextAttachmentData longTextAttachmentData,
            ParcelableItem item) {
        String userName = FriendManager.getUserNameOrDefault(item.getUserId(), item.getUserName())
                + "：";
        if (longTextAttachmentData.isExpanded()) {
            String desc;
            if (!TextUtils.isEmpty(longTextAttachmentData.getSummary())) {
                desc = longTextAttachmentData.getSummary();
            } else {
                // If the file is missing, the item is collapsed, the download starts on the HTTP
                // thread, and the method returns before touching the layout, so the row keeps
                // whatever the earlier binders set.
                if (!FileUtils.exists(longTextAttachmentData.getLpPath())) {
                    ToastUtil.showToastRes(R.string.group_attachment_not_exist);
                    longTextAttachmentData.setExpanded(false);
                    Dispatcher.runOnHttpThread(() -> downloadAttachment(item, longTextAttachmentData));
                    return;
                }

                longTextAttachmentData.setSummary(
                        FileUtils.readText(longTextAttachmentData.getLpPath()));
                desc = longTextAttachmentData.getSummary();
            }
            SpannableStringBuilder displayBuilder = ParseIOSEmoji
                    .getContainFaceString(getContext(), desc,
                            ParseIOSEmoji.EmojiType.BIG);

            displayBuilder = ParseIOSEmoji
                    .getColorStringEx(displayBuilder, displayBuilder.toString(),
                            Color.parseColor("#FFFFFF"));

            SpannableStringBuilder userNameBuilder = new SpannableStringBuilder(userName);
            userNameBuilder.append(displayBuilder);
            //用户名称高亮
            userNameBuilder = ParseIOSEmoji.getColorStringEx(userNameBuilder, userName,
                    Color.parseColor("#fad857"));
            bindClickableText(item, userNameBuilder, userName);
            // The name label is filled as well, though showPlainTextLayout below hides it.
            setSenderName(item);
        } else {
            String text = longTextAttachmentData.getLongText();
            // For a preview "Hello" the shown text is "Hello..." followed by the localized
            // view-more label, which the later step recolors.
            String desc =
                    text + "..." + getContext().getString(R.string.vst_string_group_chat_long_text_view_more);
            SpannableStringBuilder displayBuilder = ParseIOSEmoji
                    .getContainFaceString(getContext(), desc,
                            ParseIOSEmoji.EmojiType.BIG);

            displayBuilder = ParseIOSEmoji
                    .getColorStringEx(displayBuilder, displayBuilder.toString(),
                            Color.parseColor("#FFFFFF"));

            // Recolors the view-more label after the white pass so it stands apart from the
            // preview.
            displayBuilder = ParseIOSEmoji.getColorStringEx(displayBuilder,
                    getContext().getString(R.string.vst_string_group_chat_long_text_view_more),
                    Color.parseColor("#fc6577"));

            SpannableStringBuilder userNameBuilder = new SpannableStringBuilder(userName);
            userNameBuilder.append(displayBuilder);
            //用户名称高亮
            userNameBuilder = ParseIOSEmoji.getColorStringEx(userNameBuilder, userName,
                    Color.parseColor("#fad857"));
            bindClickableText(item, userNameBuilder, userName);
            setSenderName(item);
        }
        // Both branches end here with the plain-text layout and text style; the missing-file
        // return above skips them.
        showPlainTextLayout();
        MessageUtils.applyTextViewStyle(contentText);
    }

    /**
     * Returns true whenever LongTextAttachmentData exists, whether or not the expanded branch
     * could read its file.
     */
    private boolean tryBindTextMessage(ParcelableItem item) {
        LongTextAttachmentData longTextAttachmentData = item.findData(LongTextAttachmentData.class);
        if (longTextAttachmentData != null) {
            bindTextMessage(longTextAttachmentData, item);
            return true;
        }
        return false;
    }

    /**
     * Called on the HTTP thread through Dispatcher; downloads the attachment by the item's sms id
     * for the given attachment data.
     */
    private static Boolean downloadAttachment(ParcelableItem item,
                                              LongTextAttachmentData longTextAttachmentData) {
        return ChatApi.downloadSmsAttachment(item.getSmsId(), longTextAttachmentData);
    }

    /**
     * Layout for emoji messages: the gif view and name label show, while the picture and inline
     * text stay hidden.
     */
    private void showUserMessageLayout() {
        systemLayout.setVisibility(GONE);
        pictureView.setVisibility(GONE);

        userLayout.setVisibility(VISIBLE);
        gifView.setVisibility(VISIBLE);
        userNameText.setVisibility(VISIBLE);
        contentLayout.setVisibility(VISIBLE);
        contentText.setVisibility(GONE);
    }

    /**
     * Hides the soft keyboard, then posts a message carrying the picture view through MessageProxy
     * after 100 ms; the view holds the item as its tag, set in bindPictureMessage.
     */
    private void onPictureClick(View view) {
        ActivityHelper.hideSoftInput(AppContext.getTopActivity());
        MessageProxy.sendMessageDelay(40070016, 0, pictureView, 100L);
    }

    /**
     * Handles items carrying PictureAttachmentData. The item is stored as the view's tag, a tap
     * posts the picture event and a long press opens the menu. Attachments of type 8 go through
     * the loader's special display path, all others through the regular one.
     */
    protected boolean bindPictureMessage(ParcelableItem item) {
        if (item == null) {
            return false;
        }
        PictureAttachmentData pictureAttachmentData = item
                .findData(PictureAttachmentData.class);
        if (pictureAttachmentData != null) {
            pictureView.setTag(item);
            pictureView.setOnClickListener(v -> onPictureClick(v));
            pictureView.setOnLongClickListener(v -> onPictureLongClick(item, v));
            pictureView.setRoundParams(ImageLoader2.getPictureLoader().getCornerParams());

            if (pictureAttachmentData.getType() == 8) {
                ImageLoader2.getPictureLoader().displaySpecialPicture(pictureAttachmentData, pictureView,
                        ImageLoader2.getPictureLoader().getPictureOptions());
            } else {
                ImageLoader2.getPictureLoader().displayPicture(pictureAttachmentData, pictureView,
                        ImageLoader2.getPictureLoader().getPictureOptions());
            }
            setSenderName(item);

            bindClickableText(item, null, "");
            showPictureLayout();
            return true;
        }
        return false;
    }

    /**
     * Handles only media type 29 with TextData2, loading the image from that text data with the
     * round loader. The click listener is cleared after the layout is set, so a tap does nothing
     * while a long press still opens the menu.
     */
    protected boolean bindRoundImageMessage(ParcelableItem item) {
        if (item == null || item.getMediaType() != 29) {
            return false;
        }

        TextData2 textData2 = item.findData(TextData2.class);
        if (textData2 != null) {
            pictureView.setTag(item);
            pictureView.setRoundParams(ImageLoader2.getRoundPictureLoader().getRoundParams());
            ImageLoader2.getRoundPictureLoader().loadTextImage(textData2, pictureView,
                    ImageLoader2.getRoundPictureLoader().getDisplayOptions());
            setSenderName(item);
            bindClickableText(item, null, "");
            showPictureLayout();
            pictureView.setOnClickListener(null);
            pictureView.setOnLongClickListener(v -> onPictureLongClick(item, v));
            return true;
        }
        return false;
    }

    /**
     * Handles items carrying EmojiData. The row's background and padding are removed, and three of
     * the emoji's fields are copied into a new ShopItem, which is passed to the emoji loader to
     * draw into the gif view.
     */
    protected boolean bindGifMessage(ParcelableItem item) {
        if (item == null) {
            return false;
        }
        EmojiData emojiData = item.findData(EmojiData.class);
        if (emojiData != null) {
            setBackground(null);
            setPadding(0, 0, 0, 0);
            int emojiId = emojiData.getName();
            int emojiRank = emojiData.getId3();
            int price = emojiData.getType3();
            gifView.setVisibility(VISIBLE);
            ShopItem shopItem = new ShopItem();
            shopItem.setPrice(emojiRank);
            shopItem.setStock(emojiId);
            shopItem.setRank(price);

            ImageLoader2.getEmojiLoader().display(shopItem, gifView);
            showUserMessageLayout();
            setSenderName(item);
            bindClickableText(item, null, "");
            return true;
        }
        return false;
    }

    /**
     * A null item returns early and keeps the previous binding and stored item. Every binder runs
     * each time and checks for its own data, so the order matters: an item matching several kinds
     * ends with the layout of the last match, with tips last, and bindGroupState then sets the
     * resend indicator.
     */
    public void bindMessage(ParcelableItem item) {
        if (item == null) {
            return;
        }
        this.item = item;
        bindPlainTextMessage(item);
        tryBindTextMessage(item);
        bindPictureMessage(item);
        bindRoundImageMessage(item);
        bindGifMessage(item);
        bindSystemMessage(item);
        bindGroupState(item);
    }
}
