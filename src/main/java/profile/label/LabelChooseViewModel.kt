/*
 * Tracks which labels the user has picked by editing the shared LabelManager.savedLabels list, and
 * posts through canSave whether that list is non-empty. loadLabelItems builds per-group summaries
 * once and caches them. selectLabel and deselectLabel change the shared list and then refresh
 * canSave. saveLabel hands a snapshot of the list to LabelManager on the IO dispatcher.
 */
package profile.label

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.Event
import kotlinx.coroutines.launch
import app.label.LabelChooseGroup
import app.label.LabelGroup
import app.label.LabelItem

class LabelChooseViewModel : ViewModel() {

    private val labelItems = mutableListOf<LabelChooseGroup>()

    val canSave: MutableLiveData<Boolean> = MutableLiveData(false)

    val saveEvent: MutableLiveData<Event<LabelChooseGroup>?> = MutableLiveData(null)

    private fun countSelected(group: LabelGroup): Int {
        return group.labels.count { label -> label.isEnabled }
    }

    fun selectLabel(label: LabelItem) {
        // Only enabled labels are added, and a label already in the list is skipped, so the list
        // holds no duplicates.
        if (label.isEnabled && !LabelManager.savedLabels.contains(label)) {
            LabelManager.savedLabels.add(label)
        }
        canSave.postValue(!LabelManager.savedLabels.isEmpty())
    }

    fun loadLabelItems(): MutableList<LabelChooseGroup> {
        // The list is built only on the first call; later calls return the cached list even if
        // LabelManager.groups has since changed.
        if (labelItems.isEmpty()) {
            // The non-empty filter keeps labels[0] valid when the group colour is read below.
            labelItems += LabelManager.groups
                .filter { group -> group.labels.isNotEmpty() }       // 只显示有可选标签的分组
                .map { group ->
                    LabelChooseGroup(
                        groupId = group.groupId, groupName = group.groupName,
                        color = group.labels[0].color, selectedCnt = countSelected(group),
                        totalCnt = group.count
                    )
                }
        }
        return labelItems
    }

    fun deselectLabel(label: LabelItem) {
        LabelManager.savedLabels.remove(label)
        canSave.postValue(!LabelManager.savedLabels.isEmpty())
    }

    fun saveLabel() {
        viewModelScope.launch(Dispatchers.IO) {
            // Wrapping the list in a new ArrayList means later edits to savedLabels don't reach
            // the list being saved.
            LabelManager.saveLabelList(ArrayList(LabelManager.savedLabels))
        }
    }
}
