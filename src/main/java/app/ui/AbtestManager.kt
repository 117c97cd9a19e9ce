package app.ui

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContext
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.BuildConfig

/**
 * Switches that depend on which group or region the user is in, and on how this install started
 * (fresh install or upgrade). The moment test group is assigned by the server at sign-in and kept
 * here; users registered outside region 1 count as overseas.
 */
class AbtestManager private constructor() {

    private val prefs: SharedPreferences
        get() = AppContext.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** In the moment test group: the moment list opens as its own screen. */
    fun isEnabled(): Boolean = prefs.getBoolean(KEY_MOMENT_GROUP, false)

    fun setEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_MOMENT_GROUP, enabled).apply()
    }

    /** Browse counts of the moment list are reported for the test group only. */
    fun isMomentBrowseEnabled(): Boolean = isEnabled()

    fun isOverseas(): Boolean = MasterManager.getMaster().getRegRegion() != 1

    /**
     * The stealth switch and state the server last sent, so only changes are applied.
     */
    class StealthSettings internal constructor(private val owner: AbtestManager) {

        fun getStealthFlag(): Int = owner.prefs.getInt(KEY_STEALTH_FLAG, 0)

        fun setStealthFlag(flag: Int) {
            owner.prefs.edit().putInt(KEY_STEALTH_FLAG, flag).apply()
        }

        fun getStealthState(): Int = owner.prefs.getInt(KEY_STEALTH_STATE, 0)

        fun setStealthState(state: Int) {
            owner.prefs.edit().putInt(KEY_STEALTH_STATE, state).apply()
        }

        fun isEnabled(): Boolean = owner.isEnabled()

        fun isOverseas(): Boolean = owner.isOverseas()
    }

    companion object {
        private const val PREFS = "abtest"
        private const val KEY_MOMENT_GROUP = "moment_group"
        private const val KEY_STEALTH_FLAG = "stealth_flag"
        private const val KEY_STEALTH_STATE = "stealth_state"
        private const val KEY_HANDLED_VERSION = "handled_version"

        @JvmField
        val INSTANCE = AbtestManager()

        @JvmField
        val instance = StealthSettings(INSTANCE)

        @JvmStatic
        fun isAbtestMomentEnabled(): Boolean = INSTANCE.isEnabled()

        private fun handledVersion(): Int = INSTANCE.prefs.getInt(KEY_HANDLED_VERSION, 0)

        /** No version has started on this device before: a fresh install. */
        fun isNewVersion(): Boolean = handledVersion() == 0

        fun markNewVersionHandled() {
            INSTANCE.prefs.edit().putInt(KEY_HANDLED_VERSION, BuildConfig.VERSION_CODE).apply()
        }

        /** An older version started here before this one. */
        fun isUpgrade(): Boolean = handledVersion() in 1 until BuildConfig.VERSION_CODE

        fun markUpgradeHandled() {
            INSTANCE.prefs.edit().putInt(KEY_HANDLED_VERSION, BuildConfig.VERSION_CODE).apply()
        }
    }
}
