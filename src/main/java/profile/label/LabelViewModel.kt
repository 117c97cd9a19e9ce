/*
 * Holds the selection state of the label editing screen on top of the catalogue in LabelManager.
 * The group list is the same list object as LabelManager.groups and is read under its lock. Labels
 * are shown one page at a time, per group or from labelCache, with offsets that wrap back to the
 * start. Toggling keeps selectedLabels ordered, with at most one status 2 label at index 0, and
 * reports through LiveData. Loading, restoring and saving go through LabelManager.loadUserLabels
 * and saveLabelList on background dispatchers.
 */
package profile.label

import android.util.SparseArray
import android.util.SparseIntArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.velmeria.common.torvedor.base.manager.MasterManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.label.LabelGroup
import app.label.LabelItem

class LabelViewModel : ViewModel() {

    companion object

    /**
     * Resolves to the very list LabelManager.groups, so later fetches show up here without
     * reloading.
     */
    private val groupsLazy = lazy { LabelManager.groups }
    private val groups get() = groupsLazy.value

    private var labelOffset = 0

    val selectedLabels = mutableListOf<LabelItem>()
    val changed = MutableLiveData(false)
    val toggleEvent = MutableLiveData<Event<LabelItem>>(null)

    /**
     * Next start index for each group position; missing keys read as 0.
     */
    private val pageOffsets = SparseIntArray()

    private val groupPages = SparseArray<List<LabelItem>>()
    private var currentLabels = mutableListOf<LabelItem>()

    private fun findGroup(position: Int): LabelGroup? {
        synchronized(LabelManager.groups){
            return if (position < groups.size) {
                groups[position]
            } else {
                // An out-of-range position is logged to Crashlytics and treated as no group.
                FirebaseCrashlytics.getInstance().log("LabelViewModel position >= labelGroupMap.size $position   ${groups.size}")
                null
            }
        }
    }

    fun deselectLabel(label: LabelItem) {
        // The flag is cleared on this object and, by name, on the catalogue entry, which can be a
        // different object.
        if (label.isEnabled) {
            label.isEnabled = false
            LabelManager.clearSelection(label)
            toggleEvent.postValue(Event(label))
        }
        // Observers are only notified when the label really was in the selection.
        if (selectedLabels.remove(label)) {
            selectedLive.postValue(selectedLabels)
            changed.postValue(true)
        }
    }

    fun loadGroupPage(pos: Int): List<LabelItem>? {
        // Returns null until loadNextGroupPage has run for this position.
        val labelItems = groupPages[pos]
        if (labelItems != null) {
            val temp = labelItems.filter { it.isEnabled }
            // Enabled items that are not selected are switched off before the page is returned.
            temp.forEach { if (!selectedLabels.contains(it)) it.isEnabled = false }
        }
        return labelItems
    }

    fun refreshCurrentPage(): MutableList<LabelItem> {
        currentLabels.forEach { it.isEnabled = selectedLabels.contains(it) }
        return currentLabels
    }

    fun getGroupIds(): List<Int> {
        synchronized(LabelManager.groups) {
            return groups.map { it.groupId }
        }
    }
    fun getGroupTitles(): List<String> {
        synchronized(LabelManager.groups) {
            return groups.map { it.groupName }
        }
    }
    fun isSelectionChanged(): Boolean {
        val saved = LabelManager.loadUserLabels(MasterManager.getMasterId())
        val selected = ArrayList(selectedLabels)
        if (saved.size != selected.size) return true
        for (i in saved.indices) {
            val savedItem = saved[i]
            val labelItem = selected[i]
            if (savedItem != labelItem) return true
        }
        return false
    }

