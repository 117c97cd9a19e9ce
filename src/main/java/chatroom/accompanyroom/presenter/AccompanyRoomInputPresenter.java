/*
 * Drives the accompany room's input area: the input box, the spread-tip banner above it and the
 * function bar's tool buttons. Text, @-mention, emoji, keyword-image and picture sends are checked
 * here and then handed to DaoDaoManager.sendMessageNow as messages built by MessageBuilder.
 * buildBindings routes numeric message ids to private handlers, which refresh the bar, reset or
 * activate the input, show or hide the tip, and forward activity results. A touch on the room view
 * outside the input box resets the input, and tapping the tip copies its text into the edit field.
 */
package chatroom.accompanyroom.presenter;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.ChatRoomToolMenus;

import skin.Skinnable;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import app.message.data.AltData;

import app.ornament.ShopItem;

import app.moment.MentionSpan;

import app.chatroom2.DaoDaoManager;

import app.message.MessageBuilder;

import app.context.FileUtils;

import app.common.FilePaths;

import app.message2.ImageSendCallback;
import app.message2.KeywordsImageCallback;
import app.message2.MessageUtils;

import backpack.lock.SkinConfig;

import chatroom.accompanyroom.AccompanyRoomFrameworkUI;
import chatroom.accompanyroom.AccompanyRoomUI;
import chatroom.accompanyroom.widget.AccompanyRoomInputBox;
import chatroom.core.widget.AllRoomMsgConfirmDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 聊天室输入模块视图层
 */

public class AccompanyRoomInputPresenter extends BasePresenter<AccompanyRoomUI> implements AccompanyRoomInputBox.OnSendListener, View.OnTouchListener, ImageSendCallback, KeywordsImageCallback, Skinnable {

    private AccompanyRoomInputBox mInputBox;
    private RelativeLayout mSpreadTipsLayout;
    /**
     * Holds the pending tip text that dispatchClick reads. resetInput, hideSpreadTips and
     * dispatchClick clear it.
     */
    private TextView mSpreadTipsText;//推广通知

    public AccompanyRoomInputPresenter(AccompanyRoomUI ui) {
        super(ui);
        mInputBox = (AccompanyRoomInputBox) findViewById(R.id.accompany_danmaku_input_box);
        mSpreadTipsLayout = (RelativeLayout) findViewById(R.id.daodao_spread_command_tips_layout);
        mSpreadTipsText = (TextView) findViewById(R.id.daodao_spread_command_tips);

        mSpreadTipsLayout.setOnClickListener(v -> dispatchClick(v));
        // The room's root view gets this presenter as its touch listener, so onTouch can reset the
        // input on taps outside the box.
        ui.getView().setOnTouchListener(this);
        mInputBox.setOnSendListener(this);
        mInputBox.setOnSendImageListener(this);
        mInputBox.setOnKeywordsImageSendListener(this);
    }

    private void onRefreshInputBox(Message message) {
        updateFunctionBar();
        mInputBox.restoreInputBar();
    }

    private void showSpreadTips(String text) {
        mSpreadTipsLayout.setVisibility(View.VISIBLE);
        mSpreadTipsText.setText(text);
    }

    private void onSpreadTipsMessage(Message message) {
        AccompanyRoomFrameworkUI roomFrameworkUI = (AccompanyRoomFrameworkUI) getContainer().getActivity();
        // Tips are handled only on the main screen. On other screens the message is ignored and
        // the tip stays as it was.
        if (roomFrameworkUI.isMainScreen()) {
            String text = (String) message.obj;
            if (!"".equals(text)) {
                refreshInputPanel();
                // The input is activated first, and the tip appears 1000 ms later through the
                // handler. Empty text hides the tip instead but leaves the old text in place.
                getHandler().postDelayed(() -> showSpreadTips(text), 1000);
            } else {
                mSpreadTipsLayout.setVisibility(View.GONE);
            }
        }
    }

    private void hideSpreadTips(Message message) {
        mSpreadTipsLayout.setVisibility(View.GONE);
        mSpreadTipsText.setText("");
    }

    private void onMasterStateChanged(Message message) {

        // The toast appears only when the master is now a room manager and arg1 is 0. Seats and
        // the function bar are refreshed either way.
        if (ChatRoomManager.isRoomManager(MasterManager.getMasterId()) && message.arg1 == 0) {
            showToastRes(R.string.vst_string_chat_room_daodao_become_room_manager);
        }
        // 刷新座位
        AccompanyRoomSeatSubPresenter mSeatSubPresenter = getSubPresenter(AccompanyRoomSeatSubPresenter.class);
        mSeatSubPresenter.getVideoSeatView().refreshSeats();

        updateFunctionBar();
    }

