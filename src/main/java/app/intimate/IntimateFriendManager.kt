/*
 * Keeps relationship configuration from the server in memory and answers display lookups from it.
 * Each loader first applies JSON cached in CacheSettings, then asks ConfigResource for fresh data
 * and replaces the lists only on success, so a lookup may see cached data, fresh data or empty
 * lists depending on timing. Lookups scan the lists for a matching id, type or level and pass the
 * matched file name with a fixed number to ConfigResource to build a path. When nothing matches,
 * they fall back to an empty string, null or a default level.
 */
package app.intimate

import android.content.Context
import android.text.TextUtils
import app.api.CompletionCallback
import app.log.Log2
import app.settings.CacheSettings
import api.sync.GsonHolder
import cn.velmeria.lmkit.utils.runQuietly
import cn.velmeria.pengpeng.R
import profile.model.IntimateConfig
import profile.model.IntimateConfigResult
import profile.model.IntimateTitleCfg
import profile.model.LevelInfoConfig
import profile.model.LimitRelationConfig
import profile.model.LimitRelationConfigResult
import app.resource.ConfigResource

object IntimateFriendManager {
    /**
     * Entries are matched on type together with level; an update replaces the whole content while
     * holding this list's own monitor.
     */
    private val intimateConfigs = mutableListOf<IntimateConfig>()
    private val levelInfoConfigs = mutableListOf<LevelInfoConfig>()
    /**
     * This list is public, yet it is refilled from the same IntimateConfigResult as the two
     * private lists above it.
     */
    val titleConfigs = mutableListOf<IntimateTitleCfg>()
    private val limitRelationConfigs = mutableListOf<LimitRelationConfig>()

    @JvmStatic
    fun refresh() {
        // Reloads only the intimate config; the limit-relation lists are filled only through
        // loadLimitRelationConfig.
        loadIntimateConfig()
    }

    @JvmStatic
    fun loadIntimateConfig(callback: CompletionCallback<IntimateConfigResult>? = null) {
        try {
            // 先拉缓存配置
            val cache = CacheSettings.getIntimateFriendConfigCache()
            // Cached JSON is applied first so lookups work before the server replies. If parsing
            // throws, the error is logged and the request is still sent.
            if (!TextUtils.isEmpty(cache)) {
                try {
                    val intimateConfigResult = GsonHolder.instance.gson.fromJson(cache, IntimateConfigResult::class.java)
                    updateIntimateConfigs(intimateConfigResult)
                } catch (e: Exception) {
                    Log2.logException(e, "IntimateFriendManager", true)
                }
            }
            // 请求更新
            ConfigResource.requestIntimateConfig { result ->
                if (result.isSuccess) {
                    // A successful result whose object is null leaves the current lists as they
                    // are.
                    result.`object`?.let {
                        updateIntimateConfigs(it)
                    }
                }
                // Runs for failed results too, after the lists have been replaced on success; it
                // is not reached if an exception escapes before the request is made.
                callback?.onCompleted(result)
            }
        } catch (e: Exception) {
            Log2.logException(e, "IntimateFriendManager", true)
        }
    }

    @JvmStatic
    fun loadLimitRelationConfig() {
        // Follows the same cache-then-request flow as loadIntimateConfig but reports to no
        // callback.
        try {
            // 先拉缓存配置
            val cache = CacheSettings.getIntimateLimitConfigCache()
            if (!TextUtils.isEmpty(cache)) {
                try {
                    val limitConfigResult = GsonHolder.instance.gson.fromJson(cache, LimitRelationConfigResult::class.java)
                    updateLimitRelationConfigs(limitConfigResult)
                } catch (e: Exception) {
                    Log2.logException(e, "IntimateFriendManager", true)
                }
            }
            // 请求更新
            ConfigResource.requestLimitRelationConfig { result ->
                if (result.isSuccess) {
                    result.`object`?.let {
                        updateLimitRelationConfigs(it)
                    }
                }
            }
        } catch (e: Exception) {
            Log2.logException(e, "IntimateFriendManager", true)
        }
    }

    @JvmStatic
    fun getTitle(titleId: Int): String {
        // lastOrNull means a later duplicate titleId wins over an earlier one.
        return titleConfigs.lastOrNull { titleId == it.titleId }?.title ?: ""
    }

    @JvmStatic
    fun getLimitRelationTitle(limitRelationId: Int): String {
        return limitRelationConfigs.lastOrNull { limitRelationId == it.limitRelationId }?.title ?: ""
    }

