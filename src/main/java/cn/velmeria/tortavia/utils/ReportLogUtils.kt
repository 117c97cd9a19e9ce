/*
 * Reports beauty option changes to analytics. initLast stores a snapshot of an option's tags and
 * level. reportLast then reports only if the same option comes back with a different level, and
 * afterwards it clears the snapshot.
 */
package cn.velmeria.tortavia.utils

import cn.velmeria.tortavia.analyze.TortaViaAnalyze
import cn.velmeria.tortavia.model.BeautyOption
import cn.velmeria.tortavia.model.NoneOption

/**
 * 上报日志辅助类
 */
object ReportLogUtils {

    var beautyTag: String? = null
    var optionTag: String? = null
    var beautyLevel: Float? = null

    /**
     * 记录当前选项，供 [reportLast] 对比
     */
    fun initLast(option: BeautyOption?) {
        beautyTag = option?.beautyTag
        optionTag = option?.optionTag
        beautyLevel = option?.beautyLevel
    }

    /**
     * 随美颜发生改变上报
     */
    fun reportCur(option: BeautyOption?) {
        // Null and none selections are never reported.
        if (option == null || option is NoneOption) return
        TortaViaAnalyze.action(option)
    }

    /**
     * 随美颜发生改变上报
     */
    fun reportLast(option: BeautyOption?) {
        if (option != null
            && option.beautyTag == beautyTag
            && option.optionTag == optionTag
            && option.beautyLevel != beautyLevel
        ) {
            TortaViaAnalyze.action(option)
            // Clearing the snapshot leaves the stored tags null, and no option's tags equal null.
            // Later level changes therefore go unreported until initLast runs again.
            initLast(null)
        }
    }
}
