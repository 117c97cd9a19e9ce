/*
 * Immutable description of one desk item with its area, item type and layout resource. radiusType
 * defaults to RouletteBoardLayout.getKindZero(), and Java callers may leave it out.
 */
package app.roulette2

import android.graphics.Rect
import androidx.annotation.LayoutRes
import american.roulette.SeldeZaGameItem

data class RouletteRaiseDeskItem @JvmOverloads constructor(val desc: String, val raiseType: SeldeZaGameItem, val rect: Rect, @LayoutRes val layoutRes: Int, val radiusType: Int = RouletteBoardLayout.getKindZero())
