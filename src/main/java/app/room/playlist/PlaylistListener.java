/*
 * Declares the callbacks that a room playlist observer implements: playback status, seat and host
 * changes, users joining and leaving, rank and list updates, and songs being started, stopped,
 * switched, removed, cleared, renamed or reordered. Every callback returns void, so the
 * implementer only reacts and passes nothing back to the caller. Most event data arrives as plain
 * ints and strings. Structured payloads come as MusicShareList, MusicMatchInfoResult, GameInfo,
 * AlnoMexNotifyResult, or as lists of RecordInfo and ListItemInfo.
 */
package app.room.playlist;

import app.comment.AlnoMexNotifyResult;
import app.comment.MusicMatchInfoResult;
import app.music.comment.GameInfo;
import app.music.comment.ListItemInfo;
import app.music.comment.MusicShareList;
import app.music.comment.RecordInfo;

import java.util.List;

public interface PlaylistListener {
    void onPlayerStatus(int status, int status2, MusicShareList musicShareList);

    void onSeatChanged(int seat, int sex);

    void onSeatLeft(int seat);

    void onRoomStateChanged(MusicMatchInfoResult musicMatchInfoResult);

    void onGiftReceived(int senderId, String senderRoom, String noReadCount, String giftName);

    void onMicChanged(int mcsAddress, int port);

    /**
     * The RecordInfo list uses the same record type that PlaylistManager keeps in its playing
     * queue, so ranking entries can be read with the same accessors.
     */
    void onRankUpdated(int rankType, int startIndex, int count, int id, int ownerId, int notifyType, List<RecordInfo> list);

    void onSeekResult(int result);

    /**
     * Six callbacks take long values: onTimerTick, onTimeChanged, onTaskUpdated, and the music
     * start, switch and remove callbacks. The rest use only ints, strings and objects.
     */
    void onTimerTick(long timestamp);

    void onPlayStateChanged(int sex, boolean online, GameInfo gameInfo);

    void onKickedOut(int reason);

    void onMessageReceived(int status, String seconds, int videoReceiverSeatNum, int rankIndex);

    void onMuteChanged(int duration);

    void onNameChanged(int userId, String nickname);

    void onVolumeChanged(int beautyLevelMax, int familySubjectID, int familySource);

    void onAudienceChanged(int online, int roomId);

    void onScoreChanged(int locationTitle, int score);

    void onLevelChanged(int time, int level);

    void onTimeChanged(int requestTime, long localTimestamp);

    /**
     * Pairs a notify type with ListItemInfo entries. onRankUpdated and onTeamChanged carry
     * RecordInfo instead.
     */
    void onListChanged(int notifyType, List<ListItemInfo> list);

    void onCountChanged(int uncompletedResourcesVer, int totalResourcesVer, int videoReceiverSeatNum);

    void onTaskUpdated(int videoReceiverSeatNum, long urlBgm, String type, int status);

    void onHostChanged(int iconLevel, int hostId);

    void onHostSwitched(int hostId, int sex);

    void onRoomOpened(int nickname);

    void onRoomLocked(int userId);

    void onRoomUnlocked(int nickname);

    void onRoomInfoUpdated(int noticeId, String ownerName, String userId, String nickname, int music, String type, String sex, String flags);

    void onUserJoined(int userId, int sex);

    void onUserLeft(int userId, int nickname);

    void onBanned(int rankIndex);

    void onNoticeChanged(String type, String urlBgm);

    void onTeamChanged(int nickname, int teamId, List<RecordInfo> list);

    void onPlayRecordChanged(AlnoMexNotifyResult alnoMexNotifyResult);

    void onMusicStarted(int videoReceiverSeatNum, long urlBgm);

    void onMusicStopped(int videoReceiverSeatNum, int showMusicOnPortraitList);

    void onMusicSwitched(int videoReceiverSeatNum, long localTimestamp);

    void onMusicRemoved(int videoReceiverSeatNum, long urlBgm);

    void onMusicCleared(int appLogoId);

    void onMusicRenamed(int urlBgm, String type);

    void onMusicReordered(int localTimestamp);
}
