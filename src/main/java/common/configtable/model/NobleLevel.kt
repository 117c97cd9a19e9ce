/*
 * Holds one row of the noble level config table. A row has a level, startInclude and endNotInclude
 * bounds, display fields, ripple ids and a privilege bitmask. hasPrivilege tests that mask one bit
 * at a time using the bit positions in NoblePrivilege.
 */
package common.configtable.model

import androidx.annotation.Keep

/**
 * 贵族配置表数据
 */
@Keep
data class NobleLevel(
    val level: Int = 0,
    val startInclude: Int = 0,
    val endNotInclude: Int = 0,
    val guaranteed: Int = 0,
    val title: String? = "",
    val iconName: String? = "",
    val bgColor: String = "",
    val privilege: Long = 0,
    val rippleIds: List<Int> = emptyList()
) {


    /**
     * Shifts privilege right by the enum's bit and tests the lowest bit. For example, privilege 5
     * (binary 101) is true for STEALTH and EXCLUSIVE_GIFT but false for NAMEPLATE.
     * FULL_SERVER_BROADCAST reads bit 10, so it needs a value such as 1024.
     */
    fun hasPrivilege(privilegeIndex: NoblePrivilege): Boolean {
        return (privilege ushr privilegeIndex.bit and 1L) == 1L
    }

    /**
     * 贵族特权列表
     */
    enum class NoblePrivilege(val bit: Int) {
        /**
         * 设置隐身权限
         */
        STEALTH(0),

        /**
         * 免费升级昵称铭牌
         */
        NAMEPLATE(1),

        /**
         * 专属充值礼物
         */
        EXCLUSIVE_GIFT(2),

        /**
         * 房间贵族专属聊天表情
         */
        ROOM_NOBLE_EMOJI(3),

        /**
         * 房间贵族资料页面外观
         */
        ROOM_PROFILE_SKIN(4),

        /**
         * 房间贵族上下麦水波纹
         */
        ROOM_SEAT_RIPPLE(5),

        /**
         * 房间贵族1V1客服
         */
        ROOM_1V1_CUSTOMER_SERVICE(6),

        /**
         * 房间上麦切换动画
         */
        ROOM_SEAT_CHG_ANIM(7),

        /**
         * 房间贵族坐骑
         */
        ROOM_NOBLE_MOUNT(8),

        /**
         *全服通告特权
         */
        FULL_SERVER_BROADCAST(10);
    }

    companion object {
        /**
         * Produces the same values as calling the constructor with no arguments.
         */
        fun createEmpty(): NobleLevel {
            return NobleLevel(0, 0, 0, 0, "", "", "", 0L, emptyList())
        }
    }
}
