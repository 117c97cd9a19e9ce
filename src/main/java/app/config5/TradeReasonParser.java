/*
 * Keeps trade reason names keyed by numeric id, filled from a local database table and refreshed
 * from a menu config API on the HTTP thread. bindData empties the in-memory map and reloads it
 * from the table. If the table is empty it starts a fetch. Otherwise, when data is true and the
 * ConfigKey token is newer than the stored one, it fetches and stores the list with that token. A
 * fetched non-empty list replaces both the map and the table.
 */
package app.config5;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import database.DbConfig;

import app.db.TokenTable;
import app.db.TradeReasonTable;

import java.util.List;

import app.api.MenuConfigApi;
import app.api.ValueHolder;
import app.config.base.ListCallback;
import app.config.base.ViewItem;
import app.config.model.IdName;
import app.config3.ConfigKey;
import app.context.AppContext;

public class TradeReasonParser extends ViewItem {
    /**
     * Static, so the map of every instance is guarded by the same monitor.
     */
    private static Object lock = new Object();
    private final SparseArray<String> reasons = new SparseArray<>();

    public TradeReasonParser() {
    }

    /**
     * A null or empty list is ignored, leaving the map, the table and the stored token as they
     * were; the token is written only after the reasons are saved.
     */
    private void saveReasonsWithToken(int token, List reasons) {
        if (reasons != null && !reasons.isEmpty()) {
            synchronized (lock) {
                this.reasons.clear();
                for (IdName reason : (List<IdName>) reasons) {
                    this.reasons.put(reason.getId(), reason.getName());
                }
            }
            DatabaseManager.getDataTable(DbConfig.class, TradeReasonTable.class).clearReasons();
            DatabaseManager.getDataTable(DbConfig.class, TradeReasonTable.class).saveReasons(reasons);
            DatabaseManager.getDataTable(DbConfig.class, TokenTable.class).saveToken("t_cfg_trade_reason", token);
        }
    }

    private void saveReasons(List reasons) {
        if (reasons != null && !reasons.isEmpty()) {
            synchronized (lock) {
                this.reasons.clear();
                for (IdName reason : (List<IdName>) reasons) {
                    this.reasons.put(reason.getId(), reason.getName());
                }
            }
            DatabaseManager.getDataTable(DbConfig.class, TradeReasonTable.class).clearReasons();
            DatabaseManager.getDataTable(DbConfig.class, TradeReasonTable.class).saveReasons(reasons);
        }
    }

    /**
     * The API call runs on the calling thread, here the HTTP thread, and runs even when the
     * callback is null. A result is delivered only when the holder's flag is set, so a failed
     * fetch is silent.
     */
    private static void fetchReasons(ListCallback callback) {
        ValueHolder<List<IdName>> holder = MenuConfigApi.getTradeReasonConfig();
        if (callback == null) {
            return;
        }
        if (holder != null && holder.isFlag()) {
            callback.onResult(holder.getValue());
        }
    }


    /**
     * Merges table rows into the map, then returns true only when the map is still empty, after
     * starting a background fetch; it returns false when cached reasons were found.
     */
    private boolean loadCachedReasons() {
        List<IdName> cachedReasons = DatabaseManager.getDataTable(DbConfig.class, TradeReasonTable.class).loadReasons();
        if (cachedReasons != null) {
            synchronized (lock) {
                for (IdName reason : cachedReasons) {
                    reasons.put(reason.getId(), reason.getName());
                }
            }
        }
        if (reasons == null || reasons.size() == 0) {
            requestReasons();
            return true;
        }
        return false;
    }

    private void clearCache() {
        synchronized (lock) {
            reasons.clear();
        }
    }

    @Override
    protected void bindData(Object data) {
        clearCache();
        boolean hasCachedReasons = loadCachedReasons();

        // data must be a non-null Boolean. The token check runs only when it is true and the cache
        // was found non-empty.
        if ((Boolean) data && !hasCachedReasons) {
            int localToken = DatabaseManager.getDataTable(DbConfig.class, TokenTable.class)
                    .getToken("t_cfg_trade_reason");

            int token = ConfigKey.getIntValue(ConfigKey.TRADE_REASON_CONFIG_TOKEN, 0);

            // For example, a server token of 5 against a stored 3 triggers a fetch, while equal
            // tokens skip it; a missing config value defaults to 0, which never exceeds a stored
            // token of 0.
            if (token > localToken) {
                requestReasonsAsync(reasons -> {
                    saveReasonsWithToken(token, reasons);
                });
            }
        }
    }

    /**
     * An unknown id or an empty name falls back to the generic unknown string.
     */
    public String getReasonText(int id) {
        String reason;
        synchronized (lock) {
            reason = reasons.get(id);
        }
        if (TextUtils.isEmpty(reason)) {
            reason = AppContext.getAppContext().getString(R.string.vst_string_unknow);
        }
        return reason;
    }

    @Override
    public String getTitle() {
        return "t_cfg_trade_reason";
    }

    @Override
    public int getType() {
        return reasons.size();
    }

    @Override
    public int getCount() {
        return 1;
    }

    /**
     * Fetches regardless of tokens and saves the result without updating the stored token.
     */
    public void refresh() {
        requestReasons();
    }

    private void requestReasons() {
        requestReasonsAsync(reasons -> saveReasons(reasons));
    }

    private void requestReasonsAsync(ListCallback<IdName> callback) {
        Dispatcher.runOnHttpThread(() -> fetchReasons(callback));
    }
}
