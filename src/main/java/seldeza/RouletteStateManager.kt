/*
 * Keeps the wheel's live state in state flows: the latest state result, the spin position and a
 * spinning flag. countFlow emits the step only when it differs from the previous one, so changes
 * to other fields of the state emit nothing there. reset returns every flow to the idle values
 * used at construction.
 */
package seldeza

import american.roulette.SeldeZaStateResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * 美式轮盘状态管理器
 * 
 * 负责管理美式轮盘的状态信息，包括：
 * - 轮盘状态数据
 * - 当前步骤
 * - 转轮位置
 * - 轮盘转动状态
 */
class RouletteStateManager {
    
    // 轮盘状态
    val stateFlow = MutableStateFlow(
        SeldeZaStateResult(
            step = 0,
            duration = 0,
            isStop = 0,
            reason = 0,
            list = emptyList(),
            reciveTime = 0
        )
    )
    
    // 当前步骤
    val countFlow: Flow<Int> = stateFlow.map { it.step }.distinctUntilChanged()
    
    // 转轮位置
    val spinIndex = MutableStateFlow(0)
    
    // 是否正在转动
    val isSpinningFlow = MutableStateFlow(false)
 
    /**
     * 设置轮盘状态
     */
    fun setState(rouletteStateResult: SeldeZaStateResult) {
        stateFlow.value = rouletteStateResult
    }
    
    /**
     * 设置转轮位置
     */
    fun setSpinIndex(wheelPosition: Int) {
        spinIndex.value = wheelPosition
    }
    
    /**
     * 重置所有状态
     */
    fun reset() {
        // These are the same idle values stateFlow starts with. Keep both places in step if the
        // idle state changes.
        stateFlow.value = SeldeZaStateResult(
            step = 0,
            duration = 0,
            isStop = 0,
            reason = 0,
            list = emptyList(),
            reciveTime = 0
        )
        
        spinIndex.value = 0
        // No method in this class sets isSpinningFlow apart from reset. Other writers go through
        // the public flow.
        isSpinningFlow.value = false
    }
}
