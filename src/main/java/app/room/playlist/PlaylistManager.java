/*
 * Keeps the chat room's music state in static fields: the play list and queued list received from
 * the server, the local playlist groups loaded from the database, two playing records, and
 * permission and lock flags. Server updates enter through updatePlayList and replacePlayList, and
 * user actions enter through addToPlayList, deleteMusicFile and deletePlayList. These send
 * ChatRoomRequest calls and keep MediaNameCache's id-to-path map and path groups in step with the
 * database tables. Database work runs on Dispatcher threads, and changes are announced as numbered
 * MessageProxy messages. ensureLoaded must run before the groups are read, and reset empties the
 * session state.
 */
package app.room.playlist;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import app.context.FileUtils;
import chatroom.music.MusicSorter;
import common.widget.dialog.YWAlertDialog;
import app.config.Event;
import app.database.MainDatabase;
import app.db2.HiddenMusicTable;
import app.db2.MusicCollectMappingTable;
import app.db2.MusicListCollectTable;
import app.model.entry.NamedItem;
import app.model.entry.ScoredEntry;
import app.log.Log2;
import app.name.MediaNameCache;
import app.model.NewsFeed;
import app.music.comment.GameInfo;
import app.music.comment.ItemRegistry;
import app.music.comment.McMusicResult;
import app.music.comment.MusicShare;
import app.music.comment.RecordInfo;
import app.music.comment.UserInfo;
import request.ChatRoomRequest;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;
import app.settings.SettingsStore;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class PlaylistManager {
    /**
     * Set only at the end of loadPlayList, after the group cache is filled; ensureLoaded skips
     * loading while it is true, and reset clears it.
     */
    private static boolean initialized;
    /**
     * Set when loadPendingMusic finds no saved songs or the caller is not the owner; clearPlayList
     * and reset clear it.
     */
    private static boolean playbackLocked;
    /**
     * Set just before the owner's saved songs are re-added by loadPendingMusic.
     */
    private static boolean locked;
    private static boolean powerGranted;
    private static boolean switchPending;
    private static boolean musicEnabled;
    /**
     * Sequence for temporary ids in addMusicFiles; reset does not touch it, so it keeps rising for
     * as long as the class is loaded.
     */
    private static int nextMusicId;
    /**
     * Read by isRecentAction against a one-second window.
     */
    private static long lastActionTime;
    /**
     * Throttles the add notice in updatePlayList to one per 5000 ms.
     */
    private static long lastActionStartMillis;
    private static int lastPlayUserId;
    //本地音乐列表
    private static List<ScoredEntry> playList = new ArrayList<>();
    /**
     * Receives the registry index of the last path removed by removeMusicFromList.
     */
    private static int currentIndex = 0;
    private static ItemRegistry musicRecordManager = new ItemRegistry();
    private static boolean listShown = false;

    /**
     * Null is allowed; the getters hand back a blank GameInfo instead, whose min level reads as 0,
     * meaning nothing playing.
     */
    private static GameInfo ownerPlayingInfo = new GameInfo();
    /**
     * When its min level is nonzero it takes precedence over ownerPlayingInfo in getPlayingState
     * and the isOwnerPlaying/isPlayingMusic/isSameAsPlaying checks.
     */
    private static GameInfo playingInfo = new GameInfo();

    /**
     * Capacity limits checked by addToPlayList and loadPendingMusic; the owner limit applies to
     * owners and managers, the common one to others.
     */
    private static int maxOwnerSize;
    private static int maxCommonSize;
    /**
     * Every access synchronizes on the list itself, and the public getters return copies, so
     * callers never iterate the live list.
     */
    private static final List<RecordInfo> playingMusicList = new ArrayList<>();
    private static final List<RecordInfo> queuedMusicList = new ArrayList<>();
    /**
     * getExtraMusicList hands out a snapshot copied under this list's lock.
     */
    private static final List<UserInfo> extraMusicList = new ArrayList<>();
    private static boolean transientState = false;
    public static final MutableLiveData<Event<Boolean>> switchEvent = new MutableLiveData<>();
    public static final MutableLiveData<Event<ArrayList<NamedItem>>> musicListEvent = new MutableLiveData<>();
    private static final Object lock = new Object();

    /**
     * Linear scan under the list lock, matching records whose getUserId equals musicId; returns
     * the first match or null.
     */
    public static RecordInfo findMusicById(long musicId) {
        if (playingMusicList == null) return null;

        synchronized (playingMusicList) {
            for (int i = 0; i < playingMusicList.size(); i++) {
                RecordInfo item = playingMusicList.get(i);
                if (item.getUserId() == musicId) {
                    return item;
                }
            }
        }
        return null;
    }

    //文件存在时返回其信息，否则将该路径从各歌单及数据库中移除
    public static NamedItem createMusicInfo(String filePath) {
        NamedItem gameInfo = new NamedItem();
        File myFile = new File(filePath);
        if (myFile.exists()) {
            gameInfo.setName(FileUtils.getFileName(filePath));
            gameInfo.setId(filePath);
        } else {
            // Ownership and the music id are read before any cleanup, because the cleanup below
            // removes the path from the caches the id lookup uses.
            boolean isOwner = ChatRoomManager.isRoomOwner(MasterManager.getMasterId());
            long musicId = getMusicIdByPath(filePath);
            HashSet<String> filesToDelete = new HashSet<>();
            filesToDelete.add(filePath);
            List<ScoredEntry> playList = getPlayListGroups();
            if (playList != null) {
                // Only groups with count 1 (see filterLocalMusic) are purged, both from the
                // in-memory group and from the mapping table.
                for (ScoredEntry item : filterLocalMusic(playList)) {
                    removeMusicFromList(item.getScore(), filePath);
                    deleteStaleMusic(item.getScore(), filesToDelete);
                }
            }
            Log2.error("deletePlayMusicList because file not exists: " + filePath);
            // The server delete is skipped when the path had no id (-1); when the file is missing
            // the returned NamedItem has neither name nor id set.
            markMusic(1, musicId);
            if (isOwner) {
                // Only the owner keeps a saved room list; its table key is 2 in a music room (room type 1) and 1
                // otherwise, as in getOtherPlaylistType.
                DatabaseManager.getDataTable(MainDatabase.class, HiddenMusicTable.class).batchDelete(ChatRoomManager.getCurrentRoom().getRoomType() == 1 ? 2 : 1, filesToDelete);
            }
        }
        return gameInfo;
    }

    /**
     * The flag is stored before the list request goes out, so it is already set when the server's
     * answer arrives.
     */
    public static void resetPlayState(long time, boolean delay) {
        setTransientState(delay);
        ChatRoomRequest.getMusicList(time);
    }

    public static List<UserInfo> getExtraMusicList() {
        synchronized (extraMusicList) {
            return new ArrayList<>(extraMusicList);
        }
    }

    public static int getPlayingCount() {
        synchronized (playingMusicList) {
            return playingMusicList.size();
        }
    }

    public static int getQueuedCount() {
        synchronized (queuedMusicList) {
            return queuedMusicList.size();
        }
    }

    /**
     * Finds the record with id userId and returns the id of the one after it, wrapping to the
     * start; when that next id equals the first record's, the scan goes on and may end at -1. For
     * ids [5,7,9]: 7 gives 9, while 9 wraps to 5, which equals the head, so the result is -1. A
     * single-entry list always yields -1.
     */
    public static long getNextMusicId(long userId) {
        synchronized (playingMusicList) {
            for (int i = 0; i < playingMusicList.size(); i++) {
                if (playingMusicList != null && playingMusicList.get(i).getUserId() == userId) {
                    if (playingMusicList.get((i + 1) % playingMusicList.size()).getUserId() != playingMusicList.get(0).getUserId()) {
                        return playingMusicList.get((i + 1) % playingMusicList.size()).getUserId();
                    }
                }
            }
            return -1;
        }
    }

    /**
     * Type 0 applies an incremental change described by the first record; any other type empties
     * the play and queued lists, the name cache and both playing records. Type 0 needs a non-empty
     * list, since get(0) is read unguarded. Message 40121039 carrying the type is sent in every
     * case.
     */
    public static void updatePlayList(int type, List<RecordInfo> addPlayMusicInfo) {
        if (type == 0) {
            synchronized (playingMusicList) {
                // Rank 0 marks an addition; a positive count is required, and records with count 0
                // are ignored.
                if (addPlayMusicInfo.get(0).getRank() == 0) {
                    if (addPlayMusicInfo.get(0).getCount() > 0) {
                        fillMusicFiles(addPlayMusicInfo);
                        playingMusicList.addAll(addPlayMusicInfo);
                        // The pending flag and the notice depend on whether the first record's
                        // level differs from the room's sort index.
                        setSwitchPending(addPlayMusicInfo.get(0).getLevel() != ChatRoomManager.getCurrentRoom().getRoomSortIndex());
                        if (addPlayMusicInfo.get(0).getLevel() != ChatRoomManager.getCurrentRoom().getRoomSortIndex()) {
                            // Example: with a previous notice at 10000 ms, a call at 14000 ms
                            // gives 4000, not over 5000, so no news item or message 40121051 is
                            // sent and the timestamp stays.
                            if (System.currentTimeMillis() - PlaylistManager.getLastActionStartMillis() > 5000) {
                                PlaylistManager.setLastActionStartMillis(System.currentTimeMillis());
                                lastPlayUserId = addPlayMusicInfo.get(0).getLevel();
                                // Music rooms (room type 1) also post a feed item naming the adder.
                                if (ChatRoomManager.getCurrentRoom().getRoomType() == 1) {
                                    RoomUIManager.addMusicRoomNews(new NewsFeed(addPlayMusicInfo.get(0).getLevel(), addPlayMusicInfo.get(0).getName(), 0));
                                }
                                MessageProxy.sendMessage(40121051);
                            }
                        }
                    }
                } else {
                    if (addPlayMusicInfo.get(0).getCount() == 0) {
                        removeMusic(addPlayMusicInfo);
                    } else if (addPlayMusicInfo.get(0).getCount() > 0) {
                        addPlayMusicInfo.get(0).setTimestamp(addPlayMusicInfo.get(0).getUserId());
                        playingMusicList.remove(addPlayMusicInfo.get(0).getRank() - 1);
                        playingMusicList.add(addPlayMusicInfo.get(0).getCount() - 1, addPlayMusicInfo.get(0));
                        for (RecordInfo item : playingMusicList) {
                            item.setTimestamp(addPlayMusicInfo.get(0).getUserId());
                        }
                    }
                }
            }
        } else {
            Log2.info("devtag", "updatePlayMusicList sAddPlayMusicInfo clear");
            synchronized (playingMusicList) {
                PlaylistManager.playingMusicList.clear();
            }
            MediaNameCache.clearNames();
            setOwnerPlayingInfo(null);
            setPlayingInfo(null);
            setListShown(false);
            synchronized (queuedMusicList) {
                getQueuedList().clear();
            }
        }
        MessageProxy.sendMessage(40121039, type);
    }

    /**
     * Queued records come first, then the playing list, each copied under its own lock.
     */
    public static List<RecordInfo> getAllMusicList() {
        List<RecordInfo> allMusicInfoList = new ArrayList<>();
        synchronized (queuedMusicList) {
            allMusicInfoList.addAll(getQueuedList());
        }
        allMusicInfoList.addAll(getPlayList());
        return allMusicInfoList;
    }

    /**
     * Prefers playingInfo whenever its min level is nonzero, else the owner record, which may be a
     * blank GameInfo.
     */
    @NonNull
    public static GameInfo getPlayingState() {
        if (getPlayingInfo().getMinLevel() != 0) {
            return getPlayingInfo();
        }
        return getOwnerPlayingInfo();
    }

    /**
     * With playingInfo active, id must equal its min level and that level must differ from the
     * current room id. Otherwise only the owner record's min level is compared. Example:
     * playingInfo level 0, owner level 42, id 42 gives true.
     */
    public static boolean isOwnerPlaying(int id) {
        GameInfo gameInfo = getPlayingInfo();
        boolean isCreator = false;
        if (gameInfo.getMinLevel() != 0) {
            if (gameInfo.getMinLevel() == id &&
                    (gameInfo.getMinLevel() != ChatRoomManager.getCurrentRoom().getRoomId())) {
                isCreator = true;
            }
        } else if (getOwnerPlayingInfo().getMinLevel() != 0) {
            if (getOwnerPlayingInfo().getMinLevel() == id) {
                isCreator = true;
            }
        }
        return isCreator;
    }

    /**
     * Same structure as isOwnerPlaying but also matches musicId against playingInfo's room id; the
     * owner-record branch compares only id.
     */
    public static boolean isPlayingMusic(int id, long musicId) {
        GameInfo gameInfo = getPlayingInfo();
        boolean isCreator = false;
        if (gameInfo.getMinLevel() != 0) {
            if (gameInfo.getMinLevel() == id &&
                    gameInfo.getRoomId() == musicId &&
                    gameInfo.getMinLevel() != ChatRoomManager.getCurrentRoom().getRoomId()) {
                isCreator = true;
            }
        } else if (getOwnerPlayingInfo().getMinLevel() != 0) {
            if (getOwnerPlayingInfo().getMinLevel() == id) {
                isCreator = true;
            }
        }
        return isCreator;
    }

    /**
     * Both branches compare the share's room id and music id; only the playingInfo branch also
     * excludes the current room id.
     */
    public static boolean isSameAsPlaying(MusicShare musicShare) {
        GameInfo gameInfo = getPlayingInfo();
        boolean isCreator = false;
        if (gameInfo.getMinLevel() != 0) {
            if (gameInfo.getMinLevel() == musicShare.getRoomId() &&
                    gameInfo.getRoomId() == musicShare.getMusicId() &&
                    gameInfo.getMinLevel() != ChatRoomManager.getCurrentRoom().getRoomId()) {
                isCreator = true;
            }
        } else if (getOwnerPlayingInfo().getMinLevel() != 0) {
            GameInfo ownerInfo = getOwnerPlayingInfo();
            if (ownerInfo.getMinLevel() == musicShare.getRoomId() &&
                    ownerInfo.getRoomId() == musicShare.getMusicId()) {
                isCreator = true;
            }
        }
        return isCreator;
    }

    /**
     * Runs on the common thread via addPlayListAsync. The entry is created or fetched by name, the
     * files are mapped under its score, the entry is appended to playList, and message 40121052
     * carries the score and name.
     */
    private static void addPlayList(String listName, int selectedId, List musicFiles) {
        ScoredEntry item = DatabaseManager.getDataTable(MainDatabase.class, MusicListCollectTable.class).createOrGetCollect(listName, selectedId);
        DatabaseManager.getDataTable(MainDatabase.class, MusicCollectMappingTable.class).insertMusicBatch(item.getScore(), musicFiles);
        playList.add(item);
        // The cached group is read back from the table the files were just mapped into.
        MediaNameCache.groupsByKey.put(item.getScore(), DatabaseManager.getDataTable(MainDatabase.class, MusicCollectMappingTable.class).queryMusicByCollect(item.getScore()));
        MessageProxy.sendMessage(40121052, item.getScore(), listName);

    }

    /**
     * Nothing is added and the activity stays open when the path list is empty.
     */
    private static void onAddConfirmed(List finalPaths, boolean isRoomOwner, FragmentActivity activity, View dialogView, boolean notifyUsers) {
        if (!finalPaths.isEmpty()) {
            addMusicFiles(finalPaths, isRoomOwner);
            activity.finish();
        }
    }

    /**
     * Performs the local side of deleteMusicFile: the path leaves every count-1 group in memory
     * and in the mapping table, and the owner also drops it from the saved room list.
     */
    private static void deleteMusicBySong(long musicId, String filePath) {
        boolean isOwner = ChatRoomManager.isRoomOwner(MasterManager.getMasterId());
        HashSet<String> songNames = new HashSet<>();
        // The set holds the file path itself.
        songNames.add(filePath);
        List<ScoredEntry> localPlaylist = getPlayListGroups();
        if (localPlaylist != null) {
            for (ScoredEntry item : filterLocalMusic(localPlaylist)) {
                removeMusicFromList(item.getScore(), filePath);
                deleteStaleMusic(item.getScore(), songNames);
            }
        }
        if (isOwner) {
            DatabaseManager.getDataTable(MainDatabase.class, HiddenMusicTable.class).batchDelete(ChatRoomManager.getCurrentRoom().getRoomType() == 1 ? 2 : 1, songNames);
        }
    }

    /**
     * Restores the owner's saved room list. When it fits the owner limit, all paths are re-added;
     * otherwise the tail past the limit is cut and deleted from the table. Example: limit 50 with
     * 53 saved paths removes indices 52, 51 and 50 and re-adds the first 50. Non-owners and empty
     * lists only set playbackLocked.
     */
    private static void loadPendingMusic() {
        List<String> sNeedLoadSongList = DatabaseManager.getDataTable(MainDatabase.class, HiddenMusicTable.class).getAllPaths(ChatRoomManager.getCurrentRoom().getRoomType() == 1 ? 2 : 1);
        if (!sNeedLoadSongList.isEmpty() && ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            if (sNeedLoadSongList.size() <= getMaxOwnerSize()) {
                setLocked(true);
                addMusicFiles(sNeedLoadSongList, true);
            } else {
                HashSet<String> overflowSongNames = new HashSet<>();
                for (int i = sNeedLoadSongList.size() - 1; i >= getMaxOwnerSize(); i--) {
                    String songName = sNeedLoadSongList.get(i);
                    overflowSongNames.add(songName);
                    sNeedLoadSongList.remove(i);
                }
                setLocked(true);
                addMusicFiles(sNeedLoadSongList, true);
                DatabaseManager.getDataTable(MainDatabase.class, HiddenMusicTable.class).batchDelete(ChatRoomManager.getCurrentRoom().getRoomType() == 1 ? 2 : 1, overflowSongNames);
            }
        } else {
            setPlaybackLocked(true);
        }
    }

    /**
     * The group cache is filled before the list is published and initialized is set, so readers
     * that see the flag also find the groups; messages 40121001 and 40121037 follow.
     */
    private static void loadPlayList() {
        List<ScoredEntry> groups = DatabaseManager.getDataTable(MainDatabase.class, MusicListCollectTable.class).loadAll();
        loadListsFromDb(groups);
        PlaylistManager.playList = groups;
        initialized = true;
        MessageProxy.sendEmptyMessage(40121001);
        MessageProxy.sendEmptyMessage(40121037);
    }

    /**
     * Runs on a new thread from notifyCurrentPlayed; createMusicInfo also purges the path if the
     * file is gone, and the share request goes out only while the file exists.
     */
    private static void uploadMusicInfo(String filePath, McMusicResult mcMusicResult) {
        File myFile = new File(filePath);
        NamedItem gameInfo = PlaylistManager.createMusicInfo(filePath);
        if (myFile.exists()) {
            ChatRoomRequest.startShareMcsMusic(mcMusicResult.getMcsIP(), mcMusicResult.getPort(), MasterManager.getMasterId(), gameInfo.getId(), gameInfo.getName(), gameInfo.getSubtitle());
        }
    }

    /**
     * Renames the first entry with the same score in memory and in the table; message 40121037
     * with the list is sent even when nothing matched.
     */
    private static void updatePlayListItem(ScoredEntry item, String newTitle) {
        for (ScoredEntry entry : playList) {
            if (entry.getScore() == item.getScore()) {
                entry.setTitle(newTitle);
                DatabaseManager.getDataTable(MainDatabase.class, MusicListCollectTable.class).renameCollect(item, newTitle);
                break;
            }
        }
        MessageProxy.sendMessage(40121037, playList);

    }

    /**
     * Loads each group's items from the mapping table into MediaNameCache.groupsByKey under the
     * group's score.
     */
    private static void loadListsFromDb(List<ScoredEntry> listEntries) {
        for (int i = 0; i < listEntries.size(); i++) {
            List<NamedItem> songRecords = DatabaseManager.getDataTable(MainDatabase.class, MusicCollectMappingTable.class).queryMusicByCollect(listEntries.get(i).getScore());
            MediaNameCache.groupsByKey.put(listEntries.get(i).getScore(), songRecords);
        }
    }

    /**
     * Returns at once when the groups are loaded; otherwise loading is queued on the common thread
     * and this call returns before it finishes.
     */
    public static void ensureLoaded() {
        if (initialized) {
            return;
        }
        Dispatcher.runOnCommonThread(PlaylistManager::loadPlayList);
    }

    /**
     * For each record whose id has a temporary path (registered by addMusicFiles), that path is
     * promoted to a permanent name. For the owner, the room's saved list in the hidden-music table
     * is then replaced with just these paths on the DB thread.
     */
    public static void fillMusicFiles(List<RecordInfo> musicRecords) {
        List<String> songPaths = new ArrayList<>();
        boolean isOwner = ChatRoomManager.isRoomOwner(MasterManager.getMasterId());
        for (RecordInfo item : musicRecords) {
            String songPath = MediaNameCache.getTempName(item.getUserId());
            if (songPath != null) {
                MediaNameCache.putName(item.getUserId(), songPath);
                songPaths.add(songPath);
            }
        }
        if (!songPaths.isEmpty() && isOwner) {
            Dispatcher.runOnDBSingleThread(() -> saveMusicIds(songPaths));
        }
    }

    /**
     * Each given record removes at most the first playing entry with the same id, drops that id's
     * cached path, and clears the owner record when it was playing that music.
     */
    public static void removeMusic(List<RecordInfo> musicRecords) {
        synchronized (playingMusicList) {
            for (RecordInfo song : musicRecords) {
                if (playingMusicList != null) {
                    Iterator<RecordInfo> iterator = playingMusicList.iterator();
                    while (iterator.hasNext()) {
                        RecordInfo item = iterator.next();
                        if (item.getUserId() == song.getUserId()) {
                            iterator.remove();
                            MediaNameCache.removeName(song.getUserId());
                            if (ownerPlayingInfo != null && song.getUserId() == ownerPlayingInfo.getRoomId()) {
                                setOwnerPlayingInfo(null);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    public static void addMusicFiles(List<String> songFiles, boolean isOwn) {
        List<GameInfo> gameInfo = new ArrayList<>();
        long masterId = MasterManager.getMasterId();
        // 未登记的文件使用 masterId * 10000 + 序号 作为临时id
        long baseId = masterId * 10000L;
        for (String filePath : songFiles) {
            // Already-named paths reuse their id and keep the raw file name; a path whose id
            // lookup returns -1 is left out.
            if (!MediaNameCache.hasName(filePath)) {
                GameInfo info = new GameInfo();
                MediaNameCache.putTempName(nextMusicId + baseId, filePath);
                info.setRoomId(nextMusicId + baseId);
                info.setTitle(MusicSorter.stripMusicTag(FileUtils.getFileName(filePath)));
                gameInfo.add(info);
                nextMusicId++;
            } else {
                long musicId = getMusicIdByPath(filePath);
                if (musicId != -1) {
                    GameInfo info = new GameInfo();
                    info.setRoomId(musicId);
                    info.setTitle(FileUtils.getFileName(filePath));
                    gameInfo.add(info);
                }
            }
        }
        ChatRoomRequest.addMusic(gameInfo);
    }

    /**
     * Acts only on a result for the current room. It searches the combined queued and playing list
     * for that music id added by the current user (level equals master id), uploads its cached
     * path on a new thread, and stops at the first such record even when no path is cached.
     */
    public static void notifyCurrentPlayed(McMusicResult mcMusicResult) {
        if (mcMusicResult == null || mcMusicResult.getRoomID() != ChatRoomManager.getCurrentRoom().getRoomId())
            return;
        List<RecordInfo> sAddPlayMusicInfo = getAllMusicList();
        for (int i = 0; i < sAddPlayMusicInfo.size(); i++) {
            RecordInfo playingMusic = sAddPlayMusicInfo.get(i);
            if (playingMusic != null && playingMusic.getUserId() == mcMusicResult.getMusicID() &&
                    playingMusic.getLevel() == MasterManager.getMasterId()) {
                String filePath = MediaNameCache.getName(mcMusicResult.getMusicID());
                if (!TextUtils.isEmpty(filePath)) {
                    Dispatcher.runOnNewThread(() -> uploadMusicInfo(filePath, mcMusicResult));
                }
                break;
            }
        }
    }

    /**
     * Items are given pinyin and sorted before their ids are collected as paths, so files are
     * added in sorted order.
     */
    public static void addToPlayList(FragmentActivity activity, List<NamedItem> gameInfo) {
        MusicSorter.fillPinyin(gameInfo);
        Collections.sort(gameInfo);
        List<String> songFiles = new ArrayList<>();
        for (NamedItem list : gameInfo) {
            songFiles.add(list.getId());
        }
        boolean isOwner = ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId());
        // Without a seat, and outside a music room, only owners and managers may add.
        if (!ChatRoomManager.hasSeat(MasterManager.getMasterId()) && !isOwner && ChatRoomManager.getCurrentRoom().getRoomType() != 1) {
            ToastUtil.showToastRes(R.string.chat_room_playlist_add_music_off);
            return;
        }
        // Owners and managers use the owner limit, others need power and use the common limit.
        // Example: limit 100, 95 cached names and 10 new files give 105 > 100, so a confirmation
        // dialog appears first; otherwise the files are added and the activity closes.
        if (isOwner || PlaylistManager.hasPower()) {
            int scoreCapacity = isOwner ? getMaxOwnerSize() : getMaxCommonSize();
            if (MediaNameCache.size() + songFiles.size() > scoreCapacity) {
                YWAlertDialog.Builder builder = new YWAlertDialog.Builder();
                builder.setTitleRes(cn.velmeria.lmkit.R.string.common_prompt);
                builder.setMessageRes(R.string.chat_room_music_add_music_replace);
                builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> {
                    onAddConfirmed(songFiles, isOwner, activity, dialog, which);
                });
                builder.setNegativeButton(R.string.common_cancel, null);
                builder.create(true).show(activity, "addToPlayList");
            } else {
                if (!songFiles.isEmpty()) {
                    addMusicFiles(songFiles, isOwner);
                    activity.finish();
                }
            }
        } else {
            ToastUtil.showToastRes(R.string.vst_string_roomer_close_music_power);
        }
    }

    /**
     * Under the group-cache lock, removes the first item with this path from the group, then
     * removes the path from the record registry even when the group is absent.
     */
    public static void removeMusicFromList(int scoreToUse, String filePathToMatch) {
        synchronized (MediaNameCache.groupsByKey) {
            List<NamedItem> valueList = MediaNameCache.groupsByKey.get(scoreToUse);
            if (valueList != null) {
                Iterator<NamedItem> iterator = valueList.iterator();
                while (iterator.hasNext()) {
                    NamedItem item = iterator.next();
                    if (item.getId().equals(filePathToMatch)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            currentIndex = musicRecordManager.indexOfItem(filePathToMatch);
            musicRecordManager.removeByKey(filePathToMatch);
        }
    }

    /**
     * Walks the id-to-path cache by position and collects every id whose path is in paths; an
     * empty input gives a new empty list.
     */
    public static List<Long> findMusicIds(Collection<String> paths) {
        if (!paths.isEmpty()) {
            List<Long> matchingIds = new ArrayList<>();
            synchronized (MediaNameCache.namesById) {
                for (int i = 0; i < MediaNameCache.namesById.size(); i++) {
                    if (paths.contains(MediaNameCache.namesById.valueAt(i))) {
                        matchingIds.add(MediaNameCache.namesById.keyAt(i));
                    }
                }
            }
            return matchingIds;
        }
        return new ArrayList<>();
    }

    /**
     * Expects the group's score in the cache (as loaded by ensureLoaded); a missing entry throws
     * NullPointerException in the first loop. Paths with cached ids are deleted on the server, and
     * for the owner also from the saved room list. The registry, the cached group and both tables
     * are then cleared, and 40121037 is sent.
     */
    public static void deletePlayList(ScoredEntry item) {
        playList.remove(item);
        boolean isOwner = ChatRoomManager.isRoomOwner(MasterManager.getMasterId());
        List<String> allPaths = new ArrayList<>();
        for (NamedItem path : MediaNameCache.groupsByKey.get(item.getScore())) {
            allPaths.add(path.getId());
        }
        HashSet<String> filesToDelete = new HashSet<>();
        for (String songPath : allPaths) {
            if (MediaNameCache.hasName(songPath)) {
                filesToDelete.add(songPath);
            }
        }
        removeMusicIds(1, findMusicIds(allPaths));
        if (isOwner) {
            DatabaseManager.getDataTable(MainDatabase.class, HiddenMusicTable.class).batchDelete(ChatRoomManager.getCurrentRoom().getRoomType() == 1 ? 2 : 1, filesToDelete);
        }
        musicRecordManager.clear();
        MediaNameCache.groupsByKey.get(item.getScore()).clear();
        DatabaseManager.getDataTable(MainDatabase.class, MusicListCollectTable.class).deleteCollect(item.getScore());
        DatabaseManager.getDataTable(MainDatabase.class, MusicCollectMappingTable.class).deleteByCollectId(item.getScore());
        MessageProxy.sendMessage(40121037, playList);

    }

    /**
     * Keeps entries whose count is exactly 1; these are the groups purged when a local file is
     * deleted or missing.
     */
    public static List<ScoredEntry> filterLocalMusic(List<ScoredEntry> collectList) {
        if (collectList.size() == 0) {
            return new ArrayList<>();
        }
        List<ScoredEntry> localList = new ArrayList<>();
        for (ScoredEntry item : collectList) {
            if (item.getCount() == 1) {
                localList.add(item);
            }
        }
        return localList;
    }

    /**
     * Clears the lists, caches, flags, playing records and the saved last-play setting. It leaves
     * the size limits, nextMusicId, musicEnabled, transientState and the action timestamps, and it
     * keeps playList, which loadPlayList replaces after initialized is cleared.
     */
    public static void reset() {
        musicRecordManager.clear();
        PlaylistManager.setListShown(false);
        PlaylistManager.setSwitchPending(false);
        initialized = locked = playbackLocked = false;
        synchronized (playingMusicList) {
            PlaylistManager.playingMusicList.clear();
        }
        synchronized (queuedMusicList) {
            getQueuedList().clear();
        }
        powerGranted = false;
        MediaNameCache.groupsByKey.clear();
        setOwnerPlayingInfo(null);
        lastPlayUserId = 0;
        MediaNameCache.clearNames();
        setPlayingInfo(null);
        extraMusicList.clear();
        MusicRoomPlayback.reset();
        MusicRoomPlayback.setPlayPosition(0, 0);
        SettingsStore.setChatRoomMusicLastPlayMusicMemberCollectId(-1);
    }

    /**
     * A lighter clear than reset: the queued list, the playing records and the groups stay.
     */
    public static void clearPlayList() {
        synchronized (playingMusicList) {
            PlaylistManager.playingMusicList.clear();
        }
        MediaNameCache.clearNames();
        playbackLocked = false;
        SettingsStore.setChatRoomMusicLastPlayMusicMemberCollectId(-1);
    }

    /**
     * The server delete is sent on the caller's thread (skipped for id -1); the local list and
     * table cleanup runs later on the common thread.
     */
    public static void deleteMusicFile(String songFiles) {
        long musicId = getMusicIdByPath(songFiles);
        markMusic(1, musicId);
        Dispatcher.runOnCommonThread(() -> deleteMusicBySong(musicId, songFiles));
    }

    /**
     * No request is sent for an empty id list.
     */
    public static void removeMusicIds(int listType, List<Long> urlBgm) {
        if (urlBgm.size() != 0) {
            ChatRoomRequest.deleteMusicList(listType, urlBgm);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the playing list.
     */
    public static RecordInfo getMusicAt(int musicIndex) {
        synchronized (playingMusicList) {
            return playingMusicList.get(musicIndex);
        }
    }

    public static List<RecordInfo> getPlayList() {
        synchronized (playingMusicList) {
            return new ArrayList<>(playingMusicList);
        }
    }

    /**
     * Clear and refill happen under one lock, so readers never see a half-filled list.
     */
    public static void replacePlayList(int type, List<RecordInfo> musicInfoList) {
        synchronized (playingMusicList) {
            playingMusicList.clear();
            playingMusicList.addAll(musicInfoList);
        }
    }

    public static void setPlayingInfo(GameInfo playingInfo) {
        PlaylistManager.playingInfo = playingInfo;
    }

    /**
     * Returns the live list, not a copy.
     */
    public static List<ScoredEntry> getPlayListGroups() {
        return playList;
    }

    public static void setMaxOwnerSize(int maxOwnerSize) {
        PlaylistManager.maxOwnerSize = maxOwnerSize;
    }

    public static void setLastActionStartMillis(long lastActionStartMillis) {
        PlaylistManager.lastActionStartMillis = lastActionStartMillis;
    }

    public static void setLastActionTime(long lastActionTime) {
        PlaylistManager.lastActionTime = lastActionTime;
    }

    public static ItemRegistry getRecordManager() {
        return musicRecordManager;
    }

    /**
     * A null field yields a new blank object per call, so changes made to the result are lost.
     */
    @NonNull
    public static GameInfo getOwnerPlayingInfo() {
        return ownerPlayingInfo == null ? new GameInfo() : ownerPlayingInfo;
    }

    public static GameInfo getPlayingInfo() {
        return playingInfo == null ? new GameInfo() : playingInfo;
    }

    public static int getMaxOwnerSize() {
        return maxOwnerSize;
    }

    /**
     * Table key for the room's saved list: 2 in room type 1, else 1.
     */
    public static int getOtherPlaylistType() {
        return ChatRoomManager.getCurrentRoom().getRoomType() == 1 ? 2 : 1;
    }

    public static long getLastActionStartMillis() {
        return lastActionStartMillis;
    }

    public static boolean isLocked() {
        return locked;
    }

    public static boolean isPlaybackLocked() {
        return playbackLocked;
    }

    public static boolean isMusicEnabled() {
        return musicEnabled;
    }

    public static boolean isSwitchPending() {
        return switchPending;
    }

    public static boolean hasPower() {
        return powerGranted;
    }

    /**
     * True exactly when getPlayingState would choose playingInfo.
     */
    public static boolean isOwnerPlayingNow() {
        return getPlayingInfo().getMinLevel() != 0;
    }

    public static boolean isListShown() {
        return listShown;
    }

    /**
     * Replaces the whole saved list for the current room key with filePaths.
     */
    private static void saveMusicIds(List filePaths) {
        DatabaseManager.getDataTable(MainDatabase.class, HiddenMusicTable.class).replaceAll(ChatRoomManager.getCurrentRoom().getRoomType() == 1 ? 2 : 1, filePaths);
    }

    /**
     * Example: lastActionTime 5000 and now 5800 gives 800 < 1000, so true; at 6000 it is false.
     */
    public static boolean isRecentAction() {
        return System.currentTimeMillis() - lastActionTime < 1000L;
    }

    public static void addPlayListAsync(String newTitle, int countIndex, List<NamedItem> localPlaylist) {
        Dispatcher.runOnCommonThread(() -> addPlayList(newTitle, countIndex, localPlaylist));
    }

    public static void deleteStaleMusic(int groupId, HashSet<String> unusedFiles) {
        DatabaseManager.getDataTable(MainDatabase.class, MusicCollectMappingTable.class).deleteMusicPaths(groupId, unusedFiles);
    }

    /**
     * Callers treat -1 as no known id for the path.
     */
    public static long getMusicIdByPath(String path) {
        return MediaNameCache.getIdByName(path);
    }

    public static void updatePlayListItemAsync(ScoredEntry item, String newTitle) {
        Dispatcher.runOnCommonThread(() -> updatePlayListItem(item, newTitle));
    }

    public static void setTransientState(boolean state) {
        PlaylistManager.transientState = state;
    }

    public static void setLocked(boolean locked) {
        PlaylistManager.locked = locked;
    }

    public static void setPlaybackLocked(boolean playbackLocked) {
        PlaylistManager.playbackLocked = playbackLocked;
    }

    /**
     * Sends nothing for id -1, the value getMusicIdByPath callers treat as unknown.
     */
    public static void markMusic(int playMode, long musicId) {
        if (musicId != -1) {
            ChatRoomRequest.deleteMusic(playMode, musicId);
        }
    }

    public static void setListShown(boolean listShown) {
        PlaylistManager.listShown = listShown;
    }

    public static void setMusicEnabled(boolean musicEnabled) {
        PlaylistManager.musicEnabled = musicEnabled;
    }

    public static void setSwitchPending(boolean switchPending) {
        PlaylistManager.switchPending = switchPending;
    }

    public static void setMaxCommonSize(int maxCommonSize) {
        PlaylistManager.maxCommonSize = maxCommonSize;
    }

    /**
     * Returns the live queued list; callers synchronize on it before mutating it.
     */
    public static List<RecordInfo> getQueuedList() {
        return queuedMusicList;
    }

    public static void setLastPlayUserId(int lastPlayUserId) {
        PlaylistManager.lastPlayUserId = lastPlayUserId;
    }

    public static void loadPendingMusicAsync() {
        Dispatcher.runOnCommonThread(PlaylistManager::loadPendingMusic);
    }

    public static void setPowerGranted(boolean powerGranted) {
        PlaylistManager.powerGranted = powerGranted;
    }

    public static int getMaxCommonSize() {
        return maxCommonSize;
    }

    public static int getLastPlayUserId() {
        return lastPlayUserId;
    }

    public static void setOwnerPlayingInfo(GameInfo gameInfo) {
        PlaylistManager.ownerPlayingInfo = gameInfo;
    }
}
