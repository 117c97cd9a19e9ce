package common.audio.audioroute

/**
 * Receives the device changes that AudioBroadcastManager sees and routes the audio again.
 */
interface AudioRouter {

    /** A Bluetooth headset connected. */
    fun routeToBluetoothDefault()

    /** The Bluetooth headset disconnected; a plugged wired headset is preferred next. */
    fun routeToPreferredWired()

    /** A wired headset was plugged in. */
    fun routeToWiredHeadsetIfAvailable()

    /** The wired headset was unplugged; a connected Bluetooth headset is preferred next. */
    fun routeToPreferred()
}
