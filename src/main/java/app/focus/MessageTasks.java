/*
 * Turns incoming moment messages and notices into track rows and serves track queries, doing all
 * database work on the common background thread. Each write or query is followed by a MessageProxy
 * message with a fixed id so that listeners can react. Queries deliver their result list as the
 * message object. Public methods only build data or capture arguments on the caller's thread and
 * hand the rest to Dispatcher.
 */
package app.focus;

import android.text.TextUtils;

import app.database.MainDatabase;
import app.db2.MomentTable;
import app.db2.TrackTable;
import app.moment.MomentInfo;
import app.relation.MomentTrackInfo;
import app.relation.TrackInfo;
import app.settings.SettingsStore;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

public class MessageTasks {
    /**
     * 收到新的消息需要先存数据库并更新动态表
     */
    public static void saveMessage(MomentInfo message, int type) {
        // Messages from the signed-in user are not recorded.
        if (message.getUserId() == MasterManager.getMasterId()) return;
        MomentTrackInfo track = new MomentTrackInfo();
        // The track id is the moment id's hash, so the same moment id always maps to the same
        // track id.
        track.setId(message.getMomentId().hashCode());
        track.setType(2);
        track.setUserId(message.getUserId());
        track.setUserName(message.getUserName());
        track.setMomentId(message.getMomentId());
        track.setMomentTrackType(type);
        // The track is saved before the moment is replaced, and the notify message is sent only
        // after both calls return.
        Dispatcher.runOnCommonThread(() -> persistMessage(track, message));
    }

    /**
     * 收到新的通知并保存
     */
    public static void saveNotice(int friendId, int type) {
        TrackInfo track = new TrackInfo();
        track.setSrcId(friendId);
        track.setType(type);
        Dispatcher.runOnCommonThread(() -> persistNotice(track));
    }

    /**
     * 处理暂存的数据后清空
     */
    public static void sendPendingDraft() {
        String draft = SettingsStore.getChatRoomRecentlyView();
        if (TextUtils.isEmpty(draft)) return;
        // The lambda keeps the draft string it already read, so clearing the stored setting right
        // after does not affect the import.
        Dispatcher.runOnCommonThread(() -> deleteDraft(draft));
        SettingsStore.setChatRoomRecentlyView("");
    }

    private static void persistMessage(MomentTrackInfo info, MomentInfo message) {
        DatabaseManager.getDataTable(MainDatabase.class, TrackTable.class).saveTrackAsync(info);
        DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).replaceMoment(message);
        MessageProxy.sendEmptyMessage(40060019);
    }

    private static void persistNotice(TrackInfo track) {
        DatabaseManager.getDataTable(MainDatabase.class, TrackTable.class).saveTrackAsync(track);
        MessageProxy.sendEmptyMessage(40060022);
    }

    private static void queryMessages(long date, int type) {
        // A date of 0 means now, so the first page returns tracks from before the current time;
        // the type is passed again as the message's second argument.
        MessageProxy.sendMessage(40060017, (int) date, type,
                DatabaseManager.getDataTable(MainDatabase.class, TrackTable.class).getTracksBefore(date == 0 ? System.currentTimeMillis() : date, type));
    }

    private static void applyRead(int id, int type) {
        DatabaseManager.getDataTable(MainDatabase.class, TrackTable.class).deleteTrack(id, type);
        // Carries 0 and the type, the same payload that clearConversation sends under the same
        // message id.
        MessageProxy.sendMessage(40060020, 0, type);
    }

    private static void clearConversation(int type) {
        DatabaseManager.getDataTable(MainDatabase.class, TrackTable.class).deleteTracksByType(type);
        MessageProxy.sendMessage(40060020, 0, type);
    }

    public static void loadMessages(long date, int type) {
        Dispatcher.runOnCommonThread(() -> queryMessages(date, type));
    }

    private static void deleteDraft(String json) {
        DatabaseManager.getDataTable(MainDatabase.class, TrackTable.class).importTrackJson(json);
    }

    public static void markRead(int id, int type) {
        Dispatcher.runOnCommonThread(() -> applyRead(id, type));
    }

    public static void markAllRead(int type) {
        Dispatcher.runOnCommonThread(() -> clearConversation(type));
    }
}
