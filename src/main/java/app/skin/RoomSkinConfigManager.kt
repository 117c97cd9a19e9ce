/*
 * Keeps an in-memory cache of skin resources, grouped per room and mapping each skin id to a
 * filename and MD5 pair, backed by a database table. loadCacheFromDb fills the cache from stored
 * rows. checkSkinRes and fetchRoomSkins query RoomSkinApi, update the cache under the room id and
 * persist results in a background coroutine without waiting. clearAll empties both the cache and
 * the table, while clearCache empties only memory.
 */
package app.skin

import kotlinx.coroutines.Dispatchers
import androidx.annotation.WorkerThread
import app.chatroom.web.RoomSkinApi
import app.coroutine2.launchSafely
import app.db2.RoomSkinTable
import api.sync.syncCallback
import backpack.lock.SkinBean
import backpack.lock.SkinIdList
import backpack.lock.SkinInfo
import backpack.lock.toLockInfo
import cn.velmeria.common.torvedor.base.db.DbCommon
import cn.velmeria.common.torvedor.db.DatabaseManager
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * 房间皮肤配置管理器
 */
object RoomSkinConfigManager {

    val skinConfigState: MutableStateFlow<SkinIdList> = MutableStateFlow(SkinIdList())

    /**
     * 房间皮肤缓存
     */
    val roomSkinCache: ConcurrentHashMap<Int, MutableMap<Int, Pair<String, String>>> = ConcurrentHashMap()

    /**
     * 确保房间皮肤缓存中存在指定房间的map
     */
    private fun getOrCreateRoomMap(countryType: Int): MutableMap<Int, Pair<String, String>> {
        // Inner maps are concurrent as well, so IO coroutines can write one room's entries at the
        // same time.
        return roomSkinCache.getOrPut(countryType) { ConcurrentHashMap() }
    }

    /**
     * 获取房间皮肤数据库表
     */
    private fun getRoomSkinTable(): RoomSkinTable? {
        // Returns null when the table is unavailable, and each caller then skips its database step
        // silently.
        return DatabaseManager.getDataTable(DbCommon::class.java, RoomSkinTable::class.java)
    }

    /**
     * 从数据库加载房间皮肤到缓存
     */
    @WorkerThread
    fun loadCacheFromDb() {
        // Rows are grouped by roomType, and a later row with the same room and skin id overwrites
        // the earlier one.
        getRoomSkinTable()?.loadAllSkins()?.forEach { skinBean ->
            getOrCreateRoomMap(skinBean.roomType)[skinBean.skinId] =
                Pair(skinBean.filename, skinBean.md5)
        }
    }

    fun clearAll() {
        roomSkinCache.clear()
        getRoomSkinTable()?.clearAll()
    }

    /**
     * Fire-and-forget: the caller continues before the row is written.
     */
    private fun saveRoomSkin(skinBean: SkinBean) =
        GlobalScope.launchSafely(Dispatchers.IO) {
            getRoomSkinTable()?.saveSkin(skinBean)
        }

    private fun batchSaveRoomSkins(skinList: List<SkinInfo>) =
        GlobalScope.launchSafely(Dispatchers.IO) {
            getRoomSkinTable()?.saveSkins(skinList.map(SkinInfo::toLockInfo).toMutableList())
        }

    /**
     * Suspends until the callback delivers its result. A non-null bean is cached, queued for
     * saving and returned unchanged, since apply yields its receiver. A null result leaves both
     * the cache and the table untouched.
     */
    suspend fun checkSkinRes(roomId: Int, skinId: Int): SkinBean? =
        withContext(Dispatchers.IO) {
            syncCallback<SkinBean?> { RoomSkinApi.fetchRoomSkinResource(roomId, skinId, it) }.apply {
                if (this != null) {
                    getOrCreateRoomMap(roomId)[skinId] = this.filename to this.md5
                    saveRoomSkin(this)
                }
            }
        }

    @WorkerThread
    suspend fun fetchRoomSkins(roomId: Int): MutableList<SkinInfo>? =
        withContext(Dispatchers.IO) {
            // Null entries are dropped, and a null response returns null with no side effects. An
            // empty list still starts an empty batch save. When two entries share a skinId, the
            // later one wins in the cache.
            syncCallback<List<SkinInfo?>?> { RoomSkinApi.fetchRoomSkins(roomId, it) }?.filterNotNull()?.toMutableList().apply {
                if (this == null) return@apply
                val roomMap = getOrCreateRoomMap(roomId)
                forEach { roomMap[it.skinId] = it.resFilename to it.resMd5 }
                batchSaveRoomSkins(this)
            }
        }

    @WorkerThread
    fun clearCache() {
        // Clears memory only; the table keeps its rows for a later loadCacheFromDb.
        roomSkinCache.clear()
    }
}
