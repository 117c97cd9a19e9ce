/*
 * Exposes GameBoxManager's box config and box info flows as LiveData so the UI can observe them.
 */
package chatroom.rolldice.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import game.sicbo.GameBoxManager

/**
 * @Description 骰子游戏宝箱数据
 */
class GameBoxViewModel : ViewModel() {

    private val stateFlow = GameBoxManager.boxConfig
    val state = stateFlow.asLiveData()

    private val resultFlow = GameBoxManager.boxInfo

    val result = resultFlow.asLiveData()

}
