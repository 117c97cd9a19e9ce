/*
 * Maps each MoleType to the raw hit sound and the SVGA asset paths used when a mole stays or is
 * hit; every when is exhaustive with no else, so a new MoleType stops this from compiling until a
 * branch is added.
 */
package app.solnero

import androidx.annotation.RawRes
import cn.velmeria.pengpeng.R
import solnero.models.MoleType

object MoleAssets {
    @RawRes
    @JvmStatic
    fun getHitSoundRes(moleType: MoleType): Int = when (moleType) {
        MoleType.Normal, MoleType.Fast -> R.raw.solnero_hit_default
        MoleType.Helmet -> R.raw.solnero_hit_helmet
    }

    @JvmStatic
    fun getHitAnimPath(moleType: MoleType, hits: Int): String = when (moleType) {
        MoleType.Normal -> "svga/solnero/normal_hitanim.svga"
        MoleType.Fast -> "svga/solnero/fast_hitanim.svga"
        // Below MoleType.Helmet.hitCount the first helmet animation plays, at or above it the
        // second; e.g. if hitCount were 2, hits 1 gives helmet_hitanim_1 and hits 2 gives
        // helmet_hitanim_2.
        MoleType.Helmet -> if (hits < MoleType.Helmet.hitCount) {
            "svga/solnero/helmet_hitanim_1.svga"
        } else {
            "svga/solnero/helmet_hitanim_2.svga"
        }
    }

    @JvmStatic
    fun getStayAnimPath(moleType: MoleType): String = when (moleType) {
        MoleType.Normal -> "svga/solnero/normal_stay.svga"
        MoleType.Fast -> "svga/solnero/fast_stay.svga"
        MoleType.Helmet -> "svga/solnero/helmet_stay.svga"
    }
}
