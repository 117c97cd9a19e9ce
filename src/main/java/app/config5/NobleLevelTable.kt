/*
 * Parses an XML pull stream of level elements into an in-memory list of NobleLevel entries and
 * answers lookups against it. bindData clears the list and refills it from the given parser, so
 * every query reflects the most recent bind. getLevelByValue maps a numeric value to the entry
 * whose half-open range contains it, and the icon, bubble and privilege queries all go through
 * that lookup. findLevelForRippleId finds the first entry listing a ripple id, then walks back
 * toward lower indices to the nearest entry whose small ripple NobleLottieFiles reports as
 * available.
 */
package app.config5

import android.text.TextUtils
import androidx.annotation.DrawableRes
import cn.velmeria.lmkit.ui.ViewHelper
import common.configtable.model.NobleLevel
import common.configtable.model.NobleLevel.NoblePrivilege
import app.config.base.ViewItem
import app.context.AppContext
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.noble.NobleLottieFiles
import java.io.IOException

/**
 * 贵族特权级别配置表
 */
class NobleLevelTable : ViewItem() {
    /**
     * Only parseLevels fills this list, and only bindData clears it. When it holds more than one
     * entry after parsing, it is sorted by ascending level, and the backward scan in
     * findLevelForRippleId relies on that order.
     */
    private val levels: MutableList<NobleLevel> = ArrayList()
    /**
     * Splits the string on underscores, so "3_7_12" gives [3, 7, 12]. A non-numeric piece throws
     * NumberFormatException, which parseLevels catches, so parsing stops at that element.
     */
    private fun parseRippleIds(s: String): List<Int> {
        val results = ArrayList<Int>()
        for (_s in s.split("_")) {
            results.add(_s.toInt())
        }
        return results
    }

