/*
 * Base activity for room screens that have left, main and right screens, whose navigation methods
 * subclasses implement. It stamps the last room join time in CacheSettings in onCreate and
 * onNewIntent, and drops pending message 40120045 in onStop. Helpers cover immersive layout,
 * one-step volume changes for the voice-call and media streams, a one-time guide dialog, and
 * sending the room topic label and name. Once a subclass calls observeDataSources, a true
 * sensitive-word result runs updateRoomNameAndTopic, which takes the label and topic from
 * RoomTopicManager.
 */
package chatroom.core;

import app.chatroom.ChatRoomManager;

import app.config.Event;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.model.MainScreenHost;
import app.model.NavigationListener;

import app.topic.RoomTopicLabel;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import app.settings.CacheSettings;
import app.settings.SettingsStore;

import request.ChatRoomRequest;
import request.ChatRoomRequests;
import request.UserSettingRequest;

import grade.RoomGlideGuideDialog;

import roomtopic.manager.RoomTopicManager;

public abstract class BaseRoomFrameworkActivity extends BaseActivity implements MainScreenHost, NavigationListener {

    /**
     * Screen ids 0 to 2 for left, main and right; the screen queries below all return false here.
     */
    public static final int ROOM_LEFT_SCREEN = 0;
    public static final int ROOM_MAIN_SCREEN = 1;
    public static final int ROOM_RIGHT_SCREEN = 2;



    /**
     * Shows the guide once: the flag is cleared just before showing. For the room owner it returns
     * before clearing, so the flag stays set and the guide can still appear later in a room this
     * user does not own.
     */
    private void showRoomGlideGuideIfNeed() {
        if (!SettingsStore.isShowRoomGlideGuide()) {
            return;
        }
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            // 房主自己也不提示
            return;
        }

        SettingsStore.setShowRoomGlideGuide(false);
        new RoomGlideGuideDialog(getContext(), R.layout.dialog_room_glide_guide).show();
    }

    /**
     * An empty topic sends the label as room tips; a non-empty one goes to checkSensitiveWord
     * instead.
     */
    private void updateRoomTopic(@NonNull RoomTopicLabel label) {
        String topicStr = label.getTopic();
        if (topicStr.isEmpty()) {
            ChatRoomRequests.sendChatRoomTips(label);
        } else {
            UserSettingRequest.checkSensitiveWord(0, topicStr);
        }

    }

    /**
     * 沉侵式
     */
    public void hideNavigation() {
        // Only LAYOUT_ flags are set, so content is laid out under the status and navigation bars
        // while the bars themselves stay visible.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CacheSettings.updateCacheLastJoinRoomTime();
    }

    @Override
    protected void setStatusBar() {
        initStatusAndNavigationBar(false);
    }

    @Override
    protected void setStatusBarLowVersion() {
        initStatusAndNavigationBar(false);
    }

    @Override
    public boolean isMainScreen() {
        // Defaults of false for every screen query and for pager scrolling; subclasses can
        // override them.
        return false;
    }

    public boolean isRightScreen() {
        return false;
    }

    public boolean isLeftScreen() {
        return false;
    }

    @Override
    public void setViewPagerCanScrollable(boolean isViewPagerCanScrollble) {
    }

    @Override
    public abstract void navigateToLeft(Fragment fragment);

    @Override
    public abstract void navigateToRight(Fragment fragment);

    @Override
    public abstract void navigateToMainScreen();

    public boolean isViewPagerCanScrollble() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CacheSettings.updateCacheLastJoinRoomTime();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending copies of this message are dropped once the activity stops.
        MessageProxy.removeMessage(40120045);
    }



    /**
     * 设置通话音量
     */
    protected void setStreamVoiceCallVolume(boolean isUp) {
        // Each call moves the voice-call volume by one step and shows the system volume UI with a
        // sound.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (isUp) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        } else {
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * 设置多媒体音量
     */
    protected void setStreamVoiceMusicVolume(boolean isUp) {
        // Same one-step change as above, for STREAM_MUSIC.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (isUp) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        } else {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        }
    }

    protected void updateRoomNameAndTopic() {
        // Nothing is sent when the current room is not joined.
        if (!ChatRoomManager.getCurrentRoom().isInRoom()) {
            return;
        }
        RoomTopicManager roomTopicManager = RoomTopicManager.INSTANCE;
        RoomTopicLabel roomTopicLabel = roomTopicManager.getCurrentTopicLabel();
        String topic = roomTopicManager.getCurrentTopic();
        // The label is stored on the room before it is sent; the name changes only for a non-null,
        // non-empty topic, so an empty topic keeps the old name.
        if (roomTopicLabel != null) {
            ChatRoomManager.getCurrentRoom().setRoomTopicLabel(roomTopicLabel);
            updateRoomTopic(roomTopicLabel);
        }

        if (topic != null && !topic.isEmpty()) {
            ChatRoomManager.getCurrentRoom().setName(topic);
            updateRoomName(topic);
        }
    }

    private void updateRoomName(@NonNull String name) {
        // Saves only the name; the other arguments are passed as null or 0.
        ChatRoomRequest.saveChatRoomSetting(0, name, null, 0, 0);
    }

    protected void observeDataSources() {
        // Registered with this activity as lifecycle owner; nothing is observed unless a subclass
        // calls this method.
        RoomTopicManager.INSTANCE.getSensitiveWordResult().observe(
                this,
                e -> {
                    // Acts only when the event has not been handled yet and its content is true.
                    // A null event counts as false.
                    if ((e != null && e.getContentIfNotHandled() != null && e.peekContent() != null) ? e.peekContent() : false) {
                        updateRoomNameAndTopic();
                    }
                }
        );
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
