package farm

import app.database.MainDatabase
import app.db2.BackpackConfigTable
import app.farm.backpack.FarmBackpackConfig
import app.model.product.BackpackProduct
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import java.util.concurrent.ConcurrentHashMap

/**
 * The farm's state for the signed-in user: the backpack item configs stored in the database and
 * the latest backpack product each room event brought. init() runs at sign-in, unInit() at
 * sign-out.
 */
object FarmManager {

    @JvmStatic
    val cache = FarmEntityCache()

    private val loader = FarmConfigLoader()

    @JvmStatic
    fun getLoader() = loader

    fun init() {
        loader.load()
    }

    fun unInit() {
        loader.clear()
        cache.clear()
    }
}

/**
 * The backpack item configs by item id, read from the database on the common thread.
 */
class FarmConfigLoader {

    private val configs = ConcurrentHashMap<Int, FarmBackpackConfig>()

    fun load() {
        Dispatcher.runOnCommonThread {
            val items = DatabaseManager.getDataTable(MainDatabase::class.java, BackpackConfigTable::class.java).getItems()
            configs.clear()
            items.forEach { configs[it.itemId] = it }
        }
    }

    /**
     * Null when the item has no config, or before load() has finished.
     */
    fun findBackpackConfig(itemId: Int): FarmBackpackConfig? = configs[itemId]

    fun clear() {
        configs.clear()
    }
}

/**
 * The latest backpack product per room event id.
 */
class FarmEntityCache {

    private val entities = ConcurrentHashMap<Int, BackpackProduct>()

    fun update(eventId: Int, data: BackpackProduct) {
        entities[eventId] = data
    }

    fun clear() {
        entities.clear()
    }
}
