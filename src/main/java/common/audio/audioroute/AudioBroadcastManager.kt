/*
 * Tracks which audio outputs are present by listening for wired-headset plug, Bluetooth adapter,
 * Bluetooth connection and SCO audio broadcasts, keeping a flag for each and asking the registered
 * AudioRouter to reroute when a headset appears or disappears. init() registers the receiver and
 * then probes the current device state, because the receiver drops the sticky broadcast replayed
 * at registration. Set the listener before init(), or the initial routing calls go nowhere and
 * only the flags change. startSco() and stopSco() drive the SCO link, and the receiver retries a
 * failed SCO start up to ten times.
 */
package common.audio.audioroute

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import app.callback.MediaPermissionCompat
import app.context.AppContext
import app.log.Log2

object AudioBroadcastManager {

    private val audioManager: AudioManager = AppContext.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var bluetoothConnected = false
    private var bluetoothScoConnected = false
    private var wiredHeadsetPlugged = false
    /**
     * Counts retries of the current SCO start; it is reset to 0 when SCO connects or when the
     * attempt is given up.
     */
    private var scoTryCount = 0
    /**
     * True while a SCO start requested through startSco() is pending; the receiver retries only
     * while it is set, so any path that clears it stops further retries.
     */
    private var startingSco = false
    private var listener: AudioRouter? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Registering for sticky actions such as the headset plug replays the last such
            // broadcast at once; it is ignored here because init() reads the current device state
            // directly.
            if (isInitialStickyBroadcast) {
                return
            }

