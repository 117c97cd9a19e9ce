/*
 * Formatting and view-binding helpers for family screens: compact number and badge-count text,
 * badge drawable lookup by level, server page URLs, localized remaining-time and cooldown strings,
 * and asynchronous filling of name and age views from a user card. Each function stands alone with
 * no shared state; the string and drawable helpers read resources through the application context.
 */
package family.ui

import app.config.ServerConfig
import app.context.AppContext
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import com.ruffian.library.widget.RTextView
import common.ui.UserDisplayHelper
import family.model.Family
import family.model.FamilyUpdateInfo
import java.lang.ref.WeakReference
import java.math.RoundingMode
import java.text.DecimalFormat

object FamilyViewUtils {
    @JvmStatic
    fun formatCount(count: Long): String {
        if (count < 1000) {
            return count.toString()
        }

        val decimal = DecimalFormat("#.#").apply { roundingMode = RoundingMode.DOWN }
        return when {
            count < 1000_000 -> decimal.format(count / 1000f) + "K"
            count < 1000_000_000 -> decimal.format(count / 1000_000f) + "M"
            else -> decimal.format(count / 1000_000_000f) + "B"
        }
    }

    @JvmStatic
    @DrawableRes
    fun getBadgeDrawableId(level: Int): Int {
        // Out-of-range levels are clamped to 0..12, so level 15 looks up
        // "ic_family_badge_level_12"; the id comes from a name lookup, not a compile-time
        // reference.
        val level = clampLevel(level)
        return ViewHelper.getDrawableIdWithName(
            AppContext.getAppContext(),
            "ic_family_badge_level_${level}"
        )
    }

    @JvmStatic
    @DrawableRes
    fun getSmallBadgeDrawableId(level: Int): Int {
        val level = clampLevel(level)
        return ViewHelper.getDrawableIdWithName(
            AppContext.getAppContext(),
            "ic_family_badge_level_${level}_small"
        )
    }

    private fun clampLevel(level: Int): Int {
        return if (level < 0) {
            0
        } else if (level > 12) {
            12
        } else {
            level
        }
    }

    fun getFamilyBattleUrl(): String {
        return "${ServerConfig.getBaseUrl()}/family/family_battle"
    }

    fun getFamilyHelpUrl(): String {
        return "${ServerConfig.getBaseUrl()}/help/family"
    }

    @JvmStatic
    fun formatExpireTime(leftTime: Int): String {
        val leftTimeMs = leftTime * 1000L
        val day = leftTimeMs / (24 * 60 * 60 * 1000)
        if (day > 0) {
            return AppContext.getFormattedString(
                R.string.vst_string_family_level_expire_time_day,
                day.toString()
            )
        }
        val hour = leftTimeMs / (60 * 60 * 1000)
        if (hour > 0) {
            return AppContext.getFormattedString(
                R.string.vst_string_family_level_expire_time_hour,
                hour.toString()
            )
        }
        // Anything under a minute, including zero or negative input, is shown as 1 minute.
        val minute = (leftTimeMs / (60 * 1000)).let {
            if (it <= 0) {
                1
            } else {
                it
            }
        }
        return AppContext.getFormattedString(
            R.string.vst_string_family_level_expire_time_minute,
            minute.toString()
        )
    }

    /**
     * format badge, if count <= 0, return "--", if count > 99, return "99+", else return count.
     * @param count
     * @return String
     */
    @JvmStatic
    fun formatBadgeCount(count: Int): String {
        return when {
            count <= 0 -> "--"
            count > 99 -> "99+"
            else -> count.toString()
        }
    }

    @JvmStatic
    fun bindUserCard(
        userId: Int,
        nameTv: AppCompatTextView,
        ageTv: RTextView? = null,
        isSameItem: (userId: Int) -> Boolean = { true },
        completeUnit: (userCard: UserCard?) -> Unit = {}
    ) {
        // Weak references let the asynchronous query finish without keeping the views alive;
        // cleared views are simply skipped.
        val nameTextWeakReference = WeakReference(nameTv)
        val ageTvWeakReference = ageTv?.run { WeakReference(this) }

        UserDisplayHelper.queryUserInfo(
            userId,
            { userCard, userHonor ->
                if (userCard != null && !isSameItem(userCard.userId)) {
                    return@queryUserInfo
                }
                if (userCard != null) {
                    nameTextWeakReference.get()?.text = ParseIOSEmoji.getSmallFaceString(userCard.userName)
                    ageTvWeakReference?.get()?.text = DateUtil.birthdayToAge(userCard.birthday).toString()
                } else {
                    // Without a card the user id stands in for the name and the age text is set to
                    // "1".
                    nameTextWeakReference.get()?.text = userId.toString()
                    ageTvWeakReference?.get()?.text = "1"
                }
                // The age view is selected in every case except a non-null card whose genderType
                // is 1.
                ageTvWeakReference?.get()?.isSelected = !(userCard != null && userCard.genderType == 1)

                completeUnit(userCard)
            }, 2
        )
    }

    fun toFamilyUpdateInfo(family: Family): FamilyUpdateInfo {
        return FamilyUpdateInfo(
            familyID = family.familyID,
            familyName = family.familyName,
            familyAvatar = family.familyAvatar,
            familyNotice = family.familyNotice,
            familyBackground = family.familyBackground
        )
    }

    fun formatApplyCooldown(cooldown: Long): String {
        // cooldown is in milliseconds and is rounded up to whole hours: 5400000 ms (1.5 h) leaves
        // a remainder, so 1 + 1 = 2 hours.
        val hour =
            if (cooldown % (60 * 60 * 1000) > 0) {
                cooldown / (60 * 60 * 1000) + 1
            } else {
                cooldown / (60 * 60 * 1000)
            }
        return AppContext.getFormattedString(
            R.string.vst_string_family_toast_can_not_apply,
            hour.let {
                // Zero or negative cooldowns compute to 0 or less hours, and are shown as 1 hour.
                if (it > 0) {
                    it
                } else {
                    1
                }
            }.toString()
        )
    }
}
