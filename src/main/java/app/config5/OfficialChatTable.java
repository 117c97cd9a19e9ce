/*
 * Caches official chat menu items in a map keyed by item id, backed by a database table and
 * refreshed from the menu config API. Binding loads the table first; an empty table starts a
 * background fetch, and a filled one is refetched only when the configured token exceeds the saved
 * one. Fetched lists reach the storing methods by callback on the HTTP thread.
 */
package app.config5;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.OMMapSync;

import database.DbConfig;

import app.api.MenuConfigApi;
import app.api.ValueHolder;
import app.config.base.ListCallback;
import app.config.base.ViewItem;
import app.config.model.ActionMenuItem;
import app.config3.ConfigKey;
import app.db.OfficialChatMenuTable;
import app.db.TokenTable;

import java.util.List;

public class OfficialChatTable extends ViewItem {
    /**
     * Static, so all instances share one lock, though each owns its own map.
     */
    private static Object lock = new Object();
    private OMMapSync<Integer, ActionMenuItem> officialChats = new OMMapSync<>();

    /**
     * A null or empty list changes nothing, so the token is saved only after a non-empty result
     * replaced map and table; an unsaved token lets the next bind retry.
     */
    private void storeChatsAndCheck(int token, List chats) {
        if (chats != null && !chats.isEmpty()) {
            synchronized (lock) {
                officialChats.clear();
                for (Object object : chats) {
                    ActionMenuItem officialChat = (ActionMenuItem) object;
                    officialChats.put(officialChat.getId(), officialChat);
                }
            }
            DatabaseManager.getDataTable(DbConfig.class, OfficialChatMenuTable.class).clearAll();
            DatabaseManager.getDataTable(DbConfig.class, OfficialChatMenuTable.class).replaceAll(chats);
            DatabaseManager.getDataTable(DbConfig.class, TokenTable.class).saveToken("t_cfg_official_chat", token);
        }
    }

    private void storeChats(List chats) {
        if (chats != null && !chats.isEmpty()) {
            synchronized (lock) {
                officialChats.clear();
                for (Object object : chats) {
                    ActionMenuItem officialChat = (ActionMenuItem) object;
                    officialChats.put(officialChat.getId(), officialChat);
                }
            }
            DatabaseManager.getDataTable(DbConfig.class, OfficialChatMenuTable.class).clearAll();
            DatabaseManager.getDataTable(DbConfig.class, OfficialChatMenuTable.class).replaceAll(chats);
        }
    }

    /**
     * The callback is skipped when the result is null or not flagged, so nothing is stored.
     */
    private static void fetchChats(ListCallback callback) {
        ValueHolder<List<ActionMenuItem>> holder = MenuConfigApi.getTorvedorMenuConfig();
        if (callback != null && holder!= null && holder.isFlag()) {
            callback.onResult(holder.getValue());
        }
    }

    /**
     * True means the table was empty and a server fetch began, which makes bindData skip the token
     * check.
     */
    private boolean loadFromDb() {
        synchronized (lock) {
            officialChats = DatabaseManager.getDataTable(DbConfig.class, OfficialChatMenuTable.class).queryAll();
            if (officialChats == null) {
                officialChats = new OMMapSync<>();
            }
        }
        if (officialChats == null || officialChats.size() == 0) {
            fetchFromServer();
            return true;
        }
        return false;
    }

    private void clearChats() {
        synchronized (lock) {
            officialChats.clear();
        }
    }

    @Override
    protected void bindData(Object obj) {
        clearChats();
        boolean fetching = loadFromDb();
        // obj must be a non-null Boolean, or this cast throws.
        boolean modified = (boolean) obj;
        if (modified && !fetching) {
            int saved = DatabaseManager.getDataTable(DbConfig.class, TokenTable.class).getToken("t_cfg_official_chat");
            int now = ConfigKey.getIntValue(ConfigKey.OFFICIAL_MENU_TOKEN, 0);
            // For example, saved 3 and configured 5 fetch and, on success, store 5; equal tokens
            // fetch nothing.
            if (now > saved) {
                fetchAsync(list -> storeChatsAndCheck(now, list));
            }
        }
    }

    private void fetchFromServer() {
        fetchAsync(list -> storeChats(list));
    }

    private void fetchAsync(final ListCallback<ActionMenuItem> callback) {
        Dispatcher.runOnHttpThread(() -> fetchChats(callback));
    }

    @Override
    public String getTitle() {
        return "t_cfg_official_chat";
    }

    @Override
    public int getType() {
        return officialChats.size();
    }

    @Override
    public int getCount() {
        return 1;
    }

    /**
     * Returns the field itself, which loadFromDb may later replace, so a held reference can go
     * stale.
     */
    public OMMapSync<Integer, ActionMenuItem> getChats() {
        return officialChats;
    }
}
