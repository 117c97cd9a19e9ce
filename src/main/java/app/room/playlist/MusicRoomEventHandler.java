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
    public void onMemberResumeMusic(int i, long l) {
        if (MusicRoomPlayback.isLocalMusic()) {
            MusicRoomPlayback.resumePlayback();
        }
    }

    @Override
    public void onSelfPlayShareMusic(int result, int shareId, int length) {
        if (result != 0) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_music_share_of_stop);
        }
        // Ends the transaction keyed by shareId with the raw result, whether it succeeded or
        // failed.
        TransactionManager.endTransaction("play_share_music_" + shareId, result);
    }

    @Override
    public void onSelfOpenMusicMode(int result, int level) {
        ChatRoomManager.logChatRoom("----------onSelfOpenMusicMode(), result:" + result + ", mode:" + level);
        if (result == 0) {
            ChatRoomManager.getCurrentRoom().setRoomMode(level);
            MusicRoomPlayback.reset();
            // Only level 3 needs the playlist loaded.
            if (level == 3) {
                PlaylistManager.ensureLoaded();
            }
            MessageProxy.sendEmptyMessage(40121002);
        }
    }

    @Override
    public void onMusicModeChanged(int mode, int micId) {
        ChatRoomManager.logChatRoom("----------onMusicModeChanged(), mode:" + mode + ", opType:" + micId);
        ChatRoomManager.getCurrentRoom().setRoomMusicOpen(micId);
        // micId 0 hides the list, forgets the owner's playing info and marks the playing state as
        // not started.
        if (micId == 0) {
            PlaylistManager.setListShown(false);
            PlaylistManager.setOwnerPlayingInfo(null);
            GameInfo gameInfo = PlaylistManager.getPlayingState();
            if (gameInfo != null) {
                gameInfo.setStarted(0);
            }
        } else {
            ChatRoomManager.getCurrentRoom().setRoomMode(mode);
        }
        MessageProxy.sendEmptyMessage(40121002);
    }

    @Override
    public void onSelfSaveMusicPlayOrder(int i, int i1) {
        if (i == 0) {
            MusicRoomPlayback.setVolume(i1);
        }
        MessageProxy.sendEmptyMessage(40121043);
    }

    @Override
    public void onSelfGetDemandList(int i, List<ListItemInfo> list) {
        // list must be non-null even when i is non-zero, because its size is logged before the
        // result check.
        ChatRoomManager.logChatRoom("----------onSelfGetDemandList(), result:" + i + ", demandList size:" + list.size());
        if (i == 0) {
            MessageProxy.sendMessage(40121008, list);
        }
    }

    @Override
    public void onSelfStartLocalMusic(int mode, String type, int length, int requestType) {
        ChatRoomManager.logChatRoom(
                "----------onSelfStartLocalMusic(), result:"
                        + mode
                        + ", musicPath:"
                        + type
                        + ", duration:"
                        + length);
        // Responses for other request types are ignored entirely; no message is sent.
        if (requestType != 0) {
            return;
        }
        if (mode == 0) {
            MusicRoomPlayback.setMusicInfo(PlaylistManager.getRecordManager().getByKey(type), true, length);
        } else {
            // A failed start deletes the file at the reported path.
            PlaylistManager.deleteMusicFile(type);
        }
        MessageProxy.sendMessage(40121025, mode);
    }

    @Override
    public void onSelfMusicTime(int i, int i1) {
        // i is the position in seconds and i1 the length, which replaces the stored duration.
        MusicRoomPlayback.setPlayPosition(i, i1);
        MessageProxy.sendMessage(40121003);
    }

    @Override
    public void onSelfCloseMusicMode(int result) {
        ChatRoomManager.logChatRoom("----------onSelfCloseMusicMode(), result:" + result);
        if (result == 0) {
            ChatRoomManager.getCurrentRoom().setRoomMode(0);
            MusicRoomPlayback.reset();
            PlaylistManager.reset();
            MessageProxy.sendEmptyMessage(40121002);
        }
        // Runs even when closing failed.
        ChatRoomManager.resumeMusic();
    }

    @Override
    public void onSelfDemandMusic(int i, String s) {
        ChatRoomManager.logChatRoom("----------onSelfDemandMusic(), result:" + i + ", musicId:" + s);
        MessageProxy.sendMessage(40121009, i);
    }

    @Override
    public void onSelfMusicLyric(String s, String s1) {

    }

    @Override
    public void onMemberMusicStart(int result, boolean z, GameInfo info) {
        if (result == 0) {
            // minLevel is compared with the current room id. A different room means another room's
            // music is playing; the same room means this room's owner is playing.
            if (info.getMinLevel() != ChatRoomManager.getCurrentRoom().getRoomId()) {
                for (UserInfo userInfo : PlaylistManager.getExtraMusicList()) {
                    Log2.info("leetag", "onMemberMusicStart bean roomId  = " + userInfo.getStatus());
                    // Every matching entry overwrites the avatar and nickname, so the last match
                    // in the list wins.
                    if (userInfo.getStatus() == info.getMinLevel()) {
                        info.setNotice(userInfo.getAvatarUrl());
                        info.setDescription(userInfo.getNickname());
                    }
                }
                PlaylistManager.setPlayingInfo(info);

                PlaylistManager.setOwnerPlayingInfo(null);
                PlaylistManager.resetPlayState(info.getMinLevel(), false);
            } else {
                // Playing in this room drops the queue kept for other rooms' music.
                PlaylistManager.getQueuedList().clear();
                PlaylistManager.setPlayingInfo(null);
                PlaylistManager.setOwnerPlayingInfo(info);
                MessageProxy.sendEmptyMessage(40121057);
            }

            PlaylistManager.setListShown(info.isStarted());
            for (RecordInfo recordInfo : PlaylistManager.getPlayList()) {
                recordInfo.setTimestamp(0L);
            }
            MusicRoomPlayback.setMode(info.getStatus());
            MessageProxy.sendEmptyMessage(40121060);
        }

        // Sent even on failure. info must be non-null whenever result is 0.
        MessageProxy.sendMessage(40121040, ChatRoomManager.getChatStage());
    }

    @Override
    public void onSelfGetMusicList(int result, int playOrder, int showOperator, int maxCommon, int maxCurrent, int roomId, List<RecordInfo> extra) {

        // Every record is tagged with the room it came from. A non-zero result and a null list
        // both end in the failure toast.
        if (result == 0 && extra != null) {
            for (RecordInfo recordInfo : extra) {
                recordInfo.setScore(roomId);
            }
            long currentRoomId = ChatRoomManager.getCurrentRoom().getRoomId();
            if (roomId == currentRoomId) {
                PlaylistManager.replacePlayList(playOrder, extra);
                PlaylistManager.setMaxCommonSize(maxCommon);
                PlaylistManager.setMaxOwnerSize(maxCurrent);
                MusicRoomPlayback.setVolume(playOrder);
                PlaylistManager.setPowerGranted(showOperator == 1);
                MessageProxy.sendMessage(40121038);
                // Pending music is loaded only while playback is not locked.
                if (!PlaylistManager.isPlaybackLocked()) {
                    PlaylistManager.loadPendingMusicAsync();
                }
            } else {
                // getPlayingInfo() must be non-null here. minLevel holds the room id of the music
                // being played elsewhere.
                if (roomId == PlaylistManager.getPlayingInfo().getMinLevel()) {
                    // the queued list is replaced unless it already holds the same records
                    boolean never = true;
                    // Only a same-sized, non-empty queue can count as unchanged. Each queued
                    // record just needs some matching record in extra, and repeats are not
                    // counted, so [A, A] against [A, B] counts as the same.
                    if (PlaylistManager.getQueuedList() != null && PlaylistManager.getQueuedList().size() > 0 && PlaylistManager.getQueuedList().size() == extra.size()) {
                        never = false;
                        for (RecordInfo recordInfo : PlaylistManager.getQueuedList()) {
                            if (never) break;
                            for (int index = 0; index < extra.size(); index++) {
                                RecordInfo recordInfo1 = extra.get(index);
                                if (recordInfo1.isSameRecord(recordInfo)){
                                    break;
                                }
                                // Reaching the last index without a match marks the lists as
                                // different and stops both loops.
                                if (index == extra.size() - 1) {
                                        never = true;
                                        break;
                                    }
                            }
                        }
                    }
                    if (never) {
                        PlaylistManager.getQueuedList().clear();
                        PlaylistManager.getQueuedList().addAll(extra);
                    }
                }

                // Any room other than the current one still broadcasts its list, whether or not
                // the queue was replaced.
                MessageProxy.sendMessage(40121057, extra);
            }
        } else {
            ToastUtil.showToast("音乐列表获取失败");
        }
    }

    @Override
    public void onMemberShareMusicCnt(int result) {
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
    public void onSelfStopLocalMusic(int result) {
        ChatRoomManager.logChatRoom("----------onSelfStopLocalMusic(), result:" + result);
        MusicRoomPlayback.resetDuration();
        MessageProxy.sendMessage(40121026, result);
    }

    @Override
    public void onSelfPauseMusic(int result) {
        // Owner playing info must already be set when this arrives.
        PlaylistManager.getOwnerPlayingInfo().setMaxLevel(result);
        MessageProxy.sendMessage(40121058);
    }

    @Override
    public void onMemberAlnoMex(MusicMatchInfoResult result) {
        if (result != null) {
            AlnoMexManager.INSTANCE.addComment(result);
            MessageProxy.sendEmptyMessage(40121062);
        }
    }

    @Override
    public void onMemberMusicPowerChg(int result, int score) {
        if (result == 0) {
            PlaylistManager.setPowerGranted(score == 1);
        }
        MessageProxy.sendMessage(40121046, ChatRoomManager.getChatStage());
    }

    @Override
    public void onMemberMusicOrderChg(int result, int score) {
        if (result == 0) {
            MusicRoomPlayback.setVolume(score);
            // A non-zero value clears every playlist timestamp; 0 keeps them.
            if (score != 0) {
                for (RecordInfo recordInfo : PlaylistManager.getPlayList()) {
                    recordInfo.setTimestamp(0L);
                }
            }
        }
        MessageProxy.sendEmptyMessage(40121043);
    }

    @Override
    public void onSelfSetMusicPower(int result, int type) {
        if (result == 0) {
            PlaylistManager.setPowerGranted(type == 1);
            if (type == 1) {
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
    public void onMusicEnd(int lengthType) {
        ChatRoomManager.logChatRoom("----------onMusicEnd(), reason:" + lengthType);
        // Only reason 2 clears the duration and marks playback as started.
        if (lengthType == 2) {
            MusicRoomPlayback.resetDuration();
            MusicRoomPlayback.markStarted();
        }
        MessageProxy.sendEmptyMessage(40121014);
    }

    @Override
    public void onSelfStopMusic(int i) {
        ChatRoomManager.logChatRoom("----------onSelfStopMusic(), result:" + i);
        MessageProxy.sendMessage(40121007, i);
    }

    @Override
    public void onMemberStartShareMusic(int localDurationS, long serverStartTimeMs, String downloadUrl, int userId) {
        // userId is passed on as the start offset; 0 also clears playback state first.
        if (userId == 0) {
            MusicRoomPlayback.resetDuration();
            MusicRoomPlayback.reset();
        }
        // If the cache has no name, playMusicAt ignores the empty id and nothing starts.
        MusicRoomPlayback.playMusicAt(MediaNameCache.getName(serverStartTimeMs), userId);
    }

    @Override
    public void onMusicPrepare(long i) {
        ChatRoomManager.logChatRoom("----------onMusicPrepare(), musicId:" + i);
        MessageProxy.sendMessage(40121013, Long.valueOf(i));
    }

    @Override
    public void onMemberMusicVoiceChg(int result, int rank) {
        if (result == 0) {
            MusicRoomPlayback.setMode(rank);
            MessageProxy.sendEmptyMessage(40121060);
        }
    }

    @Override
    public void onSelfNextMusic(int i) {
        ChatRoomManager.logChatRoom("----------onSelfNextMusic(), result:" + i);
        MessageProxy.sendMessage(40121015, i);
    }

    @Override
    public void onSelfDelMusic(int result, int i1, int multi) {
        if (result == 0) {
            // Only type 2 clears the cached names.
            if (i1 == 2) {
                MediaNameCache.clearNames();
            }
        } else {
            ToastUtil.showToast(AppContext.getAppContext().getResources().getString(R.string.chat_room_record_delete_failed));
        }
    }

    @Override
    public void onSelfAddMusic(int result, int count) {
        // Only 1020005 shows a toast; other failures are silent apart from the final message.
        if (result != 0) {
            if (result == 1020005) {
                ToastUtil.showToast(AppContext.getAppContext().getResources().getString(R.string.chat_room_music_version_low));
            }
        } else if (!PlaylistManager.isLocked()) {
            if (count != 0) {
                if (MasterManager.getMasterId() == ChatRoomManager.getCurrentRoom().getOwnerId()) {
                    ToastUtil.showToast(AppContext.getAppContext().getResources().getString(R.string.vst_string_chat_room_playlist_add_music_success_tip));
                } else {
                    ToastUtil.showToast(AppContext.getAppContext().getResources()
                            .getString(R.string.vst_string_chat_room_playlist_member_add_music_success_tip));
                }
            }
        } else {
            PlaylistManager.setPlaybackLocked(true);
            PlaylistManager.setLocked(false);
            MessageProxy.sendEmptyMessage(40121049);
        }
        // Sent for every result, success or not.
        MessageProxy.sendMessage(40121044, result, count);
    }

    @Override
    public void onMemberPauseMusic(int i, long l) {
        if (MusicRoomPlayback.isLocalMusic()) {
            MusicRoomPlayback.pausePlayback();
        }
    }

    @Override
    public void onMemberStartMusic(int i, long l) {
        MusicRoomPlayback.resetDuration();
        // reset does not clear the pending id, so if a start for the same name is still running,
        // this request is dropped.
        MusicRoomPlayback.reset();
        MusicRoomPlayback.playMusic(MediaNameCache.getName(l));
    }

    @Override
    public void onMemberMusicPause(int result) {
        ChatRoomManager.logChatRoom("----------onMemberMusicPause() ");
        if (result == 0) {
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
    public void onGetMusicShareList(int result, int musicId, MusicShareList detail) {
        if (result == 0) {
            MusicShareManager.INSTANCE.updateMusicList(musicId, detail);
        }
    }

    @Override
    public void onMusicDemand(int uid, String musicId, String musicName, String musicArtist) {
        ChatRoomManager.logChatRoom("----------onMusicDemand(), uid:" + uid + ", musicId:" + musicId + ", musicName:" + musicName + ", musicArtist:" + musicArtist);
    }

    @Override
    public void onSelfPlayMusic(int result, int musicId) {
        ChatRoomManager.logChatRoom("----------onSelfAddMusic(), result:" + result + ", musicId:" + musicId);
    }

    @Override
    public void onSelfTopMusic(int i, long l) {
        ChatRoomManager.logChatRoom("----------onSelfTopMusic(), musicID:" + i);
    }

    @Override
    public void onSelfSeekMusic(int i) {
        MessageProxy.sendMessage(40121050, i);
    }

    @Override
    public void onMemberMusicBegin(int userId, String musicId, String musicName, String musicArtist, int nextUserId, String nextMusicId, String nextMusicName, String nextMusicArtist) {
        ChatRoomManager.logChatRoom("----------onMemberMusicBegin(), userId:" + userId + ", musicId:" + musicId + ", musicName:" + musicName
                + ", musicArtist:" + musicArtist + ", nextUserId:" + nextUserId + ", nextMusicId:" + nextMusicId + ", nextMusicName:" + nextMusicName
                + ", nextMusicArtist:" + nextMusicArtist);
    }

    @Override
    public void onMemberMusicListChange(int i, int i1, List<RecordInfo> list) {
        // The first argument is not used.
        PlaylistManager.updatePlayList(i1, list);
    }

    @Override
    public void onNotifyMusic(AlnoMexNotifyResult result) {
        AlnoMexManager.INSTANCE.handleCommentNotify(result);
    }

    @Override
    public void onMemberMusicEnd(int uid, String musicId) {
        ChatRoomManager.logChatRoom("----------onMemberMusicEnd(), uid:" + uid + ", musicId:" + musicId);
    }
}
