/*
 * Drives a chat room's danmaku input box and the tip bar above it, which offers a published
 * command. The constructor looks up the views, registers this presenter as the box's send listener
 * and sets the line-up subscription state. buildBindings then routes room messages by id to
 * handlers that refresh the function bar, seats and microphone view, open the keyboard, or show
 * and clear the tip. Sending goes through onSend: it rejects blank text, sends broadcast text to a
 * confirmation dialog and checks the send limit. Otherwise it sends the text after the last
 * mention span, together with the mentioned users. Each call to refreshFunctionBar picks the bar's
 * items from the current user's role.
 */
package app.chatroom.presenter;

import android.app.Activity;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import chatroom.core.BaseRoomFrameworkActivity;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.RoomUI;
import chatroom.core.widget.AllRoomMsgConfirmDialog;
import chatroom.core.widget.DanmakuInputBox;
import chatroom.header.RoomHeaderViewModel;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import app.context.AppContext;
import app.chatroom2.DaoDaoManager;
import app.filter.ColoredTextSpan;
import app.message.data.AltData;
import app.message.MessageBuilder;
import app.message2.MessageUtils;
import request.ChatRoomRequest;
import app.chatroom.ChatRoomManager;
import app.chatroom.ChatRoomToolMenus;
import app.chatroom.LineUpManager;
import skin.Skinnable;
import backpack.lock.SkinConfig;
import app.toast.ToastUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 对弹输入框
 */
public class DanmakuPresenter extends BasePresenter<RoomUI> implements DanmakuInputBox.OnSendListener, Skinnable {

    private DanmakuInputBox danmakuInputBox;
    /**
     * The tip layout and its text are shown, filled and cleared together; spreadTipsText holds the
     * command that a click on the layout copies into the input box.
     */
    private RelativeLayout spreadTipsLayout;
    private TextView spreadTipsText;

    public DanmakuPresenter(RoomUI container) {
        super(container);
        danmakuInputBox = (DanmakuInputBox) findViewById(R.id.danmaku_input_box);
        danmakuInputBox.setOnSendListener(this);

        spreadTipsLayout = (RelativeLayout) findViewById(R.id.daodao_spread_command_tips_layout);
        spreadTipsText = (TextView) findViewById(R.id.daodao_spread_command_tips);


        spreadTipsLayout.setOnClickListener(this::dispatchClick);
        // The flag follows whether the current user is already in the line-up when the presenter
        // is built.
        if (LineUpManager.isInLineUp(MasterManager.getMasterId())) {
            ChatRoomRequest.setSubsSpeakerOrderState(true);
        } else {
            ChatRoomRequest.setSubsSpeakerOrderState(false);
        }
    }


    private void onStashMessage(Message msg) {
        // The function bar is updated only when stashMessage returns false; if it returns true,
        // nothing else happens here.
        if (!getContainer().stashMessage(msg, true)) {
            hideFunctionBar();
        }
    }

    /**
     * 成为房管时提示，并刷新座位和功能按钮
     */
    private void onBecomeRoomManager(Message msg) {
        // The toast needs both the manager role and an arg1 of 0, but seats and the function bar
        // are refreshed for every message of this kind.
        if (ChatRoomManager.isRoomManager(MasterManager.getMasterId())) {
            int code = msg.arg1;
            if (code == 0) {
                // 成为房管提示
                showToastRes(R.string.vst_string_chat_room_daodao_become_room_manager);
            }
        }
        RoomOwnerPresenter presenter = getSubPresenter(RoomOwnerPresenter.class);
        presenter.getSeatLayout().refreshAllSeatsState();
        refreshFunctionBar();
    }


    /**
     * 展示发布指令提示语
     */
    private void showSpreadTips(String command) {
        spreadTipsLayout.setVisibility(View.VISIBLE);
        spreadTipsText.setText(command);
    }

    private void onSpreadTipsMessage(Message msg) {
        // Acts only on the main screen. A non-empty command opens the keyboard first and shows the
        // tip 1000 ms later. An empty string hides the layout but keeps its old text.
        if (((BaseRoomFrameworkActivity) getContainer().getActivity()).isMainScreen()) {
            String command = (String) msg.obj;
            if (!"".equals(command)) {
                openDanmakuInput();
                // 延时 1s 展示提示语
                getHandler().postDelayed(() -> showSpreadTips(command), 1000);
            } else {
                spreadTipsLayout.setVisibility(View.GONE);
            }
        }
    }

