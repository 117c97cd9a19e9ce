/*
 * Exposes LiveData for the chat room header: the room name with emoji, a member-count title, a
 * heat subtitle, a tip line and an entry-limit label with its visibility. Bus messages bound in
 * createHandlers drive the refreshes. One handler re-parses the name. Another stores a new limit
 * type and re-queries online info. Another reformats the counts. The last requests online info.
 * The online-info query answers through a callback that is re-posted to the UI thread, then
 * updates the room's limit type, the limit label, and sends a follow-up bus message. Every
 * LiveData write uses setValue, so each public setter must be called on the main thread.
 */
package chatroom.core.viewmodels;

import app.chatroom.ChatRoomManager;

import android.app.Activity;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import app.model.RoomInfo;
import app.model.RoomOnlineInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.audio.AudioComponents;
import common.ui.BaseViewModel;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import videochat.VideoManager;

import request.ChatRoomRequest;

import java.util.List;

import app.context.AppContext;

import app.room.CountFormatter;

import app.room.list.RoomsListManager;

public class RoomTitleViewModel extends BaseViewModel {
    /**
     * Holds the formatted member count from refreshTitles, not the room name, which goes to
     * titleWithEmoji.
     */
    private final MutableLiveData<CharSequence> roomTitle = new MutableLiveData<>();
    /**
     * Holds the formatted room heat from refreshTitles.
     */
    private final MutableLiveData<CharSequence> subtitle = new MutableLiveData<>();
    private final MutableLiveData<CharSequence> titleWithEmoji = new MutableLiveData<>();
    private final MutableLiveData<String> notice = new MutableLiveData<>();
    private final MutableLiveData<Integer> micStatus = new MutableLiveData<>();
    private final MutableLiveData<String> tipText = new MutableLiveData<>();
    /**
     * limitText and limitVisibility are always written together by setLimitText, so the label is
     * hidden whenever its text is empty.
     */
    private final MutableLiveData<CharSequence> limitText = new MutableLiveData<>();
    private final MutableLiveData<Integer> limitVisibility = new MutableLiveData<>();

    private void refreshRoomTitle(Message msg) {
        // Rebuilds the title from the current room's name, converting emoji in it to spans at the
        // small size; the Message itself is not read.
        RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
        SpannableStringBuilder roomName = ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(), roomInfo.getName(), ParseIOSEmoji.EmojiType.SMALL);
        setTitleWithEmoji(roomName);
    }


    @Override
    protected List<Pair<Integer, ObjectCallback>> createHandlers(MessageBindingBuilder builder) {
        // Returns message-id to handler pairs; onRoomStatusUpdate is bound as a static method
        // because it reads no view-model state.
        return builder
                .bind(40120225, this::refreshRoomTitle)
                .bind(40120117, this::onRoomModeChanged)
                .bind(40120062, this::onRoomInfoChanged)
                .bind(40120354, RoomTitleViewModel::onRoomStatusUpdate)
                .getBindings();
    }

    public void setLimitText(CharSequence text) {
        // Null or empty text gives GONE, anything else VISIBLE, and the visibility is posted
        // before the text.
        if (TextUtils.isEmpty(text)) {
            limitVisibility.setValue(View.GONE);
        } else {
            limitVisibility.setValue(View.VISIBLE);
        }
        limitText.setValue(text);
    }

    public void updateTipText(Activity activity, RoomInfo room) {
        // Builds the tip by concatenating up to two strings with no separator; when neither
        // condition holds the tip is the empty string.
        String tips = "";
        // Video active with a non-zero limit type adds the video tip, and non-owners also get
        // FLAG_SECURE, which keeps the window out of screenshots and screen recordings.
        if (VideoManager.isVideoActive() && room.getLimitType() != 0) {
            tips += AppContext.getAppContext().getString(R.string.vst_string_video_sms_tips);
            if (!ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {

                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        } else {
            // Reached only when video is off or the limit type is 0, so an owner in a limited
            // video room leaves the flag as it already was.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        if (AudioComponents.getHeadsetAudioRouter().isInterrupted()) {
            tips += AppContext.getAppContext().getString(R.string.audio_has_interrupted);
        }

        tipText.setValue(tips);
    }


    private static void onRoomStatusUpdate(Message msg) {
        // Only arg1 == 0 triggers the online-info request; any other value is ignored.
        if (msg.arg1 == 0) {
            ChatRoomRequest.getRoomOnlineInfo(ChatRoomManager.getCurrentRoom().getId());
        }
    }

    private void onRoomModeChanged(Message msg) {
        RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
        // Stores arg1 as the limit type locally before querying, so the room already reflects the
        // new mode while the query is pending.
        roomInfo.setLimitType(msg.arg1);
        loadRoomOnlineInfo(roomInfo);
    }

    private void handleRoomOnlineInfo(RoomOnlineInfo roomOnlineInfo) {
        // Null info changes nothing; the room's limit type is updated only for a valid current
        // room, but the label and the follow-up message are sent either way.
        if (roomOnlineInfo == null) {
            return;
        }
        RoomInfo currentRoom = ChatRoomManager.getCurrentRoom();
        if (currentRoom != null && currentRoom.isValid()) {
            currentRoom.setLimitType(roomOnlineInfo.getLimitType());
        }
        showEnterLimit(roomOnlineInfo.getLimitType());
        MessageProxy.sendEmptyMessage(40120059);
    }

    private void showEnterLimit(int limitType) {
        // Limit types 1 to 4 each pick a string; any other value keeps the empty default, which
        // setLimitText turns into a hidden label.
        CharSequence text = "";
        switch (limitType) {
            case 1:
                text = AppContext.getAppContext().getString(R.string.vst_string_enter_password_limit);
                break;
            case 2:
                text = AppContext.getAppContext().getString(R.string.vst_string_enter_limit_family);
                break;
            case 3:
                text = AppContext.getAppContext().getString(R.string.vst_string_friend_enter_limit);
                break;
            case 4:
                text = AppContext.getAppContext().getString(R.string.vst_string_enter_limit_invite);
                break;
        }
        setLimitText(text);
    }

    private void onRoomInfoChanged(Message msg) {
        refreshTitles();
    }

    public void refreshTitles() {
        // Both counts are formatted with CountFormatter; the member count becomes the title and
        // the heat becomes the subtitle.
        String memberCount = CountFormatter.formatWithDecimals(ChatRoomManager.getRoomMemberCount());
        String roomHeat = CountFormatter.formatWithDecimals(ChatRoomManager.getRoomHeat());
        setRoomTitle(memberCount);
        setSubtitle(roomHeat);
    }

    public void setSubtitle(String text) {
        subtitle.setValue(text);
    }


    public void setTitleWithEmoji(CharSequence text) {
        titleWithEmoji.setValue(text);
    }


    public void setRoomTitle(String text) {
        roomTitle.setValue(text);
    }

    public void loadRoomOnlineInfo(RoomInfo roomInfo) {
        // Queries by room id and passes the result to onRoomOnlineLoaded, whatever the success
        // flag.
        RoomsListManager.queryRoomProperty(roomInfo.getId(), true, (success, roomOnlineInfo) -> {
            onRoomOnlineLoaded(success, roomOnlineInfo);
        });
    }

    private void onRoomOnlineLoaded(boolean success, RoomOnlineInfo roomOnlineInfo) {
        // Re-posts to the UI thread because handleRoomOnlineInfo calls setValue; a failed query
        // still arrives there and stops only if the info is null.
        Dispatcher.runOnUiThread(() -> {
            handleRoomOnlineInfo(roomOnlineInfo);
        });
    }

}
