/*
 * Keeps the downloaded label catalogue and turns the current user's stored label list, a JSON
 * string on their card, into label items and back. switchUser starts a fetch whose result, in
 * onLabelsLoaded, rebuilds groups and the labelsByName index while holding the lock on groups.
 * loadUserLabels matches card entries by name against that index, so it only finds catalogue
 * labels after a fetch has finished. When viewing another user, it also needs lastLoaded, which
 * refreshLastLoaded fills from the master user's own labels.
 */
package profile.label

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.api.HttpResult
import app.api.LabelRepository
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.ui.ViewHelper
import app.config.Event
import app.label.LabelGroup
import app.label.LabelItem
import request.UserRequests
import app.common.UserCardManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object LabelManager {

    /**
     * Only cleared here, on a user switch; onLabelsLoaded re-enables any fetched label that this
     * list contains.
     */
    val savedLabels = mutableListOf<LabelItem>()
    /**
     * Index from label name to the catalogue item; a later label with the same name in any group
     * replaces an earlier one.
     */
    private val labelsByName: ConcurrentHashMap<String, LabelItem> = ConcurrentHashMap()
    val labelCache = mutableListOf<LabelItem>()
    private var cachedMasterId = 0

    private val previewLabels = CopyOnWriteArrayList<LabelItem>()
    /**
     * Snapshot of the master user's own labels, used to mark shared labels when another user's
     * card is parsed.
     */
    private val lastLoaded = CopyOnWriteArrayList<LabelItem>()

    fun switchUser(masterId: Int) {
        // The saved selection belongs to one master id, so it is dropped only when the id changes;
        // the fetch runs every time.
        if (cachedMasterId != masterId) {
            savedLabels.clear()
            cachedMasterId = masterId
        }
        LabelRepository.fetchLabelList { onLabelsLoaded(it) }
    }

    val changeEvent = MutableLiveData<Event<Int>>()

    fun notifyChanged(groupIndex: Int) {
        // Without an active observer nothing is posted, so the index is lost rather than delivered
        // later.
        if (changeEvent.hasActiveObservers()) {
            changeEvent.postValue(Event(groupIndex))
        }
    }

    fun refreshLastLoaded() {
        val list = loadUserLabels(MasterManager.getMasterId())
        lastLoaded.clear()
        lastLoaded.addAll(list)
    }

    val groups = mutableListOf<LabelGroup>()
    private fun onLabelsLoaded(result: HttpResult<MutableList<LabelGroup>?>) {
        if (!result.isSuccess || result.`object` == null) return
        // LabelViewModel locks on this same list when it reads groups.
        synchronized(groups){
            groups.clear()
            groups.addAll(result.`object`!! as Collection<LabelGroup>)
            labelsByName.clear()

            groups.forEach { g ->
                g.labels.forEach {
                    // usedCount is overwritten with the id of the group the label came from.
                    it.usedCount = g.groupId //Group id
                    labelsByName[it.labelName] = it
                    if (savedLabels.contains(it)) {
                        it.isEnabled = true
                    }
                }
            }
        }
    }

    /**
     * Parses the label signature stored on the user's card into label items.
     */
    fun loadUserLabels(userId: Int): List<LabelItem> {
        val result = mutableListOf<LabelItem>()
        val card = UserCardManager.getOrCreateCard(userId)
        val labelSign = card.labelSign
        // An empty or missing signature gives an empty list without parsing.
        if (TextUtils.isEmpty(labelSign)) return result
        try {
            val list1 = ArrayList<LabelItem>()
            val list2 = ArrayList<LabelItem>()
            val list3 = ArrayList<LabelItem>()
            // Only one status 2 entry survives: each later one replaces the earlier.
            var newest: LabelItem? = null
            // A different user id means another user's card is shown, so catalogue objects are
            // copied rather than changed.
            val isCheckMode = userId != MasterManager.getMasterId()
            val array = JSONArray(labelSign)
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i)
                if (obj != null) {
                    val id = obj.optInt("labelID")
                    var color = obj.optString("color", "")
                    val name = obj.optString("label")
                    val status = obj.optInt("module")

                    var labelItem = labelsByName[name]
                    //Customize a label when not using the cloud label
                    if (labelItem == null) {
                        // A status 2 name not in the catalogue gets a new item with a fixed
                        // colour, enabled at once.
                        if (status == 2) {
                            newest = LabelItem(0, name, "#FFE248", Int.MAX_VALUE, false, -1, 2)
                            newest.isEnabled = true
                        } else {
                            // Custom labels with no stored colour fall back to a grey default.
                            if (color.isEmpty()) {
                                color = "#cccccc"
                            }
                            list1.add(LabelItem(id, name, color, 0, status = status))
                        }
                        continue
                    }
                    if (isCheckMode) {
                        //When viewing other people's tags, you need to create a new object instead of using a cloud tag object.
                        labelItem =
                            LabelItem(id, labelItem.labelName, labelItem.color, labelItem.sortIndex, status = status)
                        var origin: LabelItem? = null
                        // Linear match by name against the master user's own labels; the first hit
                        // wins.
                        for (item in lastLoaded) {
                            if (item.labelName == name) {
                                origin = item
                                break
                            }
                        }
                        if (origin != null) {
                            labelItem.setChecked(true)
                            if (labelItem.status == 2) {
                                newest = labelItem
                            } else {
                                list3.add(labelItem)
                            }
                        } else {
                            if (labelItem.status == 2) {
                                newest = labelItem
                            } else {
                                list2.add(labelItem)
                            }
                        }
                    } else {
                        // For the master user the shared catalogue object itself is marked
                        // enabled.
                        labelItem.isEnabled = true
                        if (status == 2) {
                            newest = labelItem
                        } else {
                            list2.add(labelItem)
                        }
                    }
                }
            }
            // Order is labels shared with the master user, then other catalogue labels, then
            // custom ones, with the status 2 item put first. Example for the master user: entries
            // A (catalogue), B (custom), C (catalogue, status 2) give [C, A, B].
            result.addAll(list3)
            result.addAll(list2)
            result.addAll(list1)
            if (newest != null) {
                result.add(0, newest)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return result
    }



    /**
     * Writes the same keys that loadUserLabels reads, so saved output can be parsed back.
     */
    private fun toJsonArray(labels: List<LabelItem>): JSONArray {
        return try {
            val array = JSONArray()
            for (item in labels) {
                val obj = JSONObject()
                obj.put("labelID", item.id)
                obj.put("label", item.labelName)
                obj.put("color", item.color)
                obj.put("module", item.status)
                array.put(obj)
            }
            array
        } catch (e: JSONException) {
            e.printStackTrace()
            // Any JSON error yields an empty array instead of a partial one.
            JSONArray()
        }
    }

    fun clearSelection(label: LabelItem) {
        // Looks the label up by name, so the catalogue copy is cleared even when the caller holds
        // a separate copy.
        labelsByName[label.labelName]?.isEnabled = false
    }

    fun saveLabelList(selectedList: ArrayList<LabelItem>) {
        val array = toJsonArray(selectedList)
        UserRequests.setUserLabels(array)
    }

    @JvmStatic
    fun cornerRadii(context: Context, dp: Float): FloatArray {
        val px = ViewHelper.dp2px(context, dp).toFloat()
        // Eight equal values, one x/y pair for each of the four corners, as Android corner-radii
        // arrays expect.
        return floatArrayOf(px, px, px, px, px, px, px, px)
    }
}