            val action = intent.action ?: return
            when (action) {
                Intent.ACTION_HEADSET_PLUG -> {
                    log("======\u2228\u2228\u2228 Intent.ACTION_HEADSET_PLUG \u2228\u2228\u2228======")
                    // The extra is 1 when plugged; a missing extra defaults to 0 and is handled as
                    // an unplug.
                    val state = intent.getIntExtra("state", 0)
                    log("ACTION_HEADSET_PLUG state: " + if (state == 1) "Plugged" else "unPlugged")
                    logOutputDevices()
                    if (state == 1) {
                        onWiredHeadsetPlugged()
                    } else {
                        onWiredHeadsetUnplugged()
                    }

                    log("======\u2227\u2227\u2227 Intent.ACTION_HEADSET_PLUG \u2227\u2227\u2227======")
                }

                AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED -> {
                    log("======\u2228\u2228\u2228 AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED \u2228\u2228\u2228======")
                    val status =
                        intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)
                    log(
                        "ACTION_SCO_AUDIO_STATE_UPDATED state: " + AudioStateStrings.getScoAudioStateName(
                            status
                        )
                    )
                    // Other states, such as connecting, fall through with no change.
                    when (status) {
                        AudioManager.SCO_AUDIO_STATE_CONNECTED -> {
                            onScoConnected()
                        }
                        // A disconnect also arrives after stopSco(); it retries only when
                        // startingSco is still set, so a deliberate stop just resets the counters.
                        AudioManager.SCO_AUDIO_STATE_DISCONNECTED, AudioManager.SCO_AUDIO_STATE_ERROR -> {
                            retryOrFailScoStart()
                        }
                    }

                    log("======\u2227\u2227\u2227 AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED \u2227\u2227\u2227======")
                }

                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    log("======\u2228\u2228\u2228 BluetoothAdapter.ACTION_STATE_CHANGED \u2228\u2228\u2228======")
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                    log("ACTION_STATE_CHANGED state: " + AudioStateStrings.getAdapterStateName(state))
                    // Only the off transitions matter here; a headset that returns after the
                    // adapter turns on is reported through the connection-state action.
                    if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF) {
                        onBluetoothDisconnected()
                    }

                    log("======\u2227\u2227\u2227 BluetoothAdapter.ACTION_STATE_CHANGED \u2227\u2227\u2227======")
                }

                BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED -> {
                    log("======\u2228\u2228\u2228 BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED \u2228\u2228\u2228======")
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1)
                    log("ACTION_CONNECTION_STATE_CHANGED state: " + AudioStateStrings.getProfileStateName(state))
                    logOutputDevices()
                    // Connecting, disconnecting and a missing extra (-1) reach neither branch.
                    when (state) {
                        BluetoothProfile.STATE_CONNECTED -> {
                            onBluetoothConnected()
                        }
                    }
                    when (state) {
                        BluetoothProfile.STATE_DISCONNECTED -> {
                            onBluetoothDisconnected()
                        }
                    }
                    log("======\u2227\u2227\u2227 BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED \u2227\u2227\u2227======")
                }
            }
        }
    }

    @JvmStatic
    fun init() {
        log("======\u2228\u2228\u2228 AudioOutputManager#Init \u2228\u2228\u2228======")
        // The receiver is registered before the probes below, so a change that lands between them
        // is still delivered.
        registerReceiver()
        logOutputDevices()

        // Bluetooth headset maybe already connected at init.
        if (AudioDeviceUtils.isBluetoothA2dpOn()) {
            log("Bluetooth headset connected.")
            onBluetoothConnected()
        } else {
            log("Bluetooth headset disconnected.")
        }

        // Wired headset maybe already plugged at init.
        if (AudioDeviceUtils.isWiredHeadsetOn()) {
            log("Wired headset plugged.")
            onWiredHeadsetPlugged()
        } else {
            log("Wired headset unplugged.")
        }
        log("======\u2227\u2227\u2227 AudioOutputManager#Init \u2227\u2227\u2227======")
    }

    /**
     * Every message goes out at error level under one tag.
     */
    private fun log(message: String) {
        Log2.error("AudioBroadcast", message)

    }

    private fun onBluetoothConnected() {
        bluetoothConnected = true
        listener?.routeToBluetoothDefault()
    }

    private fun onBluetoothDisconnected() {
        // Clearing startingSco means the next SCO disconnect broadcast ends the retry loop instead
        // of starting SCO again.
        startingSco = false
        bluetoothConnected = false
        listener?.routeToPreferredWired()
    }

    /**
     * Marks the SCO link up and ends the start attempt; it logs the current flags but does not
     * call the listener.
     */
    private fun onScoConnected() {
        bluetoothScoConnected = true
        startingSco = false
        scoTryCount = 0
        log("BluetoothConnected = " + bluetoothConnected + ", " +
                "BluetoothScoConnected = " + bluetoothScoConnected + ", " +
                "WiredHeadsetPlugged = " + wiredHeadsetPlugged)
    }

    private fun retryOrFailScoStart() {
        bluetoothScoConnected = false
        // Example: the first failure runs with scoTryCount 0, retries and leaves it at 1; the
        // failure seen with a count of 10 gives up, so one start request gets at most ten retries.
        if (startingSco && scoTryCount < 10) {
            log("Try start sco again. tryCount = $scoTryCount")
            startSco()
            scoTryCount++
        } else {
            log("Start sco fail. tryCount = $scoTryCount")
            log("BluetoothConnected = " + bluetoothConnected + ", " +
                    "BluetoothScoConnected = " + bluetoothScoConnected + ", " +
                    "WiredHeadsetPlugged = " + wiredHeadsetPlugged)
            scoTryCount = 0
            startingSco = false
        }
    }

    private fun onWiredHeadsetPlugged() {
        wiredHeadsetPlugged = true
        listener?.routeToWiredHeadsetIfAvailable()
    }

    private fun onWiredHeadsetUnplugged() {
        wiredHeadsetPlugged = false
        listener?.routeToPreferred()
    }

    private fun logOutputDevices() {
        // getDevices needs API 23 (M); older versions only log that the list is unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            for (i in devices.indices) {
                val device = devices[i]
                log("devices[" + i + "].getId = " + device.id + ", " +
                        "name = " + device.productName + ", " +
                        "getType = " + device.type)
            }
        } else {
            log("SDK_VERSION: < M, Unable to get output device information.")
        }
    }

    @JvmStatic
    fun setListener(listener: AudioRouter) {
        AudioBroadcastManager.listener = listener
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()

        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG)
        // When this check passes, the flag-taking overload is used and the receiver is marked
        // exported; otherwise the two-argument overload is used.
        if (MediaPermissionCompat.isAndroid13OrLater()) {
            AppContext.appContext.registerReceiver(
                receiver,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            AppContext.appContext.registerReceiver(receiver, intentFilter)
        }

    }

    fun startSco() {
        try {
            // Set before the calls so the SCO broadcasts that follow count as part of this
            // attempt; reset in the catch so a thrown call leaves no retry pending.
            startingSco = true
            with(audioManager) {
                setBluetoothScoOn(true)
                startBluetoothSco()
            }
        } catch (e: Exception) {
            startingSco = false
            log("AudioManager#startBluetoothSco() occur error! msg: ${e.message}")
        }

    }

    fun stopSco() {
        // Cleared first so the disconnect broadcast caused by the stop does not take
        // retryOrFailScoStart's retry path.
        startingSco = false
        try {
            with(audioManager) {
                stopBluetoothSco()
                setBluetoothScoOn(false)
            }
        } catch (e: Exception) {
            log("AudioManager#stopBluetoothSco() occur error! msg: ${e.message}")
        }
    }

    @JvmStatic
    fun clearListener() {
        listener = null
    }

    /**
     * Read-only views of flags that are written only by the receiver callbacks and init().
     */
    val isBluetoothConnected: Boolean
        get() = bluetoothConnected
    val isBluetoothScoConnected: Boolean
        get() = bluetoothScoConnected

    fun isStartingSco(): Boolean {
        return startingSco
    }

    val isWiredHeadsetPlugged: Boolean
        get() = wiredHeadsetPlugged
}
