/*
 * Holds the user and mount data for an entrance animation; the four-argument constructor leaves
 * the name and both timestamps empty.
 */
package mounts

/**
 * 坐骑入场动画信息数据类
 */
data class MountsAnimInfo(
    val userId: Int = 0,
    val userName: String = "",
    val wealth: Long = 0,
    val ornamentId: Int = 0,
    val ornamentName: String = "",
    val mp4Timestamp: String = "",
    val svgaTimestamp: String = ""
) {
    constructor(userId: Int, userName: String, wealth: Long, ornamentId: Int) :
        this(userId, userName, wealth, ornamentId, "", "", "")
}
