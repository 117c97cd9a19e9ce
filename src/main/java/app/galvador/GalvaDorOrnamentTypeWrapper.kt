/*
 * Pairs an ornament type with a mutable string of unlockable ornament ids.
 */
package app.galvador

data class GalvaDorOrnamentTypeWrapper(
    var canUnlockOrnamentIds: String = "",
    val ornamentTypeData: GalvaDorOrnamentType = GalvaDorOrnamentType()
)
