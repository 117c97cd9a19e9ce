/*
 * Single shared holder that wires the view model, state manager and config manager together, and
 * provides reset, help URL and logging helpers.
 */
package seldeza

import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.config.ServerConfig
import app.log.Log2

object RouletteManager {
    
    /**
     * The view model is bound to this scope, which has its own Job on Default. reset leaves the
     * scope untouched.
     */
    private var scope = CoroutineScope(Job() + Dispatchers.Default)
    
    // 核心组件
    val viewModel = RouletteViewModel2(scope)
    val stateManager = RouletteStateManager()
    val configManager = RouletteConfigManager()
    
    // 配置常量
    val maxBet = 10
    
    /**
     * 获取帮助文档地址
     */
    fun getHelpUrl(): String {
        return ServerConfig.getBaseUrl() + "/help/roulette"
    }
    
    /**
     * 重置所有状态
     */
    fun reset() {
        viewModel.reset()
        stateManager.reset()
        configManager.onCleared()
    }
    
    /**
     * 日志输出
     */
    fun log(msg: String) {
        Log2.error("SeldeZa ",msg)
    }
}
