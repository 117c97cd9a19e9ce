/*
 * StreamSoloFunction hands its name and value straight to AudioFunction.
 */
package app.funcs

import app.audio3.AudioFunction

class StreamSoloFunction(funcName: String, value: Int) : AudioFunction(funcName, value)
