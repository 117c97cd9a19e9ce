/*
 * Tracks which audio modules want call routing and applies the route for them on the main thread.
 * The public entry points post their work to mainHandler, so module changes and the routing they
 * trigger run on the main looper in posting order. listeningModuleMap keeps insertion order, and
 * its first entry is the current listener whose AudioRouteParam drives every routing decision.
 * Starting a module registers this object with AudioBroadcastManager and routes. Removing the last
 * module clears that registration and resets the speakerphone with SCO stopped.
 */
package common.audio.audioroute

import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import app.log.Log2

/**
 * 负责接管所有与音频路由相关的逻辑
 */
object VoiceCallAudioRouteController : BaseAudioRouteController(), AudioRouter {

    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * This map is written only inside tasks posted to mainHandler, and its insertion order decides
     * which module's parameters currentListener returns.
     */
    private val listeningModuleMap = LinkedHashMap<AudioModule, AudioRouteParam>()

    /**
     * Forces the speaker off whenever Bluetooth or a wired headset is present. For example,
     * isSpeaker true with a headset plugged calls routeModule(module, false), which later routes
     * to the headset. Because routeModule posts again, the route is applied one loop pass later,
     * after the module is checked again.
     */
    private fun updateModuleRoute(module: AudioModule, isSpeaker: Boolean) {
        routeModule(module, isSpeaker && !AudioBroadcastManager.isBluetoothConnected && !AudioBroadcastManager.isWiredHeadsetPlugged)
    }

    /**
     * Routes for the current listener, not for any particular module, and does nothing when none
     * is listening. Unlike routeAudio, a true isSpeaker here overrides connected Bluetooth or
     * headset devices.
     */
    private fun routeCurrentModule(isSpeaker: Boolean) {
        val currentListener = currentListener()
        currentListener?.let {
            if (isSpeaker) {
                routeToSpeaker()
            } else {
                if (AudioBroadcastManager.isBluetoothConnected) {
                    routeToBluetooth(currentListener.startScoListener.shouldStartSco())
                } else if (AudioBroadcastManager.isWiredHeadsetPlugged) {
                    routeToWiredHeadset()
                } else {
                    routeToEarpiece()
                }
            }
        }
    }

    @JvmStatic
    fun startListening(audioRouteParam: AudioRouteParam) {
        // Posting keeps this start ordered with stopListening calls regardless of the caller's
        // thread.
        mainHandler.post { startListener(audioRouteParam.module, audioRouteParam) }
    }

    private fun startListener(module: AudioModule, audioRouteParam: AudioRouteParam) {
        log("START_LISTENER: " + module.name)
        // Restarting a module already in the map replaces its parameters but keeps its original
        // position in the order.
        this.listeningModuleMap[module] = audioRouteParam
        for (listenerModule in this.listeningModuleMap.keys) {
            log("START_LISTENER: listening module = " + listenerModule.name)
        }
        AudioBroadcastManager.setListener(this)
        // Triggers routing through the first-started module, which is not necessarily the one just
        // added.
        onModuleReady(module)
    }

    @JvmStatic
    fun stopListening(module: AudioModule) {
        mainHandler.post { stopListener(module) }
    }

    private fun stopListener(module: AudioModule) {
        // Modules that are not listening are ignored. When the last one leaves,
        // resetSpeakerphoneRoute(true) also stops SCO if it is connected.
        if (listeningModuleMap.remove(module) != null) {
            log("STOP_LISTENER: " + module.name)
            if (listeningModuleMap.isEmpty()) {
                log("STOP_LISTENER: no listening module. reset now.")
                AudioBroadcastManager.clearListener()
                resetSpeakerphoneRoute(true)
            }
        }
    }

    @JvmStatic
    fun onModuleReady(module: AudioModule) {
        Log2.logStack("VoiceCallAudioRouteController", true)
        // The map lookup runs on the caller's thread, so a module whose startListening task has
        // not run yet is skipped. startListener calls this itself after adding the module.
        if (getListeningModule(module) != null) {
            mainHandler.post { applyCurrentRoute() }
        }
    }

