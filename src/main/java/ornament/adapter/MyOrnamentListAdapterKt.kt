/*
 * Builds DiffUtil callbacks that compare two GridUpdateData snapshots of a grid adapter, each
 * holding the item list plus its loading and selected sub IDs. snapshotOf captures the adapter's
 * current state, and diffCallbackFor pairs an old snapshot with a target one. Items match by
 * subId. Contents are equal only when the level title, the duration and the item's loading and
 * selected status all agree, and the change payload lists one GridUpdate for each aspect that
 * differs.
 */
@file:JvmName("MyOrnamentListAdapterKt")

package ornament.adapter

import androidx.recyclerview.widget.DiffUtil

import app.ornament.grid.GridUpdate
import app.ornament.grid.GridUpdateData
import app.ornament.grid.getLevelTitle

internal fun diffCallbackFor(
    oldState: GridUpdateData,
    newState: GridUpdateData,
): DiffUtil.Callback = oldState createDiffCallback newState

internal fun snapshotOf(adapter: MyOrnamentGridAdapter): GridUpdateData =
    adapter.createSnapshot()

/**
 * The six fields are captured once, so the callback keeps comparing the same two snapshots however
 * the adapter changes afterwards.
 */
private infix fun GridUpdateData.createDiffCallback(new: GridUpdateData): DiffUtil.Callback =
    object : DiffUtil.Callback() {

        private val oldList = data
        private val oldLoadingId = loadingUsableOrnament
        private val oldSelectedOrnamentId = usingUsableOrnament

        private val newList = new.data
        private val newLoadingId = new.loadingUsableOrnament
        private val newSelectedOrnamentId = new.usingUsableOrnament

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem.subId == newItem.subId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            val oldLevelTitle = oldItem.getLevelTitle()
            val newLevelTitle = newItem.getLevelTitle()

            // Loading and selection are compared as per-item flags: if the loading ID goes from 5
            // to 8, items 5 and 8 differ while item 3 stays equal.
            return oldLevelTitle == newLevelTitle
                    && oldItem.duration == newItem.duration
                    && (oldLoadingId == oldItem.subId) == (newLoadingId == newItem.subId)
                    && (oldSelectedOrnamentId == oldItem.subId) == (newSelectedOrnamentId == newItem.subId)
        }

        // Each differing aspect adds one entry, so a row whose title changed and which stopped
        // loading gets two payload entries.
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
            return buildList {
                val oldItem = oldList[oldItemPosition]
                val newItem = newList[newItemPosition]
                val oldLevelTitle = oldItem.getLevelTitle()
                val newLevelTitle = newItem.getLevelTitle()
                if (oldLevelTitle != newLevelTitle)
                    add(GridUpdate.ShowTypeTextChanged(newLevelTitle))
                if (oldItem.duration != newItem.duration)
                    add(GridUpdate.UsableOrnamentChanged(newItem))
                val oldLoading = oldLoadingId == oldItem.subId
                val newLoading = newLoadingId == newItem.subId
                if (oldLoading != newLoading)
                    add(GridUpdate.LoadingUsableChanged(newLoading))
                val oldSelected = oldSelectedOrnamentId == oldItem.subId
                val newSelected = newSelectedOrnamentId == newItem.subId
                if (oldSelected != newSelected)
                    add(GridUpdate.UsingUsableChanged(newSelected))
            }
        }
    }

/**
 * toList copies the items, so the snapshot survives the clear and addAll that run before the diff
 * is dispatched.
 */
private fun MyOrnamentGridAdapter.createSnapshot(): GridUpdateData =
    GridUpdateData(data.toList(), loadingId, selectedId)
