/*
 * Maps an audio function name to its concrete AudioFunction subclass and passes the name and value
 * through.
 */
package app.audio3

import app.funcs.AudioFocusFunction
import app.funcs.ForceUseFunction
import app.funcs.ModeFunction
import app.funcs.SpeakerphoneFunction
import app.funcs.StreamSoloFunction

object AudioFunctionFactory {

    fun create(funcName: String, value: Int) : AudioFunction {
        // Matching is exact, so any unknown name or spelling variant yields an anonymous plain
        // AudioFunction instead of failing.
        return when(funcName) {
            "setForceUse" -> ForceUseFunction(funcName,value)
            "requestAudioFocus" -> AudioFocusFunction(funcName,value)
            "setSpeakerphoneOn" -> SpeakerphoneFunction(funcName,value)
            "setStreamSolo" -> StreamSoloFunction(funcName,value)
            "setMode" -> ModeFunction(funcName,value)
            else -> object : AudioFunction(funcName,value) {}
        }
    }

}
