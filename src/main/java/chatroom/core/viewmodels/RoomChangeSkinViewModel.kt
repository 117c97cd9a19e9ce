/*
 * Backs a room skin picker by reading the skin list, selected id and synthesis progress from the
 * current room's manager, holding wealth in LiveData, and tracking applied skins in the shared
 * RoomSkinConfigManager state flow. buildAdapterData merges these into one adapter snapshot.
 * applySkinById appends to the shared flow, and isSkinSelected reads that flow back.
 * fetchUserHonor refreshes wealth, and getMelriTo requests a reward by id and reports success on
 * the UI thread.
 */
package chatroom.core.viewmodels

import android.util.SparseIntArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import api.sync.sync
import app.api.HttpResult
import app.chatroom.RoomUIManager
import app.coroutine2.launchSafely
import app.skin.RoomSkinConfigManager
import backpack.lock.SkinIdList
import backpack.lock.SkinIdModel
import backpack.lock.SkinInfo
import chatroom.core.adapter.RoomChangeSkinAdapter
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.utils.clone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import request.MelriToRequests
import app.common.HonorCache
import melrito.GetMelriToResult

class RoomChangeSkinViewModel : ViewModel() {

    /**
     * Shared flow, so a write in applySkinById is seen by skinLiveData observers and by
     * isSkinSelected.
     */
    private val skinFlow = RoomSkinConfigManager.skinConfigState

    val skinLiveData = skinFlow.asLiveData()

    /**
     * Captured once at construction; if it is null, the three LiveData below are null and select
     * and fetch calls do nothing.
     */
    private val skinManager = RoomUIManager.getRoomInfo()

    /**
     * 皮肤列表
     */
    val skinListLiveData = skinManager?.skinListLiveData

    /**
     * 当前用户使用的皮肤id
     */
    val skinIdLiveData = skinManager?.selectedSkinIdLiveData

    /**
     * 皮肤合成进度
     */
    val effectMapLiveData = skinManager?.progressLiveData

    /**
     * 财富值
     */
    val wealthLiveData = MutableLiveData(HonorCache.getMyHonor().wealth)

    /**
     * 构建RecyclerView适配器数据
     */
    fun buildAdapterData(): RoomChangeSkinAdapter.UpdateData {
        val skins = ArrayList<SkinInfo>()
        skinListLiveData?.value?.forEach {
            val isUnlocked = it.unlocked
            val isSelect = isSkinSelected(it.skinId)
            // Entries whose unlocked flag already equals their selection state are reused. Others
            // go through clone, or a fresh SkinInfo if that returns null, and get unlocked set to
            // the selection state, so unlocked true with an id absent from skinFlow becomes false.
            if (isUnlocked == isSelect) {
                skins += it
            } else {
                val newSkin = clone(it) ?: SkinInfo()
                newSkin.unlocked = isSelect
                skins += newSkin
            }
        }
        // Missing values fall back to empty progress, selected id 0 and wealth 0.
        return RoomChangeSkinAdapter.UpdateData(
            skins,
            effectMapLiveData?.value ?: SparseIntArray(),
            skinIdLiveData?.value ?: 0,
            wealthLiveData.value ?: 0L
        )
    }

    fun selectSkin(skin: SkinInfo) {
        skinManager?.select(skin)
    }

    fun applySkinById(skinId: Int?) {
        val skinList = skinListLiveData?.value ?: return
        // The lookup matches configId, but the skinId of the match is what gets stored. A null or
        // unmatched id returns without changing the flow.
        val selectedSkin = skinList.find { skinId != null && it.configId == skinId } ?: return
        val list = arrayListOf<SkinIdModel>()
        // A new list is assigned, so the state flow receives a new SkinIdList. Duplicates are not
        // checked, so applying the same skin twice appends it twice.
        list.addAll(skinFlow.value.list)
        list.add(SkinIdModel(selectedSkin.skinId))
        skinFlow.value = SkinIdList(list)
    }

    private fun isSkinSelected(skinId: Int) = skinFlow.value.containsSkinId(skinId)

    fun saveSkins() {
        skinManager?.fetchSkins()
    }

    fun fetchUserHonor() {
        viewModelScope.launch {
            val honor = withContext(Dispatchers.IO) {
                HonorCache.getHonorSync(MasterManager.getMasterId(), 0)
            }
            val wealth = honor.wealth
            // Only assigns on change, so observers are not notified of an unchanged wealth value.
            if (wealthLiveData.value != wealth) {
                wealthLiveData.value = wealth
            }
        }
    }

    fun getMelriTo(id: Int, function: ((result: GetMelriToResult) -> Unit)?) {
        viewModelScope.launchSafely(Dispatchers.IO) {
            // Uses a fixed sync key. As in the nameplate calls, the callback runs only on success
            // with a non-null payload.
            val request = sync<HttpResult<GetMelriToResult>?>("key_get_wealth_reward") {
                MelriToRequests.instance.requestMelriTo(id)
            }
            val data = request ?: HttpResult<GetMelriToResult>(false)
            if (data.isSuccess) {
                val result = data.`object` ?: return@launchSafely
                Dispatcher.runOnUiThread {
                    function?.invoke(result)
                }
            }
        }
    }
}
