/*
 * Maps the integer role codes used in member data to named roles with localized display names.
 */
package family.model

import androidx.annotation.Keep

import cn.velmeria.pengpeng.R

import app.context.AppContext

@Keep
enum class FamilyRole(val field: Int) {
    None(0),
    DeputyChief(1),
    Patriarch(2);

    /**
     * Looked up through AppContext on each read; None yields an empty string.
     */
    val nameString: String
        get() {
            return when (this) {
                Patriarch -> {
                    AppContext.getString3(R.string.vst_string_family_role_owner)
                }

                DeputyChief -> {
                    AppContext.getString3(R.string.vst_string_family_deputy_chief_name)
                }

                else -> {
                    ""
                }
            }
        }

    companion object {
        /**
         * Scans the three values in turn; any unknown code, such as 5, falls back to None rather
         * than failing.
         */
        fun findByField(field: Int): FamilyRole {
            for (frs in values()) {
                if (frs.field == field) {
                    return frs
                }
            }
            return None
        }

        @JvmStatic
        fun find(field: Int): FamilyRole {
            return findByField(field)
        }
    }
}
