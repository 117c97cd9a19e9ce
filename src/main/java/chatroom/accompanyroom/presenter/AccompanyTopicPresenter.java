/*
 * Keeps the accompany room's topic bar and title in step with room state. The constructor finds
 * the two topic views and makes the topic area open the topic editor for the room owner. It also
 * observes RoomTopicManager's label LiveData under the view lifecycle, sending each label to
 * renderTopic, and asks RoomTitleViewModel to refresh titles. Bound messages refresh those titles,
 * store a new limit type, rename the room or report setting results as toasts.
 */
package chatroom.accompanyroom.presenter;

import app.chatroom.ChatRoomManager;

import roomtopic.manager.RoomTopicManager;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.util.Pair;

import app.topic.RoomTopicLabel;

import chatroom.accompanyroom.AccompanyRoomUI;
import chatroom.core.viewmodels.RoomTitleViewModel;
import chatroom.roomtopic.ui.RoomTopicActivity;
import chatroom.roomtopic.ui.TopicGradientHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import invite.InviteIdHelper;

import java.util.List;

public class AccompanyTopicPresenter extends BasePresenter<AccompanyRoomUI> {
    private final TextView topicLabel;
    private final TextView topicText;


    public AccompanyTopicPresenter(AccompanyRoomUI view) {
        super(view);
        topicLabel = (TextView) findViewById(R.id.chat_room_topic_label);
        topicText = (TextView) findViewById(R.id.chat_room_topic_text);

        findViewById(R.id.layout_topic).setOnClickListener(v -> onTopicClick(view, v));
        // Tied to the view's lifecycle owner, so renderTopic runs only while that view is active.
        RoomTopicManager.INSTANCE.getTopicLabelLiveData().observe(view.getViewLifecycleOwner(), this::renderTopic);
        refreshTitle();
    }

    private static void onTopicClick(AccompanyRoomUI view, View v) {
        // Clicks by anyone but the room owner are ignored.
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            RoomTopicActivity.startActivity(view.getActivity());
        }
    }

    /**
     * msg.arg1 becomes the room's limit type before the online info is reloaded.
     */
    private void onTopicUpdated(Message msg) {
        ChatRoomManager.getCurrentRoom().setLimitType(msg.arg1);
        updateTitleInfo();
    }

    /**
     * The waiting dialog is closed and the title info reloaded whatever the result. 0 records the
     * invite and stores inviteType, 26 has its own toast, and any other code is appended to the
     * failure text, for example "(5)".
     */
    private void onSettingResult(int result, final int inviteType) {
        getContainer().dismissWaitingDialog();
        if (result == 0) {
            showToastRes(R.string.vst_string_profile_toast_chat_setting_success);
            InviteIdHelper.recordInvite(ChatRoomManager.getCurrentRoom().getRoomId(), inviteType);
            ChatRoomManager.getCurrentRoom().setLimitType(inviteType);
        } else if (result == 26) {
            showToastRes(R.string.chat_room_lock_golden_coin_not_enough_tip);
        } else {
            showToast(getContainer().getString(R.string.chat_room_forbid_failed) + "(" + result + ")");
        }
        updateTitleInfo();
    }

    /**
     * With a topic or a name, the topic text is shown emoji-parsed or blank, and the name becomes
     * a coloured pill or is hidden. With neither, the owner sees an edit hint and everyone else
     * sees empty text.
     */
    private void renderTopic(RoomTopicLabel label) {
        final int labelType = label.getLabelType();
        final String topic = label.getTopic();
        final String name = label.getLabelName();

        if (!TextUtils.isEmpty(topic) || !TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(topic)) {
                topicText.setText("");
            } else {
                CharSequence spans = ParseIOSEmoji.getContainFaceString(getContainer().getActivity(), topic.trim(), ParseIOSEmoji.EmojiType.SMALL);
                topicText.setText(spans);
            }
            // Clears any icon left by an earlier empty-state render.
            topicLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            topicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            if (TextUtils.isEmpty(name)) {
                topicLabel.setBackground(null);
                topicLabel.setVisibility(View.GONE);
            } else {
                if (labelType == 1) {
                    RtlUtils.rtlIconChange(topicLabel, R.drawable.icon_room_list_official_label);
                } else {
                    topicLabel.setCompoundDrawables(null, null, null, null);
                }
                // Padding of 6dp on the sides and 2dp top and bottom around the pill text.
                topicLabel.setPadding(ViewHelper.dp2px(getContainer().getContext(), 6),
                        ViewHelper.dp2px(getContainer().getContext(), 2),
                        ViewHelper.dp2px(getContainer().getContext(), 6),
                        ViewHelper.dp2px(getContainer().getContext(), 2));

                // Background gradient built from labelType and the label's colour string.
                topicLabel.setBackground(TopicGradientHelper.createGradientDrawable(labelType, label.getColorString(), 10));
                topicLabel.setVisibility(View.VISIBLE);
                topicLabel.setText(name);
            }
        } else {
            if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                topicText.setCompoundDrawablePadding(ViewHelper.dp2px(getContainer().getContext(), 6));
                // The hint icon sits on the right in left-to-right layouts and on the left in
                // right-to-left ones.
                if (RtlUtils.isRTL()) {
                    topicText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.accompany_room_topic_icon, 0, 0, 0);
                } else {
                    topicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accompany_room_topic_icon, 0);
                }
                topicText.setText(getContainer().getString(R.string.vst_string_chat_room_topic_empty_hint));
            } else {
                topicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                topicText.setText("");
            }
            topicLabel.setVisibility(View.GONE);
        }
    }

    public void showRoomName() {
        // The emoji-parsed room name is handed to the title view model.
        CharSequence roomName = ParseIOSEmoji.getContainFaceString(getContainer().getActivity(),
                ChatRoomManager.getCurrentRoom().getName(),
                ParseIOSEmoji.EmojiType.SMALL);
        getContainer().getViewModel(RoomTitleViewModel.class).setTitleWithEmoji(roomName);
    }


    @Override
    public void onViewStubInflated(ViewStub stub, View inflated) {
        super.onViewStubInflated(stub, inflated);
        switch (stub.getId()) {
            case R.id.stub_chat_room_warning:
                ChatRoomManager.logChatRoom("加载Stub:房间警告");
                break;
            default:
                break;
        }
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder
                .bind(40120117, this::onTopicUpdated)
                .bind(40120062, this::onRefreshMessage)
                .bind(40120063, this::onSettingResultMessage)
                .bind(40120225, this::onRoomNameChanged)
                .bind(40120008, this::onPanelRefresh)
                .bind(40120007, this::onMemberRefresh)
                .bind(40120010, this::onRoomRefresh)
                .getBindings();
    }

    private void onRefreshMessage(Message msg) {
        refreshTitle();
    }

    private void onSettingResultMessage(Message msg) {
        onSettingResult(msg.arg1, msg.arg2);
    }

    private void onRoomNameChanged(Message msg) {
        showRoomName();
    }

    private void onPanelRefresh(Message msg) {
        refreshTitle();
    }

    private void onMemberRefresh(Message msg) {
        refreshTitle();
    }

    private void onRoomRefresh(Message msg) {
        refreshTitle();
    }

    private void refreshTitle() {
        this.getContainer().getViewModel(RoomTitleViewModel.class).refreshTitles();
    }

    public void updateTitleInfo() {
        // Loads the current room's online info into the title view model.
        this.getContainer().getViewModel(RoomTitleViewModel.class).loadRoomOnlineInfo(ChatRoomManager.getCurrentRoom());
    }

}
