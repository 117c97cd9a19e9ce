/*
 * Holds the music room's playback state in static fields shared by all callers and starts tracks
 * on background threads. playMusic and playMusicAt record the requested id under the class lock
 * and hand the work to a new thread. There PlaylistManager.createMusicInfo resolves the track and
 * ChatRoomRequest.startLocalMusic is issued. currentMusicId and needRefresh together drop
 * duplicate requests while a start is pending. The other methods are setters and getters driven by
 * the event handler's callbacks.
 */
package app.room.playlist;

import app.chatroom.ChatRoomManager;

import android.text.TextUtils;

import app.model.entry.NamedItem;
import app.settings.SettingsStore;
import app.toast.ToastUtil;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import request.ChatRoomRequest;

public class MusicRoomPlayback {
    private static NamedItem currentMusic;
    private static int duration;
    /**
     * 0 after reset and 1 after markStarted.
     */
    private static int state;
    private static boolean paused;
    private static boolean localMusic;
    private static int position;
    private static int mode;
    private static boolean seekPending;
    /**
     * Empty means no start is pending. The play methods set it, and a finished worker clears it.
     */
    private static String currentMusicId = "";
    /**
     * True means the next play call dispatches a start. It is cleared on dispatch and raised again
     * when a new id arrives or a worker finishes.
     */
    private static boolean needRefresh = true;

    /**
     * Runs on a worker thread. An empty id from createMusicInfo means the track can't be resolved,
     * so state is cleared and listeners are told instead of starting. Either way the pending id is
     * dropped and needRefresh raised, so the next request starts again, even for the same id. If a
     * different id was requested meanwhile, this start does nothing and leaves the newer one alone.
     */
    private static void startOnlinePlayback(final String musicId) {
        NamedItem music = PlaylistManager.createMusicInfo(musicId);
        synchronized (MusicRoomPlayback.class) {
            if (!musicId.equalsIgnoreCase(currentMusicId)) return;
            if (!TextUtils.isEmpty(music.getId())) {
                ChatRoomRequest.startLocalMusic(music.getId(), music.getId(), music.getName(), music.getSubtitle(), 0);
                if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                    SettingsStore.setChatRoomMusicLastPlayMusicPath(music.getId());
                }
            } else {
                reset();
                ToastUtil.showToastRes(R.string.music_room_start_Local_music_result);
                MessageProxy.sendEmptyMessage(40121001);
            }
            needRefresh = true;
            currentMusicId = "";
        }
    }

    private static void startPlaybackAt(final String musicId, int offset) {
        // Same steps as startOnlinePlayback, but offset is passed as the last argument to
        // startLocalMusic instead of 0. The lookup runs before the lock is taken, so a slow
        // resolve doesn't hold up play calls.
        NamedItem music = PlaylistManager.createMusicInfo(musicId);
        synchronized (MusicRoomPlayback.class) {
            if (!musicId.equalsIgnoreCase(currentMusicId)) return;
            if (!TextUtils.isEmpty(music.getId())) {
                ChatRoomRequest.startLocalMusic(music.getId(), music.getId(), music.getName(), music.getSubtitle(), offset);
                if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                    SettingsStore.setChatRoomMusicLastPlayMusicPath(music.getId());
                }
            } else {
                reset();
                ToastUtil.showToastRes(R.string.music_room_start_Local_music_result);
                MessageProxy.sendEmptyMessage(40121001);
            }
            needRefresh = true;
            currentMusicId = "";
        }
    }

    public static void pausePlayback() {
        // Only a local, unpaused track is paused, so a repeated call sends nothing.
        if (localMusic && !paused) {
            ChatRoomRequest.pauseBackgroundMusic();
            paused = true;
            MessageProxy.sendEmptyMessage(40121027);
        }
    }

    public static synchronized void playMusic(final String musicId) {
        if (TextUtils.isEmpty(musicId)) return;
        // Example: with currentMusicId empty, a call with "a" stores "a" and dispatches. A second
        // "a" before the worker finishes returns because needRefresh is false. A "b" meanwhile
        // replaces the id and dispatches, and the worker for "a" then returns on the mismatch.
        if (!musicId.equalsIgnoreCase(currentMusicId)) {
            currentMusicId = musicId;
            needRefresh = true;
        }
        if (!needRefresh) return;
        needRefresh = false;
        Dispatcher.runOnNewThread(() -> startOnlinePlayback(musicId));
    }

    public static synchronized void playMusicAt(final String musicId, final int offset) {
        if (TextUtils.isEmpty(musicId)) return;
        if (!musicId.equalsIgnoreCase(currentMusicId)) {
            currentMusicId = musicId;
            needRefresh = true;
        }
        if (!needRefresh) return;
        needRefresh = false;
        Dispatcher.runOnNewThread(() -> startPlaybackAt(musicId, offset));
    }

    public static void reset() {
        // Position, mode, currentMusicId and needRefresh are left alone, so a start that is
        // already pending still goes ahead after a reset.
        resetDuration();
        currentMusic = null;
        state = 0;
        paused = false;
        localMusic = false;
        seekPending = false;
    }

    public static void resumePlayback() {
        if (localMusic && paused) {
            ChatRoomRequest.resumeBackgroundMusic();
            paused = false;
            MessageProxy.sendEmptyMessage(40121027);
        }
    }

    public static void setMusicInfo(NamedItem musicInfo, boolean isLocal, int totalLength) {
        reset();
        currentMusic = musicInfo;
        localMusic = isLocal;
        // A track that isn't local keeps the duration of 0 set by reset.
        if (isLocal) {
            duration = totalLength;
        }
    }

    public static void setPlayPosition(int seconds, int length) {
        position = seconds;
        // Each position report overwrites the duration set by setMusicInfo.
        duration = length;
    }

    public static int getVolume() {
        // The value read and written by the volume methods is the saved chat-room play-order
        // setting.
        return SettingsStore.getChatRoomMusicPlayOrder();
    }

    public static int getDuration() {
        return duration;
    }

    public static int getMode() {
        return mode;
    }

    public static int getPosition() {
        return position;
    }

    public static boolean isLocalMusic() {
        return localMusic;
    }

    public static void setVolume(final int value) {
        SettingsStore.setChatRoomMusicPlayOrder(value);
    }

    public static void setMode(final int value) {
        mode = value;
    }

    public static void markStarted() {
        state = 1;
    }

    public static void resetDuration() {
        duration = 0;
    }
}
