/*
 * Holds the American roulette config and the bet-chip state in state flows, and fetches the config
 * in the background. queryConfig sends the request through sync under the config transaction key.
 * On success it publishes the result to configFlow and then to the callback, both on the UI
 * thread. emitSelectedBet puts the default chip back into betFlow.
 */
package seldeza

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import american.roulette.SeldeZaConfigResult
import app.api.HttpResult
import app.coroutine2.launchSafely
import api.sync.sync
import cn.velmeria.common.torvedor.thread.Dispatcher
import rouletteapi.RouletteTransactionKeys
import kotlinx.coroutines.flow.MutableStateFlow
import request.SeldeZaRequest

/**
 * 美式轮盘配置管理器
 * 
 * 负责管理美式轮盘的配置信息，包括：
 * - 筹码选项和当前选中的筹码
 * - 配置数据的查询和缓存
 * - 配置状态的管理
 */
class RouletteConfigManager {
    
    // 配置状态
    val configFlow = MutableStateFlow<SeldeZaConfigResult?>(null)
    
    // 选中的筹码状态
    val betFlow = MutableStateFlow(10)
    
    // 可选的筹码数组
    val betOptions = intArrayOf(10, 20, 50, 100, 200, 500, 1000)
    
    // 默认选中的筹码
    val selectedBet = 10

    /**
     * 查询美式轮盘配置
     */
    fun queryConfig(callback: ((SeldeZaConfigResult) -> Unit)?) {
        GlobalScope.launchSafely(Dispatchers.Default) {
            // 无返回结果时按失败处理
            val result = sync<HttpResult<SeldeZaConfigResult>?>(RouletteTransactionKeys.getConfigKey()) {
                SeldeZaRequest.queryConfig()
            } ?: HttpResult(false)
            // On failure nothing is published, configFlow keeps its old value and the callback is
            // never called.
            if (result.isSuccess) {
                // On success the payload must be an SeldeZaConfigResult, or this cast
                // throws.
                val config = result.`object` as SeldeZaConfigResult
                // configFlow is set before the callback runs, so the callback can read the new
                // value from the flow.
                Dispatcher.runOnUiThread {
                    configFlow.value = config
                    callback?.invoke(config)
                }
            }
        }
    }

    /**
     * 发射筹码状态
     */
    fun emitSelectedBet() {
        // selectedBet is fixed at 10, so this always resets betFlow to 10 and drops any chip
        // chosen earlier.
        betFlow.value = selectedBet
    }
    
    fun onCleared() {
    }
}