    private void hideSpreadTips(Message msg) {
        spreadTipsLayout.setVisibility(View.GONE);
        spreadTipsText.setText("");
    }

    private void onDanmakuSwitch(Message msg) {
        // The switch is applied to the danmaku view owned by DanmakuPresenter2, then the box state
        // and the function bar are refreshed.
        DanmakuPresenter2 danmakuPresenter = getContainer().getSubPresenter(DanmakuPresenter2.class);
        DanmakuPlugin.switchDanmakuTemp(danmakuPresenter.getDanmakuView());
        refreshDanmakuPlugin();
    }

    private void onShowRoomHeader(Message msg) {
        // Same stash rule as onStashMessage: the header tips, audio mix state and function bar are
        // updated only when the message is not stashed.
        if (!getContainer().stashMessage(msg, true)) {
            RoomHeaderViewModel roomHeaderViewModel = getContainer().getViewModel(RoomHeaderViewModel.class);
            roomHeaderViewModel.updateVideoTips(getContainer().getActivity(), ChatRoomManager.getCurrentRoom());
            danmakuInputBox.getFunctionBar().updateAudioMixState();
            refreshFunctionBar();
        }
    }

    /**
     * 恢复功能按钮
     */
    private void onFunctionBarRefresh(Message msg) {
        // Only an arg1 of 0 refreshes the line-up count; any other value does nothing.
        if (msg.arg1 == 0) {
            danmakuInputBox.getFunctionBar().refreshLineUpCount();
        }
    }

    private void onRefreshLayout(Message msg) {
        resetFunctionBarState();
    }

    private void onFunctionBarCount(Message msg) {
        int count = msg.arg1;
        danmakuInputBox.getFunctionBar().showLineUpCount(count);
    }

    private void onRoomOpResult(Message msg) {
        // arg1 carries a user id. Only when it is the current user is the microphone view
        // refreshed and the tip for arg2 shown.
        int masterId = msg.arg1;
        if (masterId == MasterManager.getMasterId()) {
            // 刷新功能按钮状态
            danmakuInputBox.getFunctionBar().updateMicrophoneView();
            getContainer().showToast(ChatRoomManager.getDeleteMemberTip(msg.arg2));
        }
    }

    private void onFunctionBarReset(Message msg) {
        danmakuInputBox.getFunctionBar().updateMicrophoneView();
    }

    private void onStashMessageRetry(Message msg) {
        if (!getContainer().stashMessage(msg, true)) {
            hideFunctionBar();
        }
    }

    private void onInputHidden(Message msg) {
        danmakuInputBox.refreshBroadcastHint();
    }

    private void onOpenInput(Message msg) {
        openDanmakuInput();
    }

    private void dispatchClick(View v) {
        // Hides the tip, moves its text into the input with the cursor at the end, then clears it,
        // so a later click with no new tip leaves the input unchanged.
        spreadTipsLayout.setVisibility(View.GONE);
        String text = spreadTipsText.getText().toString();
        if (!"".equals(text)) {
            danmakuInputBox.getEditText().setText(text);
            danmakuInputBox.getEditText().setSelection(text.length());
            spreadTipsText.setText("");
        }
    }

    @Override
    public void onSend(CharSequence content, boolean isBroadcast) {
        // Line breaks are stripped before the blank check, so content made only of newlines and
        // spaces is rejected with a toast.
        if (TextUtils.isEmpty(MessageUtils.stripLineBreaks(content.toString()).trim())) {
            showToastRes(R.string.message_toast_content_empty);
            return;
        } else if (isBroadcast) {
            //发送跨房对弹
            danmakuInputBox.getEditText().setText("");
            // Broadcast text is cleared from the box and handed to the confirmation dialog; it
            // never reaches the mention handling below.
            AllRoomMsgConfirmDialog.Companion.newInstanceFromText(content)
                    .show(getContainer().getSupportFragmentManager(), "all_room_msg_confirm_dialog");
            return;
        } else if (DaoDaoManager.checkSendLimit()) {
            // 发送限制
            return;
        }
        // 处理@指令
        Editable editable = danmakuInputBox.getEditText().getText();
        // Offset where the text to send starts. It becomes the largest end of any mention span, so
        // everything up to the last mention counts as mentions.
        int replacePosition = 0;

        ColoredTextSpan[] spans = MessageUtils.getMentionSpans(editable);
        AltData mentionData = new AltData();
        if (spans != null) {
            for (ColoredTextSpan span : spans) {
                // A span whose getWidth() is 0 adds no entry but still moves the start offset.
                if (span.getWidth() != 0) {
                    AltData.AltEntry entry = new AltData.AltEntry();
                    entry.id = span.getWidth();
                    entry.name = span.getText();
                    mentionData.addEntry(entry);
                }
                // 计算替换字符串的开始位置
                int startIndex = editable.getSpanEnd(span);
                if (startIndex > replacePosition) {
                    replacePosition = startIndex;
                }
            }
        }

        // Example: "@Ann hello" with one span over 0..4 gives replacePosition 4 and text " hello".
        String text = editable.subSequence(replacePosition, editable.length()).toString();
        text = MessageUtils.stripLineBreaks(text);

        if (!TextUtils.isEmpty(text.trim())) {
            // With mentions, only the sent tail is deleted, so the mention spans stay in the box
            // for the next message; without any, the box is emptied.
            if (replacePosition > 0) {
                editable.delete(replacePosition, editable.length());
            } else {
                danmakuInputBox.getEditText().setText("");
            }
            // 发送@调度指令消息
            DaoDaoManager.sendMessageNow(MessageBuilder.INSTANCE.buildAtMessage(text, mentionData));
        } else {
            // Reached when only mentions were typed, e.g. "@Ann " with nothing but a space after
            // the span.
            ToastUtil.showToastRes(R.string.message_toast_content_empty);
        }
    }


