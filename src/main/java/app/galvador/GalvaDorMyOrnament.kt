package app.galvador

/**
 * 用户拥有的装饰品信息
 */
data class GalvaDorMyOrnament(
    val ornamentId: Int = 0,
    val ornamentType: Int = 0,
    val duration: Int = 0,
    val endDT: Int = 0
)