    fun loadNextGroupPage(pos: Int, pageSize: Int){
        val list = mutableListOf<LabelItem>()
        val groupItems = findGroup(pos)?.labels

        if (groupItems != null) {
            // Example with 10 labels and pageSize 4: pages are 0–4, 4–8, then 8–10, after which
            // the offset wraps back to 0.
            val offset = if (pageOffsets[pos] < groupItems.size) pageOffsets[pos] else 0
            val remain = groupItems.size - offset
            val pageCount = if (remain <= pageSize) remain else pageSize
            list.addAll(groupItems.subList(offset, offset + pageCount))
            // The next offset goes back to 0 once the end of the group is reached, so paging
            // repeats.
            pageOffsets.put(pos, if (list.size + offset < groupItems.size) list.size + offset else 0)
        }
        groupPages.put(pos, list)
    }

    fun loadNextPage(pageSize: Int) {
        val list = mutableListOf<LabelItem>()
        val allList = LabelManager.labelCache
        val offset = labelOffset
        val remain = allList.size - offset
        val pageCount = if (remain <= pageSize) remain else pageSize
        list.addAll(allList.subList(offset, offset + pageCount))
        // Same wrap-around paging as loadNextGroupPage, over the flat labelCache with one shared
        // offset.
        labelOffset = if (list.size + offset < allList.size) offset + list.size else 0

        currentLabels = list
    }

    fun scrollEvent() = scrollEvent

    fun toggleLabel(label: LabelItem) {
        var size = 0

        // Reads isEnabled as the state the label should now have.
        if (label.status == 2) {
            //Only one such label is kept; a newly chosen one replaces the previous one
            if (selectedLabels.isNotEmpty() && selectedLabels[0].status == 2) {
                selectedLabels.removeAt(0)
            }
            if (label.isEnabled) {
                selectedLabels.add(0, label)
            }
        } else {
            size = selectedLabels.size
            // A label that is disabled or already present leaves the list.
            if (!label.isEnabled || selectedLabels.contains(label)) {
                selectedLabels.remove(label)
            } else {
                // New labels are inserted before the first disabled item, keeping enabled ones
                // together at the front.
                val index = selectedLabels.indexOfFirst { !it.isEnabled }
                if (index < 0) {
                    selectedLabels.add(label)
                } else {
                    selectedLabels.add(index, label)
                }
            }
        }
        selectedLive.postValue(selectedLabels)
        // In the status 2 branch size stays 0, so this reports true whenever the list is not
        // empty.
        changed.postValue(selectedLabels.size != size)
    }

    private val scrollEvent = MutableLiveData<Event<Int>>()
    val selectedLive = MutableLiveData<List<LabelItem>>()
    fun requestScroll(targetPos: Int) {
        scrollEvent.postValue(Event(targetPos))
    }

    /**
     * Same LiveData instance as LabelManager.changeEvent, so LabelManager.notifyChanged reaches
     * observers of this field.
     */
    val groupSelectEvent: MutableLiveData<Event<Int>> = LabelManager.changeEvent

    fun loadMyLabels() {
        // Parsing runs off the main thread; the selection list is only changed on Main.
        viewModelScope.launch(Dispatchers.Default) {
            val list = LabelManager.loadUserLabels(MasterManager.getMasterId())
            withContext(Dispatchers.Main) {
                selectedLabels.clear()
                selectedLabels.addAll(list)
                selectedLive.postValue(selectedLabels)
                changed.postValue(true)
            }
        }
    }

    fun restoreLabelState() {
        viewModelScope.launch(Dispatchers.Default) {
            val savedList = LabelManager.loadUserLabels(MasterManager.getMasterId())
            // Not cancellable: the screen closes right after this call, which clears this model.
            withContext(NonCancellable + Dispatchers.Main) {
                // A copy is iterated, and only the flags of selected items missing from the saved
                // list are cleared.
                ArrayList(selectedLabels).forEach {
                    if (!savedList.contains(it)) {
                        it.isEnabled = false
                    }
                }
            }
        }
    }

    fun saveLabels() {
        // The copy is taken before launching, so later edits do not change what is sent.
        val list = ArrayList(selectedLabels)
        viewModelScope.launch(Dispatchers.IO) {
            LabelManager.saveLabelList(list)
        }
    }

}
