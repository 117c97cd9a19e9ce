package app.model8

import app.api.HttpResult
import app.api.ImageMode
import app.database.MainDatabase
import app.db2.EnterRoomSeTable
import app.ornament.EnterRoomOrnament
import cn.velmeria.common.torvedor.db.DatabaseManager

object ModelCache : app.datacache.ModelCache<EnterRoomOrnament, EnterRoomSeTable>() {

    /** Java callers reach the cache through this field. */
    @JvmField
    val instance: ModelCache = this

    override fun getTable(): EnterRoomSeTable? {
        return DatabaseManager.getDataTable(
            MainDatabase::class.java,
            EnterRoomSeTable::class.java
        )
    }

    override fun reload() {
        // One day in milliseconds (24*60*60*1000 = 86,400,000); rows older than this are pruned
        // before the base reload runs.
        val expiration: Long = 24 * 60 * 60 * 1000L
        getTable()?.deleteOlderThan(expiration)
        super.reload()
    }

    fun getModel(modelId: Int, localOnly: Boolean, callback: ModelCallback) {
        var model: EnterRoomOrnament? = null
        // There is no early exit, so if several items share an id, the last match wins.
        forEachItem { _, value ->
            if (value.ornamentId == modelId) {
                model = value
            }
        }

        // Cached hit or local-only lookup answers right away; otherwise the server answers later
        when {
            model != null -> callback.onResult(model)
            // A local-only miss reports null and never reaches the server.
            localOnly -> callback.onResult(model)
            else -> fetchFromServer(modelId, callback)
        }
    }

    private fun fetchFromServer(modelId: Int, callback: ModelCallback) {
        ImageMode.fetchById(modelId) { result ->
            onFetched(callback, result)
        }
    }

    private fun onFetched(callback: ModelCallback, result: HttpResult<*>) {
        val response = result as HttpResult<EnterRoomOrnament>

        if (result.isSuccess) {
            val model = response.`object`
            if (model != null) {
                replaceItems(listOf(model))
            }
        }

        // This runs on failure too, possibly with null; only a successful non-null result is
        // cached.
        callback.onResult(response.`object`)
    }

    interface ModelCallback {
        fun onResult(model: EnterRoomOrnament?)
    }
}