    private fun applyCurrentRoute() {
        val audioRouteParam = currentListener()
        audioRouteParam?.let {
            // The device priority comes from routeAudio, with defaultSpeakerOn and the SCO choice
            // taken from the first-started module.
            routeAudio(audioRouteParam.defaultSpeakerOn, audioRouteParam.startScoListener.shouldStartSco())
        }
    }

    private fun getListeningModule(module: AudioModule): AudioRouteParam? {
        return listeningModuleMap[module]
    }

    private fun currentListener(): AudioRouteParam? {
        val collection = listeningModuleMap.values
        // Returns the earliest-inserted entry still present, because the map keeps insertion
        // order.
        return if (collection.isNotEmpty()) collection.first() else null
    }

    private fun log(content: String) {
        Log2.error("VoiceCallAudioRouteController", content)
    }

    @JvmStatic
    fun routeModule(module: AudioModule, isSpeaker: Boolean) {
        Log2.logStack("VoiceCallAudioRouteController", true)
        if (getListeningModule(module) != null) {
            // Only the module's membership is checked here; the posted routing still uses the
            // current listener's SCO preference.
            mainHandler.post { routeCurrentModule(isSpeaker) }
        }
    }

    @JvmStatic
    fun scheduleModuleRoute(module: AudioModule, isSpeaker: Boolean) {
        Log2.logStack("VoiceCallAudioRouteController", true)
        if (getListeningModule(module) != null) {
            mainHandler.post { updateModuleRoute(module, isSpeaker) }
        }
    }

    override fun routeToWiredHeadset() {
        val isBluetoothConnected = AudioBroadcastManager.isBluetoothConnected
        val isBluetoothScoConnected = AudioBroadcastManager.isBluetoothScoConnected
        val isWiredHeadsetPlugged = AudioBroadcastManager.isWiredHeadsetPlugged
        log("RouteToWiredHeadset: BluetoothConnected = $isBluetoothConnected, BluetoothScoConnected = $isBluetoothScoConnected, WiredHeadsetPlugged = $isWiredHeadsetPlugged")

        // Wired headset routing uses communication mode with SCO stopped and the speakerphone off.
        AudioDeviceUtils.setAudioMode(AudioManager.MODE_IN_COMMUNICATION)

        log("RouteToWiredHeadset: stopBluetoothSco.")
        AudioBroadcastManager.stopSco()

        AudioDeviceUtils.setSpeakerphoneOnAndNotify(false)
        log("RouteToWiredHeadset: speakerphoneOn false.")
    }

    override fun routeToBluetooth(shouldStartSco: Boolean) {
        log("RouteToBluetooth: isStartSco = $shouldStartSco")
        val isBluetoothConnected = AudioBroadcastManager.isBluetoothConnected
        val isBluetoothScoConnected = AudioBroadcastManager.isBluetoothScoConnected
        val isWiredHeadsetPlugged = AudioBroadcastManager.isWiredHeadsetPlugged
        log("RouteToBluetooth: BluetoothConnected = $isBluetoothConnected, BluetoothScoConnected = $isBluetoothScoConnected, WiredHeadsetPlugged = $isWiredHeadsetPlugged")

        // The audio mode follows the SCO choice: MODE_IN_COMMUNICATION with SCO and MODE_NORMAL
        // without it.
        AudioDeviceUtils.setAudioMode(if (shouldStartSco) AudioManager.MODE_IN_COMMUNICATION else AudioManager.MODE_NORMAL)
        if (shouldStartSco) {
            // Skips startSco when SCO is already connected or a start is pending, so repeated
            // routing does not issue a second start.
            if (!AudioBroadcastManager.isBluetoothScoConnected) {
                if (!AudioBroadcastManager.isStartingSco()) {
                    log("RouteToBluetooth: startBluetoothSco.")
                    AudioBroadcastManager.startSco()
                } else {
                    log("RouteToBluetooth: Trying start bluetooth sco.")
                }
            } else {
                log("RouteToBluetooth: Bluetooth SCO is connected.")
            }
        } else {
            log("RouteToBluetooth: stopBluetoothSco.")
            AudioBroadcastManager.stopSco()
        }

        // The speakerphone is turned off on both SCO branches.
        AudioDeviceUtils.setSpeakerphoneOnAndNotify(false)
        log("RouteToBluetooth: speakerphoneOn false.")
    }

