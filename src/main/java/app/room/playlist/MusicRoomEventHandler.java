/*
 * Turns each playlist callback into changes to the shared static state in PlaylistManager,
 * MusicRoomPlayback and the current room from ChatRoomManager, then usually posts a UI message id
 * through MessageProxy so screens can refresh. Most handlers change state only when result is 0,
 * but several still post their message on failure. Requests to play another member's track go
 * through MusicRoomPlayback, which resolves and starts the track on a background thread. The
 * handler keeps no fields of its own, so the order of callbacks matters only through those shared
 * managers.
 */
package app.room.playlist;

import app.chatroom.ChatRoomManager;

import app.player.AlnoMexManager;
import app.comment.AlnoMexNotifyResult;
import app.comment.MusicMatchInfoResult;
import app.context.AppContext;
import app.log.Log2;
import app.music.comment.GameInfo;
import app.music.comment.ListItemInfo;
import app.music.comment.MusicShareList;
import app.music.comment.RecordInfo;
import app.music.comment.UserInfo;
import app.name.MediaNameCache;
import app.toast.ToastUtil;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import java.util.List;

public class MusicRoomEventHandler implements PlaylistListener {

    @Override
    public void onMemberResumeMusic(int result, long musicId) {
        // Only a track marked as local music can be resumed, and resumePlayback also does nothing
        // unless it is paused. Both result and musicId are ignored.
        if (MusicRoomPlayback.isLocalMusic()) {
            MusicRoomPlayback.resumePlayback();
        }
    }

