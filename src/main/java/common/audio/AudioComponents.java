/*
 * Hands out one shared instance of each of seven audio handler types through static getters. Each
 * instance sits in its own private holder class. The JVM initializes a holder class once, on the
 * first call of its getter, so a handler is built only when first asked for and every later call
 * returns that same object. Nothing here resets or replaces an instance.
 */
package common.audio;

import app.audio.focus.CallAudio;
import app.audio.focus.MatchGameAudio;
import app.audio.focus.MatchGameCallAudio;
import app.audio.focus.MessageVoiceAudio;
import app.audio.focus.MomentRecordAudio;
import app.audio.focus.NormalRoomAudio;
import app.audio.focus.RandomCallAudio;

public class AudioComponents {

    /**
     * Getters are paired by return type, not by name: this one returns the shared CallAudio, so
     * pick a getter by the type you need.
     */
    public static CallAudio getWiredAudioRouter() {
        return WiredAudioRouterHolder.INSTANCE;
    }

    public static MatchGameAudio getBluetoothAudioRouter() {
        return BluetoothAudioRouterHolder.INSTANCE;
    }


    public static MatchGameCallAudio getScoAudioRouter() {
        return ScoAudioRouterHolder.INSTANCE;
    }

    public static MomentRecordAudio getSpeakerphoneController() {
        return SpeakerphoneControllerHolder.INSTANCE;
    }

    public static RandomCallAudio getEarpieceAudioRouter() {
        return EarpieceAudioRouterHolder.INSTANCE;
    }

    public static NormalRoomAudio getHeadsetAudioRouter() {
        return HeadsetAudioRouterHolder.INSTANCE;
    }


    public static MessageVoiceAudio getSystemAudioRouter() {
        return SystemAudioRouterHolder.INSTANCE;
    }


    /**
     * Holder pattern: loading this nested class is what creates INSTANCE, so if its getter is
     * never called, no object is made.
     */
    private static final class WiredAudioRouterHolder {
        static final CallAudio INSTANCE = new CallAudio();
    }

    private static final class BluetoothAudioRouterHolder {
        static final MatchGameAudio INSTANCE = new MatchGameAudio();
    }

    private static final class ScoAudioRouterHolder {
        static final MatchGameCallAudio INSTANCE = new MatchGameCallAudio();
    }

    private static final class SpeakerphoneControllerHolder {
        static final MomentRecordAudio INSTANCE = new MomentRecordAudio();
    }

    private static final class EarpieceAudioRouterHolder {
        static final RandomCallAudio INSTANCE = new RandomCallAudio();
    }

    private static final class HeadsetAudioRouterHolder {
        static final NormalRoomAudio INSTANCE = new NormalRoomAudio();
    }

    private static final class SystemAudioRouterHolder {
        static final MessageVoiceAudio INSTANCE = new MessageVoiceAudio();
    }
}
