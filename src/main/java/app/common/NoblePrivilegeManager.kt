/*
 * Fetches a user's current ornament from the server and posts the matching noble level row from
 * the config table to a LiveData.
 */
package app.common

import androidx.lifecycle.MutableLiveData
import api.sync.sync
import app.config.base.ConfigTableManager
import app.config5.NobleLevelTable
import cn.velmeria.lmkit.utils.Combo2
import common.configtable.model.NobleLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import request.OrnamentApi

object NoblePrivilegeManager {
    fun queryNobleLevel(rippleId: Int, liveData: MutableLiveData<NobleLevel>) {
        // Runs on the main dispatcher, so setting liveData.value directly is allowed.
        GlobalScope.launch(Dispatchers.Main.immediate) {
            val combo = sync<Combo2<Int, Int>?>(getTransactionKey(rippleId)) {
                OrnamentApi.queryCurOrnament(rippleId)
            }

            combo ?: return@launch

            ConfigTableManager.getTable(NobleLevelTable::class.java)?.let { table ->
                if (combo.v1 == 0) {
                    liveData.value = table.findLevelForRippleId(combo.v2)
                }
            }
        }
    }

    @get:Synchronized
    @set:Synchronized
    var cachedLevel = 0

    fun getTransactionKey(rippleId: Int) = "QUERY_CUR_ORNAMENT_TRANSACTION_KEY_$rippleId"
}
