package cn.velmeria.tortavia.utils

/**
 * 美颜使用的缓存
 */
object TabCache {

    /**
     * 当前美颜类型页
     */
    var curTab: Int = 0

    /**
     * 贴纸父路径
     */
    var stickerParentPath: String = ""
}