    @JvmStatic
    fun getRelationTypeName(context: Context, relationType: Int): String {
        val names = arrayOf(
            context.getString(R.string.vst_string_intimate_friend_intimate),
            context.getString(R.string.vst_string_intimate_friend_bestie),
            context.getString(R.string.vst_string_intimate_friend_bro),
        )
        // Maps 1, 2 and 3 to indexes 0, 1 and 2; for example, 3 gives index 2. Values above 3 skip
        // the block, and 0 or a negative value becomes index -1, which throws, is logged and
        // yields "".
        if (relationType <= names.size) {
            val index = relationType.coerceAtLeast(0) - 1
            try {
                return names[index]
            } catch (e: Exception) {
                Log2.error("getRelationType:$relationType")
            }
        }
        return ""
    }

    @JvmStatic
    fun getMaxLevel(): Int {
        return if (levelInfoConfigs.isNotEmpty()) {
            // Takes the last entry's level as the maximum, so the result follows the list order;
            // with no config it is 10.
            levelInfoConfigs.last().level
        } else 10
    }

    @JvmStatic
    fun getMinLevel(): Int {
        return if (levelInfoConfigs.isNotEmpty()) {
            levelInfoConfigs.first().level
        } else 0
    }

    @JvmStatic
    fun  getIntimateCoverUrl(relationType: Int, exp: Int): String {
        // The level is derived from exp, so an exp outside every range looks up level 0.
        val level = getLevelForExp(exp)
        val resource = intimateConfigs.lastOrNull { it.type == relationType && it.level == level}?.cover_file_path
        return ConfigResource.getIntimateFilePath(2, resource?:"")
    }

    @JvmStatic
    fun getLimitRelationBackground(limitRelationId: Int): String {
        val resource = limitRelationConfigs.lastOrNull { limitRelationId == it.limitRelationId }?.backgroundFile
        return ConfigResource.getLimitRelationFilePath(2,resource?:"")
    }

    @JvmStatic
    fun getIntimateCoverPath(relationType: Int, intimateLevel: Int): String {
        // Unlike getIntimateCoverUrl, the caller passes the level directly rather than an exp
        // value.
        val coverFile = intimateConfigs.lastOrNull { it.type == relationType && it.level == intimateLevel }?.cover_file_path ?: ""
        return ConfigResource.getIntimateFilePath(2, coverFile)
    }

    fun getTitleBorder(titleId: Int): String {
        val resource = titleConfigs.lastOrNull { titleId == it.titleId }?.borderFilePath
        return ConfigResource.getIntimateFilePath(3, resource?:"")
    }

    @JvmStatic
    fun getTitleConfig(titleId: Int): IntimateTitleCfg? {
        return titleConfigs.lastOrNull { it.titleId == titleId }
    }

    @JvmStatic
    fun getLevelInfo(level: Int): LevelInfoConfig? {
        return levelInfoConfigs.firstOrNull { level == it.level }
    }

    fun getLevelForExp(exp: Int): Int {
        // beginExp is inclusive and endExp exclusive: with ranges 0–100 as level 1 and 100–200 as
        // level 2, exp 100 gives level 2 and exp 250 gives 0.
        return levelInfoConfigs.lastOrNull { exp >= it.beginExp && exp < it.endExp }?.level ?: 0
    }

    @JvmStatic
    fun getSeatPath(relationType: Int, typeId: Int, exp: Int): String? {
        // relationType 1 looks up a limit relation by typeId; any other value matches intimate
        // configs on typeId and the level derived from exp. An empty list or no match returns
        // null.
        return if (relationType == 1) {
            if (limitRelationConfigs.isEmpty()) return null
            val limitRelationConfig = limitRelationConfigs.lastOrNull { it.limitRelationId == typeId }
            limitRelationConfig?.let { ConfigResource.getLimitRelationFilePath(1, it.seatFilePath) }
        } else {
            if (intimateConfigs.isEmpty()) return null
            val level = getLevelForExp(exp)
            val intimateConfig = intimateConfigs.lastOrNull { it.type == typeId && it.level == level }
            intimateConfig?.let { ConfigResource.getIntimateFilePath(1, it.seat_file_path) }
        }
    }

    private fun updateIntimateConfigs(result: IntimateConfigResult) {
        runQuietly {
            // Each list is locked on its own, so the three lists are not replaced as a single
            // step.
            synchronized(intimateConfigs) {
                intimateConfigs.clear()
                intimateConfigs.addAll(result.list)
            }
            synchronized(levelInfoConfigs) {
                levelInfoConfigs.clear()
                levelInfoConfigs.addAll(result.levelInfo)
            }
            synchronized(titleConfigs) {
                titleConfigs.clear()
                titleConfigs.addAll(result.titleInfo)
            }
        }
    }

    private fun updateLimitRelationConfigs(result: LimitRelationConfigResult) {
        runQuietly {
            synchronized(limitRelationConfigs) {
                limitRelationConfigs.clear()
                limitRelationConfigs.addAll(result.list)
            }
        }
    }
}