    /**
     * 重置输入框并隐藏提示语
     */
    public void resetDanmakuInput() {
        danmakuInputBox.restoreRoomFunction();
        spreadTipsLayout.setVisibility(View.GONE);
        spreadTipsText.setText("");
    }

    public void openDanmakuInput() {
        // The adjust-resize soft input mode is set only when the top activity is a
        // RoomFrameworkUI. The keyboard opens in every case.
        Activity activity = AppContext.getTopActivity();
        if (activity instanceof RoomFrameworkUI) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        danmakuInputBox.openKeyboard();
    }

    public void refreshDanmakuPlugin() {
        danmakuInputBox.refreshDanmakuState();
        refreshFunctionBar();
    }

    public void refreshFunctionBar() {
        // The checks run in order, so an owner always gets the full tool set even if also a
        // manager or seated. A manager's set depends on whether they hold a seat, and a user who
        // is none of these gets the minimal set.
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            danmakuInputBox.getFunctionBar().updateBarItems(ChatRoomToolMenus.getFullToolIds());
        } else if (ChatRoomManager.isRoomManager(MasterManager.getMasterId())) {
            danmakuInputBox.getFunctionBar().updateBarItems(ChatRoomToolMenus.getMainToolIds(ChatRoomManager.hasSeat(MasterManager.getMasterId())));
        } else if (ChatRoomManager.hasSeat(MasterManager.getMasterId())) {
            danmakuInputBox.getFunctionBar().updateBarItems(ChatRoomToolMenus.getDefaultToolIds());
        } else {
            danmakuInputBox.getFunctionBar().updateBarItems(ChatRoomToolMenus.getMinimalToolIds());
        }
    }

    public void resetDanmaku() {
        // Updates the microphone view, then refreshes the danmaku state and the function bar's
        // items.
        hideFunctionBar();
        refreshDanmakuPlugin();
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Each id maps to one handler, which receives the raw Message and reads arg1, arg2 or obj
        // as its code needs.
        return builder
                .bind(40120223, this::onOpenInput)
                .bind(40120222, this::onDanmakuSwitch)
                .bind(40120263, this::onShowRoomHeader)
                .bind(40120071, this::onFunctionBarRefresh)
                .bind(40120046, this::onRefreshLayout)
                .bind(40120296, this::onFunctionBarCount)
                .bind(40120204, this::onRoomOpResult)
                .bind(40120258, this::onFunctionBarReset)
                .bind(40120013, this::onStashMessageRetry)
                .bind(40120072, this::onStashMessage)
                .bind(40120297, this::onBecomeRoomManager)
                .bind(40120323, this::onSpreadTipsMessage)
                .bind(40120321, this::hideSpreadTips)
                .bind(40030067, this::onInputHidden)
                .getBindings();
    }

    public DanmakuInputBox getDanmakuInputBox() {
        return danmakuInputBox;
    }

    @Override
    public void applySkin(@NotNull SkinConfig skinConfig) {
        danmakuInputBox.applySkin(skinConfig);
    }

    public void resetFunctionBarState() {
        danmakuInputBox.getFunctionBar().updateHandsFreeActivated();
    }

    public void hideFunctionBar() {
        danmakuInputBox.getFunctionBar().updateMicrophoneView();
    }

}
