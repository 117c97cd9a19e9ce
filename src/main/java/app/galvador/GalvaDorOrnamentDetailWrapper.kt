/*
 * Mutable pairing of an ornament detail with unlock state, unlock condition and days.
 */
package app.galvador

data class GalvaDorOrnamentDetailWrapper(
    var unlockState: Int = 1,
    var unlockCondition: Int = 0,
    val ornamentDetail: GalvaDorOrnamentDetail = GalvaDorOrnamentDetail(),
    var days: Int = 0,
)
