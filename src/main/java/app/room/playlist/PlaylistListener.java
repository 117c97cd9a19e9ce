/*
 * Declares the callbacks a playlist listener implements for chat-room music events, with one void
 * method per event. The events cover list contents, playback start, pause, stop and seek, power
 * and volume, share state, lyrics and timing. Most callbacks begin with an int result, and the
 * rest carry event values or result objects directly.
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
    void onGetMusicShareList(int result, int seqId, MusicShareList musicList);

    void onSelfSetMusicPower(int result, int power);

    void onMusicEnd(int reason);

    void onMemberAlnoMex(MusicMatchInfoResult musicMatchInfoResult);

    void onMusicDemand(int userId, String musicId, String musicName, String musicArtist);

    void onSelfMusicTime(int curTime, int totalTime);

    /**
     * Besides the records, one call reports the play order, the power value, separate maxima for
     * members and for the master, and the room id.
     */
    void onSelfGetMusicList(int result, int order, int power, int memberMusicMax, int masterMusicMax, int roomId, List<RecordInfo> musicList);

    void onSelfSeekMusic(int result);

    /**
     * Music ids come as long here and in the top, start, pause, resume and share-start callbacks,
     * as int in onSelfPlayMusic and onSelfPlayShareMusic, and as String in the demand,
     * local-start, begin and end callbacks, so implementers cannot rely on one type.
     */
    void onMusicPrepare(long musicId);

    void onMemberMusicStart(int result, boolean isReconnect, GameInfo musicInfo);

    void onSelfStopMusic(int result);

    void onSelfStartLocalMusic(int result, String musicId, int duration, int startTime);

    void onSelfCloseMusicMode(int result);

    void onSelfDemandMusic(int result, String musicId);

    void onSelfDelMusic(int result, int opType, int musicCount);

    void onSelfPlayMusic(int result, int musicId);

    void onMemberMusicOrderChg(int result, int order);

    void onSelfSaveMusicPlayOrder(int result, int order);

    void onSelfTopMusic(int result, long musicId);

    void onSelfGetDemandList(int result, List<ListItemInfo> demandList);

    void onSelfPlayShareMusic(int result, int shareRoomId, int musicId);

    void onMemberStartShareMusic(int result, long musicId, String musicName, int channelId);

    void onSelfOpenMusicMode(int result, int mode);

    void onMusicModeChanged(int modeType, int optType);

    void onSelfPauseMusic(int result);

    void onMemberShareMusicCnt(int shareRoomCnt);

    void onSelfStopLocalMusic(int result);

    /**
     * The music ids, names and artists arrive as strings; only userId and nextUserId are ints.
     */
    void onMemberMusicBegin(int userId, String musicId, String musicName, String musicArtist, int nextUserId, String nextMusicId, String nextMusicName, String nextMusicArtist);

    void onMemberMusicPowerChg(int result, int power);

    void onMemberMusicVoiceChg(int result, int volume);

    void onSelfNextMusic(int result);

    /**
     * Two lyric lines arrive together in one call.
     */
    void onSelfMusicLyric(String firstLyric, String secondLyric);

    /**
     * isDelAll arrives as an int, not a boolean, alongside the changed records.
     */
    void onMemberMusicListChange(int result, int isDelAll, List<RecordInfo> musicList);

    void onNotifyMusic(AlnoMexNotifyResult alnoMexNotifyResult);

    void onMemberResumeMusic(int result, long musicId);

    void onSelfAddMusic(int result, int count);

    void onMemberPauseMusic(int result, long musicId);

    void onMemberStartMusic(int result, long musicId);

    void onMemberMusicResume(int result);

    void onMemberMusicEnd(int userId, String musicId);

    void onMemberMusicPause(int result);
}
