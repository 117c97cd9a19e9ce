/*
 * Abstract base that pairs an audio function name with its integer value.
 */
package app.audio3

abstract class AudioFunction constructor(
    private val funcName: String,
    private val value:Int
) {

    companion object {

    }

}
