/*
 * Five read-only properties report whether the app's current language is Arabic, Indonesian,
 * Japanese, Vietnamese or Chinese. Each read looks up the app's resource configuration again,
 * takes its first locale and compares the ISO language code with a fixed value. Nothing is cached,
 * so a configuration change shows on the next read. Any exception thrown during the lookup yields
 * false.
 */
package app.locale

import android.os.Build
import app.context.AppContext
import java.util.Locale

/**
 * 语言检测：读取应用当前配置的首选语言并判断语种。
 * 读取失败时一律返回 false。
 */
object LocaleChecker {

    val isArabic: Boolean
        get() = try {
            // On API 24 and up only the first entry of the locale list counts, so a user who lists
            // Arabic second still reads as false.
            val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AppContext.getAppContext().resources.configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                AppContext.getAppContext().resources.configuration.locale
            }
            // Only the language is compared, so regional variants such as ar-EG and ar-SA both
            // match.
            locale.language == "ar"
        } catch (_: Exception) {
            false
        }

    val isIndonesian: Boolean
        get() = try {
            val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AppContext.getAppContext().resources.configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                AppContext.getAppContext().resources.configuration.locale
            }
            // Indonesian is matched by the legacy code in, the form java.util.Locale has long
            // reported for it.
            locale.language == "in"
        } catch (_: Exception) {
            false
        }

    val isJapanese: Boolean
        get() = try {
            val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AppContext.getAppContext().resources.configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                AppContext.getAppContext().resources.configuration.locale
            }
            locale.language == "ja"
        } catch (_: Exception) {
            false
        }

    val isVietnamese: Boolean
        get() = try {
            val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AppContext.getAppContext().resources.configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                AppContext.getAppContext().resources.configuration.locale
            }
            locale.language == "vi"
        } catch (_: Exception) {
            false
        }

    val isChinese: Boolean
        get() = try {
            val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AppContext.getAppContext().resources.configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                AppContext.getAppContext().resources.configuration.locale
            }
            // Script and region are ignored, so simplified and traditional Chinese both match.
            locale.language == "zh"
        } catch (_: Exception) {
            false
        }
}
