/*
 * Holds the roulette item list plus the selected index that RoulettePayloadFactory compares with
 * each position.
 */
package app.roulette.update

import app.data.HasData

/** 轮盘配置数据 */
data class RouletteConfigUpdateData(
    /** 选择对应的配置id */
    val selectedInt: Int = 0,
    @JvmField
    val data: List<Int> = listOf(),
): HasData<Int> {
    override fun getData(): List<Int> = data
}
