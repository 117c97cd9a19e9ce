/*
 * Keeps server-sent localized texts in memory and looks them up by config type, entry id and
 * current language. loadAll starts a cache load and a network load for each type from ConfigTypes,
 * and each callback replaces that type's table under a lock that getLocalizedText also takes. The
 * language is read from AppSettings when the singleton is built and changes through setLanguage,
 * which also stores it. A missing language, type, entry or text falls back to the caller's default
 * string.
 */
package app.localization;

import android.text.TextUtils;
import android.util.SparseArray;

import app.api.HttpResult;
import app.api.LocalizedConfigApi;
import app.config.base.ConfigTableManager;
import app.config5.TradeReasonParser;
import app.context.AppContext;
import app.log.Log2;
import app.settings.AppSettings;
import json.JsonConfig;

import cn.velmeria.pengpeng.R;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 本地化语言管理器
 * 类型1、2、17
 */
public class LocalizedLanguageManager {

    /**
     * The instance is created on the first getInstance call, and class initialization makes that
     * creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static final LocalizedLanguageManager INSTANCE = new LocalizedLanguageManager();
    }

    /**
     * One table per supported type, keyed by each JsonConfig's getVersion value; getConfigs picks
     * among these three.
     */
    private SparseArray<JsonConfig> typeOneConfigs = new SparseArray<>();
    private SparseArray<JsonConfig> typeTwoConfigs = new SparseArray<>();
    private SparseArray<JsonConfig> typeSeventeenConfigs = new SparseArray<>();

    /**
     * Taken by both load callbacks and by getLocalizedText, so a lookup never sees a table that is
     * half cleared and refilled.
     */
    private final ReentrantLock lock = new ReentrantLock();

    private String language;

    private LocalizedLanguageManager() {
        language = AppSettings.getServerBackLanguage();
    }

    public static LocalizedLanguageManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 动态多语言
     */
    public String getLocalizedText(int configType, int id, String defaultString) {
        if (TextUtils.isEmpty(getLanguage())) {
            return defaultString;
        }

        // Returns inside the try still run the finally block, so the lock is released on every
        // path.
        try {
            lock.lock();

            SparseArray<JsonConfig> configs = getConfigs(configType);
            if (configs == null) {
                return defaultString;
            }
            // The id is matched against the getVersion value the loaders used as the key.
            JsonConfig jsonConfig = configs.get(id);
            if (jsonConfig == null) {
                return defaultString;
            }

            // Each entry holds one string per language, read with the language code as key; an
            // empty or missing value falls back to the default.
            String text = jsonConfig.getString(getLanguage());
            if (TextUtils.isEmpty(text)) {
                return defaultString;
            }
            return text;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return defaultString;
    }

    /**
     * 加载所有类型的本地化文案数据
     */
    public void loadAll() {
        List<Integer> configTypes = ConfigTypes.getConfigTypes();
        for (int configType : configTypes) {
            // Both requests go out for every type, and each callback replaces the whole table, so
            // whichever result is handled last decides its contents.
            requestLocalConfigs(configType);
            requestWebConfigs(configType);
        }
    }

    /**
     * 设置接口返回服务器语言
     *
     * @param language 语言
     */
    public void setLanguage(String language) {
        this.language = language;
        // The stored value is read before it is overwritten so it can be compared with the new
        // one.
        String old = AppSettings.getServerBackLanguage();
        AppSettings.setServerBackLanguage(language);
        // The trade reason table is refreshed only when the old and new languages are both
        // non-empty and differ; a first set or a clear skips the refresh.
        if (!TextUtils.isEmpty(old) && !TextUtils.isEmpty(language)) {
            if (old.equals(language)) {
                return;
            }

            TradeReasonParser tradeReasonParser = ConfigTableManager.INSTANCE
                    .getTable(TradeReasonParser.class);
            if (tradeReasonParser != null) {
                tradeReasonParser.refresh();
            }
        }
    }

    public String getLanguage() {
        return language;
    }

    public boolean isEnglish() {
        // Reads the app's bundled string resource, not the server language held in this manager.
        String language = AppContext.getString(R.string.vst_string_android_sys_language);
        return TextUtils.equals("en", language);
    }

    /**
     * Returns null for any type other than 1, 2 or 17, which the callers treat as no data.
     */
    private SparseArray<JsonConfig> getConfigs(int type) {
        SparseArray<JsonConfig> configs = null;

        switch (type) {
            case 1:
                configs = typeOneConfigs;
                break;
            case 2:
                configs = typeTwoConfigs;
                break;
            case 17:
                configs = typeSeventeenConfigs;
                break;
        }
        return configs;
    }

    private void loadLocalData(int configType, HttpResult result) {
        if (result.isSuccess()) {
            try {
                lock.lock();

                SparseArray<JsonConfig> configs = getConfigs(configType);

                // A result object that is not a List throws here, before the table is cleared, so
                // the old entries stay.
                List<JsonConfig> jsonConfigs = (List<JsonConfig>) result.getObject();
                if (configs != null && jsonConfigs != null) {
                    // Old entries are dropped only once a new list has arrived; a failed result or
                    // a null list leaves the table as it was.
                    configs.clear();
                    for (JsonConfig jsonConfig : jsonConfigs) {
                        // SparseArray.append is fastest with ascending keys; an equal key replaces
                        // the earlier entry, so the last config with a given version wins.
                        configs.append(jsonConfig.getVersion(), jsonConfig);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }

        Log2.error("LocalizedLanguage", "loadData from local configType:" + configType + ", result:" + result.isSuccess());
    }

    private void loadWebData(int configType, HttpResult result) {
        if (result.isSuccess()) {
            try {
                lock.lock();

                SparseArray<JsonConfig> configs = getConfigs(configType);

                List<JsonConfig> jsonConfigs = (List<JsonConfig>) result.getObject();
                if (configs != null && jsonConfigs != null) {
                    // Same replacement as loadLocalData, so a network result overwrites the cached
                    // entries of the same type.
                    configs.clear();
                    for (JsonConfig jsonConfig : jsonConfigs) {
                        configs.append(jsonConfig.getVersion(), jsonConfig);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }

        Log2.error("LocalizedLanguage", "loadData from web configType:" + configType + ", result:" + result.isSuccess());
    }

    /**
     * 请求本地化本地数据
     *
     * @param configType 类型
     */
    private void requestLocalConfigs(int configType) {
        LocalizedConfigApi.loadLocalizedConfigCache(configType, result -> loadLocalData(configType, result));
    }

    /**
     * 请求本地化网络数据
     *
     * @param configType 类型
     */
    private void requestWebConfigs(int configType) {
        LocalizedConfigApi.getLocalizedConfig(configType, result -> loadWebData(configType, result));
    }
}
