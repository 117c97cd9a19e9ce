/*
 * Keeps the list of room expression entries, sorted, with a lookup by expression id. loadRooms
 * first fills both from the list saved in settings, then requests a fresh list from the web API; a
 * successful reply replaces both and makes sure each entry is downloaded. The list and the id map
 * are each guarded by their own lock.
 */
package app.chatroom;

import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.api.HttpResult;
import app.chatroom.web.ChatRoomExpressionWebAPI;
import app.config.ServerConfig;
import app.settings.SettingsStore;
import app.sorting.IndexComparator;
import app.ui.anim.Displayable;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import expression.model.ExpressionDetail;
import expression.model.ExpressionEntry;
import expression.model.ExpressionModel;
import expression.model.MagicAnimInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoomListManager {

    private static final SparseArray<List<MagicAnimInfo>> listCache = new SparseArray<>();
    private static final SparseArray<String> titleCache = new SparseArray<>();
    private static final List<Integer> pendingIds = new ArrayList<>();

    private final List<Displayable> rooms = new ArrayList<>();
    private final SparseArray<Displayable> roomsById = new SparseArray<>();

    private void updateRooms(@Nullable List<ExpressionEntry> list) {
        // A null or empty list leaves the previous contents in place instead of clearing them.
        if (list == null || list.isEmpty()) {
            return;
        }
        Collections.sort(list, new IndexComparator());
        // Each collection is locked separately, so a reader can briefly see the new id map with
        // the old list.
        synchronized (roomsById) {
            roomsById.clear();
            for (int i = 0; i < list.size(); i++) {
                ExpressionEntry entry = list.get(i);
                roomsById.put(entry.getExpressionId(), entry);
            }
        }
        synchronized (rooms) {
            rooms.clear();
            rooms.addAll(list);
        }
    }

    private void onRoomsLoaded(HttpResult result) {
        if (!result.isSuccess()) {
            return;
        }
        // The result object is cast to a raw List without checking its element type.
        List roomList = (List) result.getObject();
        updateRooms(roomList);
        publishRooms(roomList);
    }

    @WorkerThread
    public <T extends ExpressionModel> void publishRooms(@Nullable List<T> list) {
        if (list == null) {
            return;
        }
        for (ExpressionModel item : list) {
            AppServices.getVoiceService().ensureExpressionDownloaded(item);
        }
    }

    public Displayable getRoom(int roomId) {
        synchronized (roomsById) {
            return roomsById.get(roomId);
        }
    }

    public void loadRooms() {
        // The saved list gives entries right away, before the network reply from the next call
        // arrives.
        updateRooms(ChatRoomExpressionWebAPI.parseExpressionList(SettingsStore.getRoomActionExpression()));
        ChatRoomExpressionWebAPI.getInteractExpressionList(this::onRoomsLoaded);
    }

    public List<Displayable> getRooms() {
        // Returns the live list itself, which updateRooms clears and refills.
        return rooms;
    }

    public void sendRoomUpdate(int group, int index, ExpressionModel entry) {
        ExpressionDetail detail = new ExpressionDetail();
        // The group goes into the sort-order field and the index into the unlock-level field of
        // the posted detail.
        detail.setSortOrder(group);
        detail.setUnlockLevel(index);
        detail.setSourceModel(entry);
        MessageProxy.sendMessage(40120276, detail);
    }

    public static String buildRoomUrl(int roomId) {
        // For room 42 the result is the base URL followed by "7041/3/42/1/1/1".
        String base = ServerConfig.getBaseUrl();
        StringBuilder sb = new StringBuilder(base);
        sb.append("7041/3");
        sb.append('/');
        sb.append(roomId);
        sb.append('/');
        sb.append("1");
        sb.append('/');
        sb.append("1");
        sb.append('/');
        sb.append("1");
        return sb.toString();
    }
}
