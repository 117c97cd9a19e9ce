/*
 * Helpers over a skin config: a completeness check and a key-to-colour map.
 */
package backpack.lock

val SkinConfig.isComplete get() = colorConfigs.isNotEmpty() && fileConfigs.isNotEmpty()

/**
 * If a key repeats, the later colour wins, so [(a,red),(a,blue)] gives {a=blue}.
 */
fun List<ColorConfig>.toKeyColorMap() = map { it.key to it.color }.toMap()
