/*
 * A named, ordered list of audio functions that addFunction appends in call order.
 */
package app.audio3

class AudioOperation constructor(
    val name: String = "",
    private val functions: MutableList<AudioFunction> = mutableListOf()
) {
    fun addFunction(function: AudioFunction) {
        this.functions.add(function)
    }
    companion object {

    }

}
