/*
 * Holds the random-match waiting flag and time. The waiting time is read once from config when the
 * class loads, with 180 as the fallback. The speaker setter saves the choice and also applies it
 * to the earpiece audio router.
 */
package app.call;

import common.audio.AudioComponents;

import app.settings.SettingsStore;

import app.config3.ConfigKey;

/**
 * 随机匹配等待状态
 */
public class RandomMatchWaiting {
    public static int randomMatchWaitingTime = 180;
    private static boolean waiting = false;

    static {
        randomMatchWaitingTime = ConfigKey.getIntValue(ConfigKey.RANDOM_MATCH_WAITING_TIME,180);
    }

    public static void setAudioRouteSpeaker(boolean status) {
        SettingsStore.setRandomMatchSingleSpeaker(status);
        AudioComponents.getEarpieceAudioRouter().setSpeakerOn(status);
    }

    public static boolean isWaiting() {
        return waiting;
    }
}