    /**
     * 发送图片
     */
    private void sendDownloadedImage(String serverNo, String photoPath) {
        int result;
        String coverPath;
        if (!TextUtils.isEmpty(photoPath)) {
            // The uploaded file is moved to serverNo plus "_L" as the cover. For serverNo "123",
            // the cover is ".../123_L" and the JPEG compressed from it is written to ".../123". An
            // empty path means the upload gave nothing to send.
            coverPath = FilePaths.getDaodaoPicsPath() + "/" + serverNo + "_L";
            FileUtils.copyFile(photoPath, coverPath);
            FileUtils.deleteFile(photoPath);
        } else {
            showToastRes(R.string.message_decode_failed);
            return;
        }

        photoPath = FilePaths.getDaodaoPicsPath() + "/" + serverNo;

        // The compression result code goes into the image message unchanged.
        result = MessageUtils.compressImageToJpeg(coverPath, photoPath);
        DaoDaoManager.sendMessageNow(MessageBuilder.INSTANCE.buildImageMessage(result, photoPath, serverNo));
    }

    private void dispatchClick(View view) {
        mSpreadTipsLayout.setVisibility(View.GONE);
        String text = mSpreadTipsText.getText().toString();
        // If the tip has text, that text goes into the edit field with the cursor at its end. The
        // tip is then cleared, so each tip is used only once.
        if (!"".equals(text)) {
            mInputBox.getEditText().setText(text);
            mInputBox.getEditText().setSelection(text.length());
            mSpreadTipsText.setText("");
        }


    }

    /**
     * 判断用户名是否合法
     *
     * @return true合法 false不合法
     */
    public boolean isUsernameLegal() {
        boolean isNameIsLegal = MasterManager.getMaster().isNameIsLegal();
        if (!isNameIsLegal) {
            showToastRes(R.string.vst_string_common_username_illegal);
        }
        return isNameIsLegal;
    }

    public void resetInput() {
        mInputBox.restoreInputBar();
        mSpreadTipsLayout.setVisibility(View.GONE);
        mSpreadTipsText.setText("");
    }

    ///////////////////////////////////////////////////////////////////////////
    // 消息发送相关
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 输入框消息发送按钮事件
     */
    @Override
    public void send(CharSequence content, boolean atAll) {
        // Content made only of line breaks and spaces is refused before either branch runs.
        if (TextUtils.isEmpty(MessageUtils.stripLineBreaks(content.toString()).trim())) {
            showToastRes(R.string.message_toast_content_empty);
            return;
        }

        if (atAll) {
            //全麦消息发送
            mInputBox.getEditText().setText("");
            AllRoomMsgConfirmDialog allRoomMsgConfirmDialog = AllRoomMsgConfirmDialog.Companion.newInstanceFromText(content);
            allRoomMsgConfirmDialog.show(getContainer().getSupportFragmentManager(), "all_room_msg_confirm_dialog");

        } else {
            // When the send limit is hit, the method returns with the typed text still in the
            // field.
            if (DaoDaoManager.checkSendLimit())
                return;

            Editable editable = mInputBox.getEditText().getText();
            AltData altData = new AltData();
            // 查找@信息
            MentionSpan[] mentionSpans = editable.getSpans(0, editable.length(), MentionSpan.class);
            if (mentionSpans != null && mentionSpans.length > 0) {
                for (MentionSpan mentionSpan : mentionSpans) {
                    // Only spans with a nonzero id that report themselves valid become @ entries,
                    // each with altType 1.
                    if (mentionSpan.getId() != 0 && mentionSpan.isValid()) {
                        AltData.AltEntry altEntry = new AltData.AltEntry();
                        altEntry.id = mentionSpan.getId();
                        altEntry.name = mentionSpan.getName();
                        altEntry.altType = 1;
                        altData.addEntry(altEntry);
                    }
                }
            }

            // The text sent is read from the edit field, not from the content argument, and has
            // its line breaks stripped.
            String input = editable.subSequence(0, editable.length()).toString(); // 获取输入的内容
            input = MessageUtils.stripLineBreaks(input); // 过滤换行

            if (TextUtils.isEmpty(input)) {
                showToastRes(R.string.message_toast_content_empty);
                return;
            }

            mInputBox.getEditText().setText("");

            // The field is cleared before the length limit is applied. The message keeps at most
            // the first 70 characters, so an 85-character input is sent as its first 70.
            if (input.length() > 70) {
                input = input.substring(0, 70);
            }

            DaoDaoManager.sendMessageNow(MessageBuilder.INSTANCE.buildAtMessage(input, altData));
        }

    }

