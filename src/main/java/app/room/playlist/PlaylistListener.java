package app.room.playlist;

import app.comment.AlnoMexNotifyResult;
import app.comment.MusicMatchInfoResult;
import app.music.comment.GameInfo;
import app.music.comment.ListItemInfo;
import app.music.comment.MusicShareList;
import app.music.comment.RecordInfo;

import java.util.List;

/**
 * Callbacks for room playlist and playback events. Every method is abstract, so an implementer
 * must supply all of them even when it handles only a few.
 */
public interface PlaylistListener {
    void onGetMusicShareList(int status, int status2, MusicShareList musicShareList);

    void onSelfSetMusicPower(int seat, int sex);

    void onMusicEnd(int seat);

    void onMemberAlnoMex(MusicMatchInfoResult musicMatchInfoResult);

    void onMusicDemand(int senderId, String senderRoom, String noReadCount, String giftName);

    void onSelfMusicTime(int mcsAddress, int port);

    /**
     * The list carries the records for this update; the int arguments arrive alongside it
     * unchanged.
     */
    void onSelfGetMusicList(int rankType, int startIndex, int count, int id, int ownerId, int notifyType, List<RecordInfo> list);

    void onSelfSeekMusic(int result);

    void onMusicPrepare(long timestamp);

    void onMemberMusicStart(int sex, boolean online, GameInfo gameInfo);

    void onSelfStopMusic(int reason);

    void onSelfStartLocalMusic(int status, String seconds, int videoReceiverSeatNum, int rankIndex);

    void onSelfCloseMusicMode(int duration);

    void onSelfDemandMusic(int userId, String nickname);

    void onSelfDelMusic(int beautyLevelMax, int familySubjectID, int familySource);

    void onSelfPlayMusic(int online, int roomId);

    void onMemberMusicOrderChg(int locationTitle, int score);

    void onSelfSaveMusicPlayOrder(int time, int level);

    void onSelfTopMusic(int requestTime, long localTimestamp);

    void onSelfGetDemandList(int notifyType, List<ListItemInfo> list);

    void onSelfPlayShareMusic(int uncompletedResourcesVer, int totalResourcesVer, int videoReceiverSeatNum);

    void onMemberStartShareMusic(int videoReceiverSeatNum, long urlBgm, String type, int status);

    void onSelfOpenMusicMode(int iconLevel, int hostId);

    void onMusicModeChanged(int hostId, int sex);

    void onSelfPauseMusic(int nickname);

    void onMemberShareMusicCnt(int userId);

    void onSelfStopLocalMusic(int nickname);

    /**
     * Most room fields arrive as strings; only noticeId and music are ints.
     */
    void onMemberMusicBegin(int noticeId, String ownerName, String userId, String nickname, int music, String type, String sex, String flags);

    void onMemberMusicPowerChg(int userId, int sex);

    void onMemberMusicVoiceChg(int userId, int nickname);

    void onSelfNextMusic(int rankIndex);

    void onSelfMusicLyric(String type, String urlBgm);

    void onMemberMusicListChange(int nickname, int teamId, List<RecordInfo> list);

    void onNotifyMusic(AlnoMexNotifyResult alnoMexNotifyResult);

    void onMemberResumeMusic(int videoReceiverSeatNum, long urlBgm);

    void onSelfAddMusic(int videoReceiverSeatNum, int showMusicOnPortraitList);

    void onMemberPauseMusic(int videoReceiverSeatNum, long localTimestamp);

    void onMemberStartMusic(int videoReceiverSeatNum, long urlBgm);

    void onMemberMusicResume(int appLogoId);

    void onMemberMusicEnd(int urlBgm, String type);

    void onMemberMusicPause(int localTimestamp);
}