    override fun routeToBluetoothDefault() {
        // Does nothing when no module is listening.
        currentListener()?.let {
            routeToBluetooth(it.startScoListener.shouldStartSco())
        }
    }

    override fun routeToWiredHeadsetIfAvailable() {
        // Does nothing when no module is listening.
        currentListener()?.let {
            routeToWiredHeadset()
        }
    }

    override fun routeToSpeaker() {
        val isBluetoothConnected = AudioBroadcastManager.isBluetoothConnected
        val isBluetoothScoConnected = AudioBroadcastManager.isBluetoothScoConnected
        val isWiredHeadsetPlugged = AudioBroadcastManager.isWiredHeadsetPlugged
        log("RouteToSpeaker: BluetoothConnected = $isBluetoothConnected, BluetoothScoConnected = $isBluetoothScoConnected, WiredHeadsetPlugged = $isWiredHeadsetPlugged")

        // The speaker is the only route here that switches to MODE_NORMAL without Bluetooth; the
        // earpiece and wired headset routes use MODE_IN_COMMUNICATION.
        AudioDeviceUtils.setAudioMode(AudioManager.MODE_NORMAL)

        log("RouteToSpeaker: stopBluetoothSco.")
        AudioBroadcastManager.stopSco()

        AudioDeviceUtils.setSpeakerphoneOnAndNotify(true)
        log("RouteToSpeaker: speakerphoneOn true.")
    }

    override fun routeToEarpiece() {
        val isBluetoothConnected = AudioBroadcastManager.isBluetoothConnected
        val isBluetoothScoConnected = AudioBroadcastManager.isBluetoothScoConnected
        val isWiredHeadsetPlugged = AudioBroadcastManager.isWiredHeadsetPlugged
        log("RouteToEarpiece: BluetoothConnected = $isBluetoothConnected, BluetoothScoConnected = $isBluetoothScoConnected, WiredHeadsetPlugged = $isWiredHeadsetPlugged")

        AudioDeviceUtils.setAudioMode(AudioManager.MODE_IN_COMMUNICATION)

        log("RouteToEarpiece: stopBluetoothSco.")
        AudioBroadcastManager.stopSco()

        AudioDeviceUtils.setSpeakerphoneOnAndNotify(false)
        log("RouteToEarpiece: speakerphoneOn false.")
    }

    /**
     * This route ignores a wired headset. For example, with a headset plugged, no Bluetooth and
     * defaultSpeakerOn true, it routes to the speaker.
     */
    override fun routeToPreferred() {
        val currentListener = currentListener()
        currentListener?.let {
            if (AudioBroadcastManager.isBluetoothConnected) {
                routeToBluetooth(currentListener.startScoListener.shouldStartSco())
            } else if (currentListener.defaultSpeakerOn) {
                routeToSpeaker()
            } else {
                routeToEarpiece()
            }
        }
    }

    /**
     * This is the mirror of routeToPreferred: it ignores Bluetooth, so with Bluetooth connected,
     * no headset and defaultSpeakerOn false, it routes to the earpiece.
     */
    override fun routeToPreferredWired() {
        val currentListener = currentListener()
        currentListener?.let {
            if (AudioBroadcastManager.isWiredHeadsetPlugged) {
                routeToWiredHeadset()
            } else if (currentListener.defaultSpeakerOn) {
                routeToSpeaker()
            } else {
                routeToEarpiece()
            }
        }
    }

}
