package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRegistry {

    private val gateKeepersByApp: ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> =
        ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    /**
     * 查询一个 appId 下的所有开关：
     *   - 如果这个 appId 从来没有被加载过，则返回 null
     *   - 否则返回一个 List<GateKeeper>（可能为空）
     */
    fun getGateKeepers(appId: String): MutableList<GateKeeper>? {
        val gateKeeperMap = gateKeepersByApp.get(appId) ?: return null

        // Returns a new list each time, so callers can change it without touching the cache. Its
        // order follows the map, not the input list.
        val list: MutableList<GateKeeper> = ArrayList<GateKeeper>(gateKeeperMap.size)
        for (entry in gateKeeperMap.entries) {
            list.add(entry.value)
        }
        return list
    }

    /**
     * 缓存这个 appId 的所有开关（按名称存放），替换之前的缓存。
     *
     * @param appId             应用 ID
     * @param gateKeeperList    这个 appId 对应的所有 GateKeeper 列表
     */
    fun setGateKeepers(appId: String, gateKeeperList: MutableList<GateKeeper>) {
        val map = ConcurrentHashMap<String, GateKeeper>()
        for (bean in gateKeeperList) {
            // A later entry with the same name overwrites an earlier one. For example, two "x"
            // entries keep the last.
            map.put(bean.name, bean)
        }

        // The map is fully built before it replaces the old one, so readers never see a partly
        // filled set.
        gateKeepersByApp.put(appId, map)
    }

}