    /**
     * 更新功能条中的按钮
     */
    public void updateFunctionBar() {
        // Owners and managers see the top bar tools without a seat and the full set with one.
        // Other users get the default tools when seated and the top bar tools when not.
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) || ChatRoomManager.isRoomManager(MasterManager.getMasterId())) {
            if (!ChatRoomManager.hasSeat(MasterManager.getMasterId())) {
                mInputBox.getFunctionBar().setVisibleButtons(ChatRoomToolMenus.getTopBarToolIds());
            } else {
                mInputBox.getFunctionBar().setVisibleButtons(ChatRoomToolMenus.getFullToolIds());
            }
        } else {
            if (ChatRoomManager.hasSeat(MasterManager.getMasterId())) {
                mInputBox.getFunctionBar().setVisibleButtons(ChatRoomToolMenus.getDefaultToolIds());
                // For a seated ordinary user, a locked-chat flag in the session cache turns the
                // mic back on and is then cleared, so this happens once per lock.
                if (AppServices.getSessionCache().isChatLocked()) {
                    mInputBox.getFunctionBar().enableMic();
                    AppServices.getSessionCache().setChatLocked(false);
                }
            } else {
                mInputBox.getFunctionBar().setVisibleButtons(ChatRoomToolMenus.getTopBarToolIds());
            }
        }
    }

    @Override
    public void onSendKeywordsImage(String name, int width, int height) {
        DaoDaoManager.sendMessageNow(MessageBuilder.INSTANCE.buildCustomMessage(name, width, height));
        mInputBox.restoreInputBar();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect rect = new Rect();
            if (mInputBox.getGlobalVisibleRect(rect)) {
                int[] location = new int[2];
                // Touch coordinates are local to v, so v's window position is added before testing
                // them against the box's visible rect. For v at (0, 100), a touch at (50, 20) is
                // tested as (50, 120).
                v.getLocationInWindow(location);
                if (!rect.contains((int) event.getX() + location[0], (int) event.getY() + location[1])) {
                    // Runs only on ACTION_DOWN outside the box, and only when the box has a
                    // visible area.
                    resetInput();
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the room view's other handling still
        // receives it.
        return false;
    }

    @Override
    public void sendEmoji(ShopItem shopItem) {
        if (!isUsernameLegal()) {
            return;
        }
        if (DaoDaoManager.checkSendLimit()) {
            return;
        }
        DaoDaoManager.sendMessageNow(MessageBuilder.INSTANCE.buildEmojiMessage(shopItem));
        // After an emoji is sent, the room function bar is shown again.
        mInputBox.showRoomFunctionBar();
    }

    @Override
    public void sendImage(String photoPath, int input_type) {
        if (!isUsernameLegal()) {
            return;
        }
        if (ImageUtil.isGif(photoPath)) {
            // A GIF is copied unchanged under a name taken from the current time in milliseconds
            // and sent as a file message. Other images are uploaded first and then sent through
            // sendDownloadedImage.
            String serverNo = String.valueOf(System.currentTimeMillis());
            String path = FilePaths.getDaodaoPicsPath() + "/" + serverNo;
            FileUtils.copyFile(photoPath, path);
            // The copy is checked on disk, and a missing file is reported as a decode failure.
            if (FileUtils.exists(path)) {
                DaoDaoManager.sendMessageNow(MessageBuilder.INSTANCE.buildFileMessage(serverNo, path));
            } else {
                showToastRes(R.string.message_decode_failed);
            }
        } else {
            MessageUtils.uploadPhoto(photoPath, 0, (serverNo, uploadPhotoPath) -> sendDownloadedImage(serverNo, uploadPhotoPath));
        }
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Each numeric message id is bound to the handler beside it, and the returned pairs are
        // the bindings this presenter receives.
        return builder.bind(40120271, this::onRefreshInputBox)
                .bind(40120223, this::onInputReset)
                .bind(40120323, this::onSpreadTipsMessage)
                .bind(40120321, this::hideSpreadTips)
                .bind(40120005, this::onFunctionBarRefresh)
                .bind(40120065, this::onInputActivityResult)
                .bind(40120297, this::onMasterStateChanged)
                .bind(40030067, this::onInputPanelRefresh)
                .getBindings();
    }

    private void onInputReset(Message message) {
        refreshInputPanel();
    }

    private void onFunctionBarRefresh(Message message) {
        updateFunctionBar();
    }

    private void onInputActivityResult(Message message) {
        mInputBox.handleActivityResult(message.arg1, message.arg2, (Intent) message.obj);
    }

    private void onInputPanelRefresh(Message message) {
        mInputBox.updateHint();
    }

    private void refreshInputPanel() {
        mInputBox.activateInput();
    }

    public AccompanyRoomInputBox getInputBox() {
        return mInputBox;
    }

    @Override
    public void applySkin(@NotNull SkinConfig config) {
        mInputBox.applySkin(config);

    }

    public void hideFunctionBarPanel() {
        mInputBox.getFunctionBar().updateHandsFreeButton();
    }

    public void showFunctionBarPanel() {
        mInputBox.getFunctionBar().refreshHandsFreeButton();
    }
}
