/*
 * Loads the family week box configuration once register is called, reorders it on an IO coroutine
 * and publishes it in a StateFlow read through getConfigState.
 */
package app.family.response

import app.api.FamilyWeekBoxApi
import app.api.HttpResult
import app.config.ServerConfig
import app.family2.FamilyBoxResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object FamilyBoxManager {

    /**
     * Holds null until a config with boxes arrives, and goes back to null whenever a later load
     * fails or has no boxes.
     */
    private val configState = MutableStateFlow<FamilyBoxResult?>(null)

    fun register() {
        FamilyWeekBoxApi.loadFamilyWeekBoxCfg(::loadConfig)
    }

    /**
     * 获取宝箱配置信息
     */
    fun getConfigState(): MutableStateFlow<FamilyBoxResult?> = configState

    /**
     * 宝箱帮助手册链接
     */
    fun getHelpUrl() = "${ServerConfig.getH5Host()}/help/family_box"

    private fun loadConfig(result: HttpResult<FamilyBoxResult>) {
        GlobalScope.launch(Dispatchers.IO) {
            // Boxes end in ascending weekCombatPoints order and rewards in ascending cfgId order,
            // then the lowest box's first valueType 2 reward moves to index 0, e.g. cfgIds 1, 2, 3
            // with 3 of type 2 become 3, 1, 2.
            val state = result.getObject()?.takeIf { it.boxList.isNotEmpty() }?.also { config ->
                // 宝箱按周战绩排序，宝箱内的奖励按配置 ID 排序
                config.boxList.sortedBy { it.weekCombatPoints }.also {
                    config.boxList = it
                }.forEach {
                    it.rewardList = it.rewardList.sortedBy { reward -> reward.cfgId }.toMutableList()
                }

                /**
                 * 第一个宝箱里的奖励，valueType 为 2 的奖励展示到第一项
                 */
                val reward = config.boxList.first().rewardList
                if (reward.isNotEmpty()) {
                    reward.firstOrNull {
                        it.valueType == 2
                    }?.run {
                        reward.remove(this)
                        reward.add(0, this)
                    }
                }
            }
            configState.value = state
        }
    }
}
