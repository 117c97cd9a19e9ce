/*
 * Keeps an in-memory list of models mirrored to the table from getTable(); when that returns null,
 * only the list changes. Each list access locks on the list, while table calls run outside the
 * lock. reload replaces the list with the table's rows after passing them through processLoaded,
 * which subclasses may override.
 */
package app.datacache

import cn.velmeria.common.torvedor.db.BaseDatabaseTable

abstract class ModelCache<Model : Any, DB : BaseDatabaseTable<Model>> : TableProvider<Model, DB> {

    private val items = mutableListOf<Model>()

    fun addItem(model: Model) {
        synchronized(items) { items.add(model) }
        getTable()?.insert(model)
    }

    fun updateItem(model: Model) {
        // Matching uses equals, so both the list and the table get a remove followed by an add of
        // the new value.
        removeItem(model)
        addItem(model)
    }

    fun clearAll() {
        clearCache()
        clearDatabase()
    }

    fun clearCache() {
        synchronized(items) { items.clear() }
    }


    fun removeItem(model: Model) {
        synchronized(items) { items.remove(model) }
        getTable()?.delete(model)
    }


    open fun reload() {
        val loadFromDatabase = loadFromDatabase()
        val processed = processLoaded(loadFromDatabase)
        synchronized(items) {
            items.clear()
            items.addAll(processed)
        }
    }


    /**
     * The callback gets the live iterator and may call remove on it, which drops the item from the
     * list only, not from the table.
     */
    fun forEachItem(code: (items: Iterator<Model>, item: Model) -> Unit) {
        synchronized(items) {
            val iterator = items.iterator()
            while (iterator.hasNext())
                code(iterator, iterator.next())
        }
    }

    open fun replaceItems(models: List<Model>) {
        synchronized(items) {
            items.removeAll { models.contains(it) }
            items.addAll(models)
        }
        getTable()?.replace(models)
    }


    @Suppress("MemberVisibilityCanBePrivate")
    fun clearDatabase() {
        getTable()?.clear()
    }

    fun loadFromDatabase(): List<Model> = getTable()?.loadAll() ?: emptyList()


    protected open fun processLoaded(models: List<Model>) = models

}
