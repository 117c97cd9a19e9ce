/*
 * Maps an integer phase code to a FamilyBattlePhase, and fromField returns None for any code that
 * no entry matches.
 */
package family.model

import androidx.annotation.Keep

@Keep
enum class FamilyBattlePhase(val field: Int) {
    None(0), Ready(1), PK(2);

    companion object {
        fun fromField(field: Int): FamilyBattlePhase {
            values().forEach {
                if (it.field == field) {
                    return it
                }
            }
            return None
        }
    }
}
