/*
 * Picks an audio output by fixed priority and resets the speakerphone state afterwards. The
 * per-device steps come from the routeTo methods that subclasses such as
 * VoiceCallAudioRouteController supply, and device state is read from AudioBroadcastManager.
 */
package common.audio.audioroute

import android.content.Context
import android.media.AudioManager
import app.context.AppContext
import audio.CallTrace

abstract class BaseAudioRouteController : AudioRouteListener {

    private val audioManager: AudioManager =
        AppContext.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * 路由音频的方式
     *
     * @param isSpeaker        当前是否为扬声器模式
     * @param shouldStartSco    是否启用蓝牙
     */
    fun routeAudio(isSpeaker: Boolean, shouldStartSco: Boolean) {
        // Bluetooth beats a wired headset, which beats the speaker flag, so isSpeaker true with a
        // headset plugged still goes to the headset; shouldStartSco only matters on the Bluetooth
        // branch.
        if (AudioBroadcastManager.isBluetoothConnected) {
            routeToBluetooth(shouldStartSco)
        } else if (AudioBroadcastManager.isWiredHeadsetPlugged) {
            routeToWiredHeadset()
        } else if (isSpeaker) {
            routeToSpeaker()
        } else {
            routeToEarpiece()
        }
    }


    /**
     *
     * 重置扬声器状态，进行下次扬声器路由。
     *
     * @param shouldStopBluetoothSco 是否断开蓝牙 SCO 连接
     */
    fun resetSpeakerphoneRoute(shouldStopBluetoothSco: Boolean) {
        AudioDeviceUtils.setAudioMode(AudioManager.MODE_NORMAL)
        if (shouldStopBluetoothSco) {
            if (AudioBroadcastManager.isBluetoothScoConnected) {
                AudioBroadcastManager.stopSco()
            }
        }
        // Speakerphone ends up on only when neither Bluetooth nor a wired headset is present.
        AudioDeviceUtils.setSpeakerphoneOn(!AudioBroadcastManager.isBluetoothConnected && !AudioBroadcastManager.isWiredHeadsetPlugged)
    }

    companion object {
        @JvmStatic
        fun resetRouteState() {
            if (!AudioBroadcastManager.isBluetoothConnected && !AudioBroadcastManager.isWiredHeadsetPlugged) {
                CallTrace.trace("reset")
            }
        }
    }
}
