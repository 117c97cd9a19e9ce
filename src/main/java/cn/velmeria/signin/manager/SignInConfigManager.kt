/*
 * Keeps the sign-in reward configuration in memory, grouped by sign-in count. init first fills the
 * map from the local database table, then asks the web API; a successful reply replaces the map
 * and is written back to the database. Both sources go through one synchronized rebuild.
 */
package cn.velmeria.signin.manager

import app.api.TaskWebApi
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.signin.model.SignInRewardInfo
import database.DbConfig
import app.db.SignInRewardTable
import java.util.concurrent.ConcurrentHashMap

object SignInConfigManager {

    val signInRewardConfigTable = ConcurrentHashMap<Int, List<SignInRewardInfo>>()

    @Synchronized
    private fun saveSigInRewardConfig(list : List<SignInRewardInfo>){
        val sigInRewardConfig = list.groupBy { it.signInNum }
        // Clearing first drops any sign-in count missing from the new list.
        signInRewardConfigTable.clear()
        sigInRewardConfig.values.forEach {
            val sortedByType = it.sortedByDescending { rewardInfo -> rewardInfo.type }
            // sortedBy is stable, so rewards with the same rewardId keep descending type order.
            val sortedById = sortedByType.sortedBy { rewardInfo -> rewardInfo.rewardId }
            // groupBy never yields an empty group, so it[0] exists.
            signInRewardConfigTable[it[0].signInNum] = sortedById
        }
    }

    fun init() {
        val config = DatabaseManager.getDataTable(DbConfig::class.java, SignInRewardTable::class.java)
        if (config != null){
            val sigInRewardConfig = config.loadRewards()
            if (sigInRewardConfig != null){
                saveSigInRewardConfig(sigInRewardConfig)
            }
        }
        TaskWebApi.getSignInRewardConfig { result ->
            val sigInRewardConfig = result.`object`
            // On a failed or empty reply, the map keeps the database data.
            if (result.isSuccess && sigInRewardConfig != null) {
                saveSigInRewardConfig(sigInRewardConfig)
                val dataTable = DatabaseManager.getDataTable(DbConfig::class.java, SignInRewardTable::class.java)
                dataTable?.saveRewards(result.`object` as List<SignInRewardInfo>)
            }
        }
    }

    /**
     * Returns a copy of the groups, in the map's iteration order rather than sorted by sign-in
     * count.
     */
    fun obtainSignInRewardConfigValues() = signInRewardConfigTable.values.toList()
}
