/*
 * Exposes the family box config from FamilyBoxManager and fetches two server results on IO
 * coroutines through sync with transaction keys: the family's opened-box list and the result of
 * opening a box. Results are stored in MutableStateFlows that are also exposed as LiveData. A
 * failed request leaves the previous value untouched, so observers get no signal on error. Boxes
 * are identified by their weekCombatPoints.
 */
package family.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.api.HttpResult
import family.FamilyTransactionRequest
import app.family2.BoxOpenList
import app.family2.BoxOpenResult
import app.family2.FamilyBoxResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import request.FamilyRequests
import app.family.response.FamilyBoxManager
import api.sync.sync

/**
 * 家族宝箱
 */
class FamilyBoxViewModel : ViewModel() {

    /**
     * asLiveData collects only while observed, so getBoxInfo and getFamilyBoxIds return null until
     * something observes getBoxInfoLive.
     */
    private val boxInfo =
        FamilyBoxManager.getConfigState().asLiveData()

    private val openList = MutableStateFlow<BoxOpenList?>(null)
    private val openListLive = openList.asLiveData()

    private val openBox = MutableStateFlow<BoxOpenResult?>(null)
    private val openBoxLive = openBox.asLiveData()

    fun getFamilyBoxIds(): List<Int>? {
        return boxInfo.value?.boxList?.map { it.weekCombatPoints }
    }

    fun openFamilyBox(boxId: Int, userName: String, newRecord: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            val key = FamilyTransactionRequest.openFamilyBoxKey(boxId)
            val result =
                sync<HttpResult<BoxOpenResult>?>(key) {
                    FamilyRequests.openFamilyBox(boxId, userName, newRecord)
                } ?: HttpResult(false)
            if (result.isSuccess) {
                // StateFlow does not re-emit a value equal to the current one, so a repeated
                // identical result does not notify observers again.
                openBox.value = result.`object`
            }
        }
    }

    fun getBoxInfo(): FamilyBoxResult? {
        return boxInfo.value
    }
    fun getBoxInfoLive() = boxInfo
    /**
     * This reads the LiveData copy, which stays null unless openListLive is observed, whereas
     * getOpenListFlow().value holds the latest result.
     */
    fun getOpenList() = openListLive.value
    fun getOpenListFlow() = openList
    fun getOpenListLive() = openListLive
    fun getOpenBoxFlow() = openBox
    fun getOpenBoxLive() = openBoxLive

    fun loadMyFamilyBoxOpenList(familyId: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            val key = FamilyTransactionRequest.myFamilyBoxOpenListKey()
            val result = sync<HttpResult<BoxOpenList>?>(key) {
                FamilyRequests.getMyFamilyBoxOpenList(familyId)
            } ?: HttpResult(false)
            if (result.isSuccess) {
                openList.value = result.`object`
            }
        }
    }

    /**
     * Matches on weekCombatPoints widened to Long and returns that entry's cfgId. For example,
     * points 500 with an entry {500, cfgId 3} gives 3, and it returns -1 if the list is not loaded
     * or nothing matches.
     */
    fun indexOfOpenBox(weekCombatPoints: Int): Int {
        return openList.value?.openList
            ?.firstOrNull { it.weekCombatPoints == weekCombatPoints.toLong() }?.cfgId?:-1
    }
}
