/*
 * Generic base for a SQLite table that stores one Model type per row. Subclasses supply
 * cursor2Model, model2ContentValues and single-row query and delete. Every write here, whether
 * insert, replace, update, clear or a batched list, goes through runOnThread. A write started on
 * the UI thread is posted to the common thread and returns before it finishes, while calls from
 * other threads run inline. The list variants run their rows inside execTransaction.
 */
package cn.velmeria.common.torvedor.db

import android.content.ContentValues
import android.database.Cursor
import cn.velmeria.common.torvedor.thread.Dispatcher

abstract class BaseDatabaseTable<Model> : DatabaseTable() {

    abstract fun query(index: Int): Model?

    fun clear() {
        runOnThread {
            execTruncateTable()
        }
    }

    abstract fun delete(model: Model)

    fun delete(models: List<Model>) {
        runOnThread {
            models.forEach {
                delete(it)
            }
        }
    }

    fun insert(model: Model) {
        runOnThread {
            execInsert(model2ContentValues(model))
        }
    }

    fun insertList(models: List<Model>) {
        // An empty list returns before any thread hop or transaction starts.
        if (models.isEmpty()) return
        runOnThread {
            execTransaction {
                models.forEach {
                    // insert's runOnThread posts again only if the current thread is the UI
                    // thread; otherwise the row is written inline inside this transaction.
                    insert(it)
                }
            }
        }
    }

    fun loadAll(): List<Model> {
        // The elvis fallback turns a null query result into an empty list, so callers never
        // receive null.
        return execQueryFullAll { cursor ->
            val result = arrayListOf<Model>()
            while (cursor.moveToNext()) {
                result.add(cursor2Model(cursor))
            }
            result as List<Model>
        } ?: emptyList()
    }

    /**
     * The callback runs on the common thread when this is called from the UI thread, and otherwise
     * on the caller's thread.
     */
    fun loadAll(callback: (List<Model>) -> Unit) {
        runOnThread {
            callback(loadAll())
        }
    }

    fun replace(models: List<Model>) {
        if (models.isEmpty()) return
        runOnThread {
            execTransaction {
                models.forEach {
                    execReplace(model2ContentValues(it))
                }
            }
        }
    }

    protected abstract fun cursor2Model(cursor: Cursor): Model

    protected abstract fun model2ContentValues(model: Model): ContentValues

    /**
     * Runs the work on the common thread when called from the UI thread, otherwise inline.
     */
    protected fun runOnThread(runnable: Runnable) {
        if (Dispatcher.isOnUiThread()) {
            Dispatcher.runOnCommonThread { runnable.run() }
        } else {
            runnable.run()
        }
    }

    fun update(model: Model) {
        runOnThread {
            execReplace(model2ContentValues(model))
        }
    }

    fun updateList(models: List<Model>) {
        if (models.isEmpty()) return
        runOnThread {
            execTransaction {
                models.forEach {
                    update(it)
                }
            }
        }
    }
}
