/*
 * Keeps the current update value and reports each newly submitted one to a ListUpdateCallback as
 * item-range changes. An equal update only runs its commit callback, and a change to or from an
 * empty list is reported at once as one whole-range removal or insertion. Any other change is
 * diffed with DiffUtil on the background dispatcher and applied on the main dispatcher. A
 * generation counter makes sure only the most recent submission's diff is ever applied, and the
 * commit callback runs after its changes are dispatched.
 */
package ui.recyclerview.diffutil

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.coroutine2.launchSafely
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import app.data.AsyncDifferConfig
import app.data.DiffItemCallback
import app.data.HasData

@Suppress("MemberVisibilityCanBePrivate")
class AsyncDiffer<D : Any, U : HasData<D>>(
    initialUpdateData: U,
    private val config: AsyncDifferConfig<D, U>,
    private val updateCallback: ListUpdateCallback
) {
    /**
     * Wraps the item callback in an AsyncDifferConfig built from it alone and sends the changes to
     * the adapter's notify methods.
     */
    constructor(
        adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
        initialUpdateData: U,
        diffItemCallback: DiffItemCallback<D, U>
    ) : this(
        initialUpdateData,
        AsyncDifferConfig(diffItemCallback),
        AdapterListUpdateCallback(adapter)
    )

    /**
     * Replaced only at the moment the matching changes are dispatched, so it stays in step with
     * what the callback has been told.
     */
    var currentUpdateData: U = initialUpdateData
        private set

    /**
     * Generation number of the latest submitted update; stale diff results are dropped.
     */
    private var generation: Long = 0L

    /**
     * The data is swapped before dispatching, so anything reading currentUpdateData during the
     * notifications already sees the new data.
     */
    private fun applyDiffResult(updateData: U, result: DiffUtil.DiffResult, commitCallback: () -> Unit) {
        currentUpdateData = updateData
        result.dispatchUpdatesTo(updateCallback)
        commitCallback()
    }

    fun submitUpdate(newUpdateData: U, commitCallback: () -> Unit = {}) {
        // The counter is bumped before the early returns, so even a submission handled
        // synchronously invalidates a diff that is still running.
        val runGeneration = ++generation

        if (currentUpdateData == newUpdateData) {
            commitCallback()
            return
        }

        val oldUpdate = currentUpdateData
        val oldData = oldUpdate.data
        val newData = newUpdateData.data

        // If both lists are empty but the updates differ, neither shortcut matches and the code
        // falls through to a zero-size diff.
        if (newData.isEmpty() && oldData.isNotEmpty()) {
            // For example, five old items and an empty new list give onRemoved(0, 5).
            val oldSize = oldData.size
            currentUpdateData = newUpdateData
            updateCallback.onRemoved(0, oldSize)
            commitCallback()
            return
        }

        if (oldData.isEmpty() && newData.isNotEmpty()) {
            val newSize = newData.size
            currentUpdateData = newUpdateData
            updateCallback.onInserted(0, newSize)
            commitCallback()
            return
        }

        val diffItemCallback = config.diffItemCallback

        val mainDispatcher = config.mainDispatcher
        val backgroundDispatcher = config.backgroundDispatcher

        // The diff is computed inside withContext on the background dispatcher and resumes here on
        // the main dispatcher to apply the result.
        GlobalScope.launchSafely(mainDispatcher) outerJob@{

            val result = withContext(backgroundDispatcher) inner@{
                // Each comparison also receives both whole update values, so item equality can
                // depend on data outside the item list.
                DiffUtil.calculateDiff(object : DiffUtil.Callback() {

                    override fun getOldListSize(): Int = oldData.size

                    override fun getNewListSize(): Int = newData.size

                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        return diffItemCallback
                            .areItemsTheSame(
                                oldItem = getOldItem(oldItemPosition),
                                newItem = getNewItem(newItemPosition),
                                oldUpdateData = oldUpdate,
                                newUpdateData = newUpdateData
                            )
                    }

                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        return diffItemCallback
                            .areContentsTheSame(
                                oldItem = getOldItem(oldItemPosition),
                                newItem = getNewItem(newItemPosition),
                                oldUpdateData = oldUpdate,
                                newUpdateData = newUpdateData
                            )
                    }

                    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                        return diffItemCallback
                            .getChangePayload(
                                oldItem = getOldItem(oldItemPosition),
                                newItem = getNewItem(newItemPosition),
                                oldUpdateData = oldUpdate,
                                newUpdateData = newUpdateData
                            )
                    }

                    private fun getOldItem(position: Int): D = oldData[position]

                    private fun getNewItem(position: Int): D = newData[position]
                })
            }

            // For example, if a second submit (generation 2) arrives while the first diff is
            // running, the first result is dropped when it finishes, and its commitCallback is
            // never called.
            if (generation == runGeneration) {
                applyDiffResult(newUpdateData, result, commitCallback)
            }
        }
    }
}