    private fun parseLevels(xpp: XmlPullParser) {
        try {
            var evt = xpp.next()
            // The first next() moves past the parser's current position. The loop then runs event
            // by event until the current tag name equals noble-levels, ignoring case. Text events
            // have no name, so they never end the loop.
            while (!"noble-levels".equals(xpp.name, ignoreCase = true)) {
                if (evt == XmlPullParser.START_TAG && xpp.name.equals("level", ignoreCase = true)) {
                    val startInclude = xpp.getAttributeValue(null, "startInclude")
                    val endNotIncludeLimit = xpp.getAttributeValue(null, "endNotInclude")
                    val endNotInclude = xpp.getAttributeValue(null, "endNotInclude")
                    val title = xpp.getAttributeValue(null, "title")
                    val level = xpp.getAttributeValue(null, "level")
                    val privilege = xpp.getAttributeValue(null, "privilege")
                    val iconName = xpp.getAttributeValue(null, "iconName")
                    val bgColor = xpp.getAttributeValue(null, "bgcolor")
                    val rippleId = xpp.getAttributeValue(null, "rippleId")
                    // Missing or empty attributes fall back to defaults. The start and level
                    // values become 0, and the limit becomes 999999999, so a band without an upper
                    // bound still matches large values.
                    val endNotIncludeInt = if (!TextUtils.isEmpty(startInclude)) startInclude.toInt() else 0
                    val endNotIncludeLimitInt = if (!TextUtils.isEmpty(endNotIncludeLimit)) endNotIncludeLimit.toInt() else 999999999
                    val levelInt = if (!TextUtils.isEmpty(level)) level.toInt() else 0
                    val endNotIncludeSuuplementary = if (!TextUtils.isEmpty(endNotInclude)) endNotInclude.toInt() else 0
                    val privilegeLong = if (!TextUtils.isEmpty(privilege)) privilege.toLong() else 0L
                    val ripples: List<Int> = if (!TextUtils.isEmpty(rippleId)) parseRippleIds(rippleId) else emptyList()
                    levels.add(NobleLevel(
                            levelInt,
                            endNotIncludeInt,
                            endNotIncludeLimitInt,
                            endNotIncludeSuuplementary,
                            title,
                            iconName,
                            bgColor,
                            privilegeLong,
                            ripples))
                }
                evt = xpp.next()
            }
            if (levels.size > 1) {
                levels.sortWith(Comparator { o1: NobleLevel, o2: NobleLevel -> compareValues(o1.level, o2.level) })
            }
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getTitle(): String {
        return "noble-levels"
    }

    override fun getType(): Int {
        return levels.size
    }

    override fun bindData(data: Any?) {
        // Clearing first makes each bind replace the table rather than append to it.
        levels.clear()
        // A failed cast throws here, outside the try block in parseLevels.
        parseLevels(data as XmlPullParser)
    }

    override fun getCount(): Int {
        return 2
    }

    /**
     * 有无隐身权限
     */
    fun hasStealthPrivilege(nobleLevel: Int): Boolean {
        return hasPrivilegeAt(NoblePrivilege.STEALTH, nobleLevel)
    }

    @DrawableRes
    fun getNobleIconResId(nobleLevel: Int): Int {
        // Resolves a drawable id from the level's iconName and returns 0 when the name is empty.
        val level = getLevelByValue(nobleLevel)
        return if (!TextUtils.isEmpty(level.iconName)) {
            ViewHelper.getDrawableIdWithName(AppContext.getAppContext(), level.iconName)
        } else 0
    }

    /**
     * 根据rippleId查找可用的贵族特权级别
     * @param rippleId rippleId
     * @return [NobleLevel]
     */
    fun findLevelForRippleId(rippleId: Int): NobleLevel {
        if (rippleId <= 0 || levels.isEmpty()) {
            return NobleLevel.createEmpty()
        }
        var levelForRipple: NobleLevel? = null
        for (level in levels) {
            if (level.rippleIds.contains(rippleId)) {
                levelForRipple = level
                break
            }
        }
        val base = levelForRipple ?: NobleLevel.createEmpty()
        var nextIndex = levels.indexOf(base)
        // Example: the id matches no entry, so the scan starts from the highest-sorted entry.
        if (nextIndex == -1) { // 未找到 直接从最后一个向上查找
            nextIndex = levels.size - 1
        }
        // 向上找 最近的一个可用的特权
        var usefulPrivilege: NobleLevel? = null
        // Example: ripple 7 is listed at index 2, but indices 2 and 1 lack a small ripple while
        // index 0 has one, so index 0 is returned.
        for (i in nextIndex downTo 0) {
            val level = levels[i]
            if (NobleLottieFiles.INSTANCE.isSmallRippleAvailable(level.level)) {
                usefulPrivilege = level
                break
            }
        }
        return usefulPrivilege ?: NobleLevel.createEmpty()
    }

    @DrawableRes
    fun getNobleBubbleResId(nobleLevel: Int): Int {
        val level = getLevelByValue(nobleLevel)
        return if (level.hasPrivilege(NoblePrivilege.ROOM_PROFILE_SKIN)) {
            // The resource name is built from the level number, so level 3 looks up
            // "room_user_dialog_skin_noble_level_3".
            ViewHelper.getDrawableIdWithName(AppContext.getAppContext(), "room_user_dialog_skin_noble_level_" + level.level)
        } else 0
    }

    /***
     * 根据值获取对应的等级
     * @param value 当前的值
     * @return NobleLevel
     */
    @Synchronized
    fun getLevelByValue(value: Int): NobleLevel {
        if (levels.isEmpty()) {
            return NobleLevel()
        }
        for (level in levels) {
            // The range is half-open. With startInclude 100 and endNotInclude 500, the value 100
            // matches but 500 does not. The first match in list order wins.
            if (value >= level.startInclude && value < level.endNotInclude) {
                return level
            }
        }
        // A value outside every range falls back to the last entry, which is the highest level
        // once the list is sorted.
        return levels[levels.size - 1]
    }

    /**
     * 根据权限索引和值获取对应的贵族权限有无
     *
     * @param privilegeIndex [NoblePrivilege]
     * @param value 值
     * @return 有/无
     */
    fun hasPrivilegeAt(privilegeIndex: NoblePrivilege, value: Int): Boolean {
        val level = getLevelByValue(value)
        return level != null && level.hasPrivilege(privilegeIndex)
    }

    companion object
}