    @Override
    public void onSelfPlayShareMusic(int result, int shareRoomId, int musicId) {
        // A nonzero result only shows the stop toast, and success shows nothing.
        if (result != 0) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_music_share_of_stop);
        }
        // Ends the transaction keyed by shareRoomId with the raw result, whether it succeeded or
        // failed.
        TransactionManager.endTransaction("play_share_music_" + shareRoomId, result);
    }

    @Override
    public void onSelfOpenMusicMode(int result, int mode) {
        ChatRoomManager.logChatRoom("----------onSelfOpenMusicMode(), result:" + result + ", mode:" + mode);
        if (result == 0) {
            // The mode is stored and playback cleared before the message is posted, so whatever
            // handles it reads the new mode. A failed open changes nothing and posts nothing.
            ChatRoomManager.getCurrentRoom().setRoomMode(mode);
            MusicRoomPlayback.reset();
            // Only mode 3 needs the playlist loaded.
            if (mode == 3) {
                PlaylistManager.ensureLoaded();
            }
            MessageProxy.sendEmptyMessage(40121002);
        }
    }

    @Override
    public void onMusicModeChanged(int modeType, int optType) {
        ChatRoomManager.logChatRoom("----------onMusicModeChanged(), mode:" + modeType + ", opType:" + optType);
        // optType is stored as the room's music-open flag on every call. The mode is adopted only
        // when optType is nonzero, so a close keeps the previous mode value.
        ChatRoomManager.getCurrentRoom().setRoomMusicOpen(optType);
        // optType 0 hides the list, forgets the owner's playing info and marks the playing state as
        // not started.
        if (optType == 0) {
            PlaylistManager.setListShown(false);
            PlaylistManager.setOwnerPlayingInfo(null);
            GameInfo gameInfo = PlaylistManager.getPlayingState();
            if (gameInfo != null) {
                gameInfo.setStarted(0);
            }
        } else {
            ChatRoomManager.getCurrentRoom().setRoomMode(modeType);
        }
        MessageProxy.sendEmptyMessage(40121002);
    }

    @Override
    public void onSelfSaveMusicPlayOrder(int result, int order) {
        // The order goes through MusicRoomPlayback.setVolume, which saves it as the chat-room
        // play-order setting. The message is posted even when the save failed.
        if (result == 0) {
            MusicRoomPlayback.setVolume(order);
        }
        MessageProxy.sendEmptyMessage(40121043);
    }

    @Override
    public void onSelfGetDemandList(int result, List<ListItemInfo> demandList) {
        // demandList must be non-null even when result is non-zero, because its size is logged
        // before the result check.
        ChatRoomManager.logChatRoom("----------onSelfGetDemandList(), result:" + result + ", demandList size:" + demandList.size());
        if (result == 0) {
            MessageProxy.sendMessage(40121008, demandList);
        }
    }

    @Override
    public void onSelfStartLocalMusic(int result, String musicId, int duration, int startTime) {
        ChatRoomManager.logChatRoom(
                "----------onSelfStartLocalMusic(), result:"
                        + result
                        + ", musicPath:"
                        + musicId
                        + ", duration:"
                        + duration);
        // Responses with a nonzero start time are ignored entirely; no message is sent.
        if (startTime != 0) {
            return;
        }
        if (result == 0) {
            // On success the record is found by its key in the record manager and installed as
            // local music with the reported duration. On failure the file for that id is deleted
            // instead. The result is posted in both cases.
            MusicRoomPlayback.setMusicInfo(PlaylistManager.getRecordManager().getByKey(musicId), true, duration);
        } else {
            PlaylistManager.deleteMusicFile(musicId);
        }
        MessageProxy.sendMessage(40121025, result);
    }

    @Override
    public void onSelfMusicTime(int curTime, int totalTime) {
        // curTime is the position in seconds and totalTime the length, which replaces the stored
        // duration.
        MusicRoomPlayback.setPlayPosition(curTime, totalTime);
        MessageProxy.sendMessage(40121003);
    }

    @Override
    public void onSelfCloseMusicMode(int result) {
        ChatRoomManager.logChatRoom("----------onSelfCloseMusicMode(), result:" + result);
        // Only a successful close sets the room mode to 0 and clears both playback and playlist
        // state. ChatRoomManager.resumeMusic runs whatever the result.
        if (result == 0) {
            ChatRoomManager.getCurrentRoom().setRoomMode(0);
            MusicRoomPlayback.reset();
            PlaylistManager.reset();
            MessageProxy.sendEmptyMessage(40121002);
        }
        ChatRoomManager.resumeMusic();
    }

    @Override
    public void onSelfDemandMusic(int result, String musicId) {
        ChatRoomManager.logChatRoom("----------onSelfDemandMusic(), result:" + result + ", musicId:" + musicId);
        // Only logs the request and forwards the raw result. No state changes here.
        MessageProxy.sendMessage(40121009, result);
    }

    @Override
    public void onSelfMusicLyric(String firstLyric, String secondLyric) {

    }

    @Override
    public void onMemberMusicStart(int result, boolean isReconnect, GameInfo musicInfo) {
        if (result == 0) {
            // getMinLevel() is compared with the current room id. For example, in room 100 a value
            // of 205 takes the first branch: the extra-list entry whose getStatus() is 205
            // supplies avatar and nickname, musicInfo becomes the playing info, owner info is
            // cleared and play state is reset for 205.
            if (musicInfo.getMinLevel() != ChatRoomManager.getCurrentRoom().getRoomId()) {
                for (UserInfo userInfo : PlaylistManager.getExtraMusicList()) {
                    Log2.info("leetag", "onMemberMusicStart bean roomId  = " + userInfo.getStatus());
                    // Every matching entry overwrites the one before it, so with duplicates the
                    // last match wins. With no match, notice and description stay as received.
                    if (userInfo.getStatus() == musicInfo.getMinLevel()) {
                        musicInfo.setNotice(userInfo.getAvatarUrl());
                        musicInfo.setDescription(userInfo.getNickname());
                    }
                }
                PlaylistManager.setPlayingInfo(musicInfo);

                PlaylistManager.setOwnerPlayingInfo(null);
                PlaylistManager.resetPlayState(musicInfo.getMinLevel(), false);
            } else {
                // When the ids are equal, the queued list is emptied, the other playing info is
                // cleared and musicInfo is stored as the owner's playing info.
                PlaylistManager.getQueuedList().clear();
                PlaylistManager.setPlayingInfo(null);
                PlaylistManager.setOwnerPlayingInfo(musicInfo);
                MessageProxy.sendEmptyMessage(40121057);
            }

            // Both branches then show the list according to isStarted(), clear the timestamp of
            // each playlist record and take the playback mode from musicInfo.getStatus().
            PlaylistManager.setListShown(musicInfo.isStarted());
            for (RecordInfo recordInfo : PlaylistManager.getPlayList()) {
                recordInfo.setTimestamp(0L);
            }
            MusicRoomPlayback.setMode(musicInfo.getStatus());
            MessageProxy.sendEmptyMessage(40121060);
        }

        // Sent even on failure. musicInfo must be non-null whenever result is 0.
        MessageProxy.sendMessage(40121040, ChatRoomManager.getChatStage());
    }

    @Override
    public void onSelfGetMusicList(int result, int order, int power, int memberMusicMax, int masterMusicMax, int roomId, List<RecordInfo> musicList) {

        // A null list is handled like a failed result: it only shows a fixed failure toast.
        if (result == 0 && musicList != null) {
            // Each record is tagged with the list's room id through setScore before any comparison
            // or storage, including lists that belong to other rooms.
            for (RecordInfo recordInfo : musicList) {
                recordInfo.setScore(roomId);
            }
            long currentRoomId = ChatRoomManager.getCurrentRoom().getRoomId();
            // For the current room, the playlist, both size limits, the play order and the power
            // flag (1 grants it) are all replaced. Pending music then loads in the background
            // unless playback is locked, a lock that onSelfAddMusic can set.
            if (roomId == currentRoomId) {
                PlaylistManager.replacePlayList(order, musicList);
                PlaylistManager.setMaxCommonSize(memberMusicMax);
                PlaylistManager.setMaxOwnerSize(masterMusicMax);
                MusicRoomPlayback.setVolume(order);
                PlaylistManager.setPowerGranted(power == 1);
                MessageProxy.sendMessage(40121038);
                if (!PlaylistManager.isPlaybackLocked()) {
                    PlaylistManager.loadPendingMusicAsync();
                }
            } else {
                // A list for another room is stored only when that room matches the playing info's
                // getMinLevel(). In every case it is posted below.
                if (roomId == PlaylistManager.getPlayingInfo().getMinLevel()) {
                    // the queued list is replaced unless it already holds the same records
                    boolean never = true;
                    // Only a same-sized, non-empty queue can count as unchanged. Each queued
                    // record just needs some matching record in musicList, and repeats are not
                    // counted, so [A, A] against [A, B] counts as the same.
                    if (PlaylistManager.getQueuedList() != null && PlaylistManager.getQueuedList().size() > 0 && PlaylistManager.getQueuedList().size() == musicList.size()) {
                        never = false;
                        // The check at the top ends the outer loop once a queued record had no
                        // match. For example, with queue [A, B] and musicList [B, C], A is tried
                        // against B and then C, the last index, so never becomes true and the
                        // queue is replaced with [B, C].
                        for (RecordInfo recordInfo : PlaylistManager.getQueuedList()) {
                            if (never) break;
                            for (int index = 0; index < musicList.size(); index++) {
                                RecordInfo recordInfo1 = musicList.get(index);
                                if (recordInfo1.isSameRecord(recordInfo)){
                                    break;
                                }
                                // Reaching the last index without a match marks the lists as
                                // different. A match on the last element breaks out before this
                                // check.
                                if (index == musicList.size() - 1) {
                                        never = true;
                                        break;
                                    }
                            }
                        }
                    }
                    if (never) {
                        PlaylistManager.getQueuedList().clear();
                        PlaylistManager.getQueuedList().addAll(musicList);
                    }
                }

                MessageProxy.sendMessage(40121057, musicList);
            }
        } else {
            ToastUtil.showToast("音乐列表获取失败");
        }
    }

    @Override
    public void onMemberShareMusicCnt(int shareRoomCnt) {
        // A count of 0 hides the list and marks the playing state not started, as a music-mode
        // close does. The message is posted for any count.
        if (shareRoomCnt == 0) {
            PlaylistManager.setListShown(false);
            GameInfo gameInfo = PlaylistManager.getPlayingState();
            if (gameInfo != null) {
                gameInfo.setStarted(0);
            }

        }
        MessageProxy.sendEmptyMessage(40121042);
    }

    @Override
    public void onSelfStopLocalMusic(int result) {
        ChatRoomManager.logChatRoom("----------onSelfStopLocalMusic(), result:" + result);
        // The duration is cleared whatever the result, and the result is forwarded.
        MusicRoomPlayback.resetDuration();
        MessageProxy.sendMessage(40121026, result);
    }

    @Override
    public void onSelfPauseMusic(int result) {
        // The result is stored on the owner playing info through setMaxLevel, so that info must
        // already be set. onMemberMusicStart sets it when the track belongs to the current room.
        PlaylistManager.getOwnerPlayingInfo().setMaxLevel(result);
        MessageProxy.sendMessage(40121058);
    }

    @Override
    public void onMemberAlnoMex(MusicMatchInfoResult result) {
        // A null result is dropped without posting.
        if (result != null) {
            AlnoMexManager.INSTANCE.addComment(result);
            MessageProxy.sendEmptyMessage(40121062);
        }
    }

    @Override
    public void onMemberMusicPowerChg(int result, int power) {
        // On success, power 1 grants and any other value revokes. The chat stage is posted either
        // way.
        if (result == 0) {
            PlaylistManager.setPowerGranted(power == 1);
        }
        MessageProxy.sendMessage(40121046, ChatRoomManager.getChatStage());
    }

    @Override
    public void onMemberMusicOrderChg(int result, int order) {
        if (result == 0) {
            MusicRoomPlayback.setVolume(order);
            // A nonzero order also clears each playlist record's timestamp, while order 0 keeps
            // them.
            if (order != 0) {
                for (RecordInfo recordInfo : PlaylistManager.getPlayList()) {
                    recordInfo.setTimestamp(0L);
                }
            }
        }
        MessageProxy.sendEmptyMessage(40121043);
    }

    @Override
    public void onSelfSetMusicPower(int result, int power) {
        if (result == 0) {
            PlaylistManager.setPowerGranted(power == 1);
            // Power 1 shows an on-toast whose wording is chosen by room type, and any other value
            // shows the off-toast. A failed change shows nothing but still posts the message.
            if (power == 1) {
                // The success toast wording depends on whether the room is a music room
                // (getRoomType() == 1).
                if (ChatRoomManager.getCurrentRoom().getRoomType() == 1) {
                    ToastUtil.showToast(AppContext.getAppContext().getResources().getString(R.string.vst_string_music_room_music_share_on_toast));
                } else {
                    ToastUtil.showToast(AppContext.getAppContext().getResources().getString(R.string.chat_room_music_share_on_toast));
                }
            } else {
                ToastUtil.showToast(AppContext.getAppContext().getResources().getString(R.string.vst_string_chat_room_music_share_off_toast));
            }
        }
        MessageProxy.sendMessage(40121046);
    }

    @Override
    public void onMusicEnd(int reason) {
        ChatRoomManager.logChatRoom("----------onMusicEnd(), reason:" + reason);
        // Only reason 2 clears the duration and sets the playback state to 1. Every reason posts
        // the end message.
        if (reason == 2) {
            MusicRoomPlayback.resetDuration();
            MusicRoomPlayback.markStarted();
        }
        MessageProxy.sendEmptyMessage(40121014);
    }

    @Override
    public void onSelfStopMusic(int result) {
        ChatRoomManager.logChatRoom("----------onSelfStopMusic(), result:" + result);
        MessageProxy.sendMessage(40121007, result);
    }

    @Override
    public void onMemberStartShareMusic(int result, long musicId, String musicName, int channelId) {
        // channelId is passed on as the start offset; 0 also clears playback state first.
        if (channelId == 0) {
            MusicRoomPlayback.resetDuration();
            MusicRoomPlayback.reset();
        }
        // The id is turned into a name through MediaNameCache. A null or empty name makes
        // playMusicAt return without starting anything.
        MusicRoomPlayback.playMusicAt(MediaNameCache.getName(musicId), channelId);
    }

    @Override
    public void onMusicPrepare(long musicId) {
        ChatRoomManager.logChatRoom("----------onMusicPrepare(), musicId:" + musicId);
        MessageProxy.sendMessage(40121013, Long.valueOf(musicId));
    }

    @Override
    public void onMemberMusicVoiceChg(int result, int volume) {
        if (result == 0) {
            // The reported volume is stored as the playback mode, the same field
            // onMemberMusicStart fills from getStatus().
            MusicRoomPlayback.setMode(volume);
            MessageProxy.sendEmptyMessage(40121060);
        }
    }

    @Override
    public void onSelfNextMusic(int result) {
        ChatRoomManager.logChatRoom("----------onSelfNextMusic(), result:" + result);
        MessageProxy.sendMessage(40121015, result);
    }

    @Override
    public void onSelfDelMusic(int result, int opType, int musicCount) {
        if (result == 0) {
            // Only opType 2 clears every cached media name, and other successful deletes keep the
            // cache. Failures show the delete-failed toast.
            if (opType == 2) {
                MediaNameCache.clearNames();
            }
        } else {
            ToastUtil.showToast(AppContext.getAppContext().getResources().getString(R.string.chat_room_record_delete_failed));
        }
    }

    @Override
    public void onSelfAddMusic(int result, int count) {
        if (result != 0) {
            // Among failures, only code 1020005 shows a toast. Other failures are silent apart
            // from the message posted at the end, which carries result and count for every
            // outcome.
            if (result == 1020005) {
                ToastUtil.showToast(AppContext.getAppContext().getResources().getString(R.string.chat_room_music_version_low));
            }
        } else if (!PlaylistManager.isLocked()) {
            if (count != 0) {
                // The success wording depends on whether the current user id from MasterManager
                // equals the room owner id. A count of 0 shows nothing.
                if (MasterManager.getMasterId() == ChatRoomManager.getCurrentRoom().getOwnerId()) {
                    ToastUtil.showToast(AppContext.getAppContext().getResources().getString(R.string.vst_string_chat_room_playlist_add_music_success_tip));
                } else {
                    ToastUtil.showToast(AppContext.getAppContext().getResources()
                            .getString(R.string.vst_string_chat_room_playlist_member_add_music_success_tip));
                }
            }
        } else {
            // When the playlist is locked, a successful add sets the playback lock, releases the
            // list lock and posts 40121049 without a toast. The playback lock then stops
            // onSelfGetMusicList from loading pending music.
            PlaylistManager.setPlaybackLocked(true);
            PlaylistManager.setLocked(false);
            MessageProxy.sendEmptyMessage(40121049);
        }
        MessageProxy.sendMessage(40121044, result, count);
    }

    @Override
    public void onMemberPauseMusic(int result, long musicId) {
        // Pauses only a local track, and pausePlayback also skips a track that is already paused.
        if (MusicRoomPlayback.isLocalMusic()) {
            MusicRoomPlayback.pausePlayback();
        }
    }

    @Override
    public void onMemberStartMusic(int result, long musicId) {
        // State is cleared before the request so the new track starts without the old duration or
        // paused flag. playMusic ignores a repeat of an id that is still pending.
        MusicRoomPlayback.resetDuration();
        MusicRoomPlayback.reset();
        MusicRoomPlayback.playMusic(MediaNameCache.getName(musicId));
    }

    @Override
    public void onMemberMusicPause(int result) {
        ChatRoomManager.logChatRoom("----------onMemberMusicPause() ");
        if (result == 0) {
            // A successful member pause shows the list. The resume handler below hides it again
            // and marks the playing state not started.
            PlaylistManager.setListShown(true);
        }
        MessageProxy.sendEmptyMessage(40121041);
    }

    @Override
    public void onMemberMusicResume(int result) {
        ChatRoomManager.logChatRoom("----------onMemberMusicResume() ");
        if (result == 0) {
            PlaylistManager.setListShown(false);
            GameInfo gameInfo = PlaylistManager.getPlayingState();
            if (gameInfo != null) {
                gameInfo.setStarted(0);
            }
        }
        MessageProxy.sendEmptyMessage(40121042);
    }

    @Override
    public void onGetMusicShareList(int result, int seqId, MusicShareList musicList) {
        if (result == 0) {
            // Failed fetches are ignored. On success, seqId is passed on together with the list.
            MusicShareManager.INSTANCE.updateMusicList(seqId, musicList);
        }
    }

    @Override
    public void onMusicDemand(int userId, String musicId, String musicName, String musicArtist) {
        ChatRoomManager.logChatRoom("----------onMusicDemand(), uid:" + userId + ", musicId:" + musicId + ", musicName:" + musicName + ", musicArtist:" + musicArtist);
    }

    @Override
    public void onSelfPlayMusic(int result, int musicId) {
        ChatRoomManager.logChatRoom("----------onSelfAddMusic(), result:" + result + ", musicId:" + musicId);
    }

    @Override
    public void onSelfTopMusic(int result, long musicId) {
        ChatRoomManager.logChatRoom("----------onSelfTopMusic(), musicID:" + result);
    }

    @Override
    public void onSelfSeekMusic(int result) {
        // Only forwards the result, leaving position and seek state in MusicRoomPlayback
        // untouched.
        MessageProxy.sendMessage(40121050, result);
    }

    @Override
    public void onMemberMusicBegin(int userId, String musicId, String musicName, String musicArtist, int nextUserId, String nextMusicId, String nextMusicName, String nextMusicArtist) {
        ChatRoomManager.logChatRoom("----------onMemberMusicBegin(), userId:" + userId + ", musicId:" + musicId + ", musicName:" + musicName
                + ", musicArtist:" + musicArtist + ", nextUserId:" + nextUserId + ", nextMusicId:" + nextMusicId + ", nextMusicName:" + nextMusicName
                + ", nextMusicArtist:" + nextMusicArtist);
    }

    @Override
    public void onMemberMusicListChange(int result, int isDelAll, List<RecordInfo> musicList) {
        // The list is applied for any result, without checking it.
        PlaylistManager.updatePlayList(isDelAll, musicList);
    }

    @Override
    public void onNotifyMusic(AlnoMexNotifyResult result) {
        AlnoMexManager.INSTANCE.handleCommentNotify(result);
    }

    @Override
    public void onMemberMusicEnd(int userId, String musicId) {
        ChatRoomManager.logChatRoom("----------onMemberMusicEnd(), uid:" + userId + ", musicId:" + musicId);
    }
}
