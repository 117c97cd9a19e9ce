/*
 * Reports whether Bluetooth A2DP or wired headsets are present and wraps a few AudioManager
 * setters. Below Android M the presence checks read AudioManager's boolean flags; from M on they
 * scan the output device list for matching types. The setters catch any exception and log it
 * instead of throwing, so a failed call leaves the earlier audio state in place.
 */
package common.audio.audioroute

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import cn.velmeria.common.torvedor.utils.MessageProxy
import app.context.AppContext
import app.log.Log2
import request.CallRequest

object AudioDeviceUtils {
    private val audioManager: AudioManager = AppContext.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @JvmStatic
    fun isBluetoothA2dpOn(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            audioManager.isBluetoothA2dpOn
        } else {
            val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            // Returns on the first A2DP output; an empty list gives false.
            for (device in devices) {
                if (device.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                    return true
                }
            }
            false
        }
    }

    @JvmStatic
    fun isWiredHeadsetOn(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            audioManager.isWiredHeadsetOn
        } else {
            val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            for (device in devices) {
                // Both wired headset and wired headphone types count; other outputs, such as USB,
                // are not checked.
                if (device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || device.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                ) {
                    return true
                }
            }
            false
        }
    }

    @JvmStatic
    fun logMessage(message: String?) {
        Log2.error("AudioOutputManager", message)
    }

    @JvmStatic
    fun setAudioMode(mode: Int) {
        try {
            audioManager.mode = mode
        } catch (e: Exception) {
            logMessage("setMode occur an error: ${e.message}")
        }
    }

    @JvmStatic
    fun setSpeakerphoneOnAndNotify(on: Boolean) {
        try {
            // If setting the speakerphone throws, the two calls below are skipped, so they run
            // only after a successful change.
            audioManager.isSpeakerphoneOn = on
            CallRequest.speakerOn(on)
            MessageProxy.sendMessage(40000048, on)
        } catch (e: Exception) {
            logMessage("setSpeakerphoneOn occur an error: ${e.message}")
        }
    }

    /**
     * Same as setSpeakerphoneOnAndNotify, but without the CallRequest call or the message.
     */
    @JvmStatic
    fun setSpeakerphoneOn(on: Boolean) {
        try {
            audioManager.isSpeakerphoneOn = on
        } catch (e: Exception) {
            logMessage("setSpeakerphoneOn occur an error: ${e.message}")
        }
    }

    @JvmStatic
    fun isAndroid11Plus(): Boolean {
        // Android 11 is API level 30 (R).
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }
}
