/*
 * Holds the chosen bet and the fetched sicbo config. querySicboCfg runs in a global background
 * coroutine. It sends the request through sync under the config transaction key. Only on success
 * does it publish the config and invoke the callback, both on the UI thread.
 */
package game.sicbo

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import app.api.HttpResult
import app.coroutine2.launchSafely
import app.dice.RollDiceConfigResult
import api.sync.sync
import request.SicboApi
import cn.velmeria.common.torvedor.thread.Dispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import rolldice.TransactionKeys

class RollDiceConfigManager {

    val defaultBet = 10
    val betOptions = intArrayOf(10, 20, 50, 100, 200, 500, 1000)
    /**
     * The bet starts at defaultBet, which is also the first entry of betOptions; resetBet restores
     * it.
     */
    val bet = MutableStateFlow(defaultBet)
    val sicboConfig = MutableStateFlow<RollDiceConfigResult?>(null)

    fun clear() {

    }

    fun querySicboCfg(callback: ((RollDiceConfigResult?) -> Unit)?) {
        GlobalScope.launchSafely(Dispatchers.Default) {
            var result = sync<HttpResult<RollDiceConfigResult>?>(
                TransactionKeys.getConfigKey(),
                onSend = { SicboApi.querySicboCfg() }
            )

            // A null reply is turned into a failed result, so the success check below skips it.
            if(null == result){
                result = HttpResult(false)
            }

            // On failure nothing is stored and the callback is never invoked.
            if(result.isSuccess){
                val config = result.`object`
                Dispatcher.runOnUiThread {
                    sicboConfig.value = config
                    callback?.invoke(config)
                }
            }

        }
    }

    fun resetBet() {
        bet.value = defaultBet
    }
}
