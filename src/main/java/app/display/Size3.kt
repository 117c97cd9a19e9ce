/*
 * Immutable width, height and depth triple, where depth defaults to zero.
 */
package app.display

class Size3(
    val width: Int,
    val height: Int,
    val depth: Int = 0
)
