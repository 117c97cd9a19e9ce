package app.farm.backpack

/**
 * The config of one farm backpack item, as stored in the backpack config table: its type, icon
 * file and description.
 */
data class FarmBackpackConfig(
    val itemId: Int = 0,
    val itemType: Int = 0,
    val iconFileName: String = "",
    val desc: String = ""
)
