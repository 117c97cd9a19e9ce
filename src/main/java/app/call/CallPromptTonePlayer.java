/*
 * Plays call prompt tones and vibration through one shared audio player. play() queues a stop on
 * the UI thread, then picks a raw tone resource from a numeric tone code and decides, from ringer
 * mode, user settings and quiet hours, whether to sound and vibrate. It adjusts the active call's
 * audio route and then opens the resource through ExoPlayer's RawResourceDataSource to get a URI
 * for AudioPlayer. mapErrorCode() turns call error codes into a tone posted to the UI thread plus
 * a returned reason code. The incoming and useSpeaker fields are set by each play() call and read
 * later by the headset listener to decide speaker routing.
 */
package app.call;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import booter.AppStarter;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.ixtetor.callconvert.CallMgrInterfaceConvert;

import common.audio.AudioHelper;
import common.audio.audioroute.AudioDeviceUtils;
import common.audio.mode.AudioModeManager;

import app.settings.SettingsStore;

import request.CallRequest;

import media.player.AudioPlayer;

import org.jetbrains.annotations.NotNull;

import app.audio.AudioRouteCallback;
import app.audio.AudioRouteListener;

import app.context.AppContext;

import com.google.android.exoplayer2.upstream.DataSpec;

import app.location2.LocationReporter;

import audio.CallTrace;

import singlematch.SingleMatchManager;

import app.log.Log2;

public class CallPromptTonePlayer{
    private static final String TAG = "CallPromptTonePlayer";

    /**
     * Android pattern: the first value is the delay before vibrating, then on and off durations
     * alternate in milliseconds. play() repeats from index 2, so after the first pass the cycle is
     * a 2000 ms pause followed by 3000 ms of vibration until cancel().
     */
    private static final long[] VIBRATION_PATTERN = new long[]{100, 3000, 2000, 3000, 2000, 3000, 2000, 3000, 2000, 3000};

    /**
     * Volatile so a thread passing the unlocked null check in getInstance() sees a fully
     * constructed object.
     */
    private static  volatile CallPromptTonePlayer instance;

    public static CallPromptTonePlayer getInstance() {
        if (instance == null) {
            synchronized (CallPromptTonePlayer.class) {
                // The second check stops two threads that both passed the first check from each
                // creating an instance.
                if (instance == null) {
                    instance = new CallPromptTonePlayer();
                }
            }
        }
        return instance;
    }


    private AudioPlayer audioPlayer;
    private Vibrator vibrator;
    /**
     * Both flags are rewritten at the start of every play() and read by the headset callbacks
     * while that tone plays.
     */
    private boolean incoming = false;
    private boolean useSpeaker = false;

    public CallPromptTonePlayer() {
        vibrator = ((Vibrator) AppContext.getAppContext().getSystemService(Context.VIBRATOR_SERVICE));
        audioPlayer = new AudioPlayer(AppContext.getAppContext(), new AudioRouteListener() {
            @Override
            public void onHeadsetUnplugged(@NotNull AudioPlayer audioPlayer) {
                // Route changes only matter while a tone is playing, and incoming ringtones are
                // left alone. When the headset is unplugged, an outgoing tone goes back to the speaker
                // only if play() asked for it.
                if (audioPlayer.isPlaying()) {
                    if(!incoming) {
                        if(useSpeaker) {
                            audioPlayer.setSpeakerOn(true);
                        }
                    }
                }

            }

            @Override
            public void onHeadsetPlugged(@NotNull AudioPlayer audioPlayer) {
                // Plugging in a headset during an outgoing tone moves it off the speaker, while an
                // incoming ringtone keeps its route.
                if (audioPlayer.isPlaying()) {
                    if(!incoming) {
                        audioPlayer.setSpeakerOn(false);
                    }
                }
            }

            // The remaining playback callbacks have no effect on routing.
            @Override
            public void onPlaybackStarted(Object audioPlayer) {

            }

            @Override
            public void onPlaybackPaused(Object audioPlayer) {

            }

            @Override
            public void onBuffering(Object audioPlayer) {

            }

            @Override
            public void onSeekStarted(Object audioPlayer) {

            }
        });
         // Set up after the listener is attached and before any tone is played.
         audioPlayer.setSpeakerSwitch(new AudioRouteCallback());
        audioPlayer.setHeadsetReceiverEnabled(true);
    }

    /**
     * Despite the name, this only switches the speaker: true routes output to it and false turns
     * it off. Looping is chosen per tone in play().
     */
    public void setLooping(boolean looping) {
        audioPlayer.setSpeakerOn(looping);
    }

    /**
     * Cancels both the audio and any repeating vibration pattern started by play().
     */
    public void stopPlayback() {
        Log2.error(TAG, "stop");
        audioPlayer.stop();
        vibrator.cancel();
    }

    /**
     * Opening the data source resolves the resource id into a URI that AudioPlayer accepts as a
     * string. The source is closed in finally whether open succeeded or not. On failure the
     * exception is printed and nothing plays.
     */
    private void playRawResource(Context context, int resId, boolean loop, boolean audioStreamIsVoiceCall,boolean speakerOn) {
        RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(context);
        DataSpec resourceSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(resId));
        try {
            rawResourceDataSource.open(resourceSpec);
            Uri uri = rawResourceDataSource.getUri();
            // With no URI nothing starts and the speaker state is left as it was.
            if (uri != null) {
                int streamType = AudioModeManager.getAdapter().getConfig().getStreamType();
                // The stream type comes from the current audio mode configuration. loop is
                // play()'s vibrte argument, which playOnUiThread always passes as true.
                audioPlayer.start(uri.toString(), streamType, loop, null);
                // Speaker stays off when a Bluetooth A2DP device is connected, unless the call is incoming
                if (audioStreamIsVoiceCall||(speakerOn&&!AudioDeviceUtils.isBluetoothA2dpOn())) {
                    audioPlayer.setSpeakerOn(true);
                } else {
                    // Reached for example by a voice-call ringback (useSpeaker false), or by a
                    // video ringback while A2DP is connected.
                    audioPlayer.setSpeakerOn(false);
                }
            }
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
        } finally {
            try {
                rawResourceDataSource.close();
            } catch (RawResourceDataSource.RawResourceDataSourceException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * vibrte controls audio looping, not vibration; vibration is decided by playVibrate. The
     * defaults are the busy tone, audio on and no vibration.
     */
    public void play(int callPromptTone, boolean vibrte) {
        stopOnUiThread();

        Log2.error(TAG, "play");

        Context context = AppContext.getAppContext();
        boolean playAudio = true;
        boolean playVibrate = false;

        int prompt = R.raw.call_busy;
        incoming = false;
        // Outgoing tones use the speaker only for video calls, unless a case below sets it.
        useSpeaker = CallManager.getInstance().isVideo();

        switch (callPromptTone) {
            case 1:
                incoming = true;
                // Sound requires normal ringer mode, message reminders enabled and the time
                // outside quiet hours. Vibration has the same rules but also allows vibrate ringer
                // mode.
                playAudio = (AudioHelper.isRingerNormal(context) && SettingsStore.isMsgRemind() && !LocationReporter.isInTimeWindow(SettingsStore.getQuietStartTime(), SettingsStore.getQuietEndTime()));
                playVibrate = (AudioHelper.isRingerNormalOrVibrate(context) && SettingsStore.isMsgVibrate() && !LocationReporter.isInTimeWindow(SettingsStore.getQuietStartTime(), SettingsStore.getQuietEndTime()));
                prompt = R.raw.call_incoming;
                break;
            case 2:
            case 3:
                prompt = R.raw.call_ringback;
                break;
            case 4:
                prompt = R.raw.call_interrupt;
                break;
            case 5:
                prompt = R.raw.call_timeout;
                break;
            // Codes 6 and 14 keep the default busy tone.
            case 6:
            case 14:
                break;
            case 7:
            case 11:
                prompt = R.raw.call_disable_call;
                break;
            case 8:
                prompt = R.raw.call_talk_begin;
                break;
            case 9:
            case 10:
                prompt = R.raw.call_not_connect;
                break;
            case 12:
                prompt = R.raw.call_coin_not_enough;
                break;
            case 13:
                prompt = R.raw.call_coin_not_enought_auto_hangup;
                break;
            case 15:
                prompt = R.raw.call_random_match;
                playAudio = AudioHelper.isRingerNormal(context) && !LocationReporter.isInTimeWindow(SettingsStore.getQuietStartTime(), SettingsStore.getQuietEndTime());
                useSpeaker = true;
                break;
            case 16:
                prompt = R.raw.call_single_match_begin_talk;
                playAudio = AudioHelper.isRingerNormal(context) && !LocationReporter.isInTimeWindow(SettingsStore.getQuietStartTime(), SettingsStore.getQuietEndTime());
                useSpeaker = true;
                break;
            // Unknown codes return before touching the call route or playing anything, though the
            // stop is already queued.
            default:
                return;
        }

        CallTrace.mark("ringBack");

        // Only while the app has started and a call is active. Type 3 applies single-match speaker
        // and mic-pause state, type 0 goes through CallManager, and other types are left
        // unchanged.
        if(AppStarter.isAppStarted() && CallMgrInterfaceConvert.getInstance().isCallActive()) {
            if(CallMgrInterfaceConvert.getInstance().getCallType() == 3) {
                RandomMatchWaiting.setAudioRouteSpeaker(SingleMatchManager.isVoiceActive());
                CallRequest.pauseMic(SingleMatchManager.isSilence());
            } else if(CallMgrInterfaceConvert.getInstance().getCallType() == 0) {
                CallManager.getInstance().ensureSpeakerOn();
                CallManager.getInstance().ensureSilence();
            }
        }

        if (playAudio) {
            // incoming is passed as audioStreamIsVoiceCall, so an incoming ringtone always forces
            // the speaker on.
            playRawResource(context, prompt, vibrte, incoming,useSpeaker);
        }

        if (playVibrate) {
            // Repeat index 2 keeps the pattern cycling until stopPlayback() cancels the vibrator.
            vibrator.vibrate(VIBRATION_PATTERN, 2);
        }
    }

    // Plays the prompt tone for a call error code and returns the matching reason code
    public int mapErrorCode(int errorCode) {
        // Error 10 skips to the tail and plays tone 4, returning 3. Codes 1 to 3 break out of the
        // switch and reach the same tail, and unlisted codes return 0 with no sound.
        if (errorCode != 10) {
            if (errorCode == 11) {
                playOnUiThread(10);
                return 23;
            }

            // Handled like codes 5 and 6: tone 6 (the busy tone) and reason 19.
            if (errorCode == 1050025) {
                playOnUiThread(6);
                return 19;
            }

            switch (errorCode) {
                case 1:
                case 2:
                case 3:
                    break;

                case 4:
                    playOnUiThread(9);
                    return 7;

                case 5:
                case 6:
                    playOnUiThread(6);
                    return 19;

                case 7:
                    playOnUiThread(5);
                    return 24;

                case 8:
                    playOnUiThread(7);
                    return 5;

                case 1050018:
                    playOnUiThread(12);
                    return 9;

                case 1050019:
                    playOnUiThread(11);
                    return 7;

                case 1050020:
                    playOnUiThread(14);
                    return 9;

                default:
                    return 0;
            }

        }

        // Shared by error 10 and codes 1 to 3.
        playOnUiThread(4);
        return 3;
    }

    /**
     * A single 200 ms buzz separate from the ringing pattern. VibrationEffect needs API 26, so
     * older devices use the plain duration overload.
     */
    public void vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(200);
        }
    }

    /**
     * Always loops the audio, because vibrte doubles as the loop flag.
     */
    private void playWithDefaults(int callPromptTone) {
        play(callPromptTone, true);
    }

    public void playOnUiThread(int callPromptTone) {
        // Posting to the UI thread lets callers on any thread trigger a tone.
        Dispatcher.runOnUiThread(() -> playWithDefaults(callPromptTone));
    }

    public void stopOnUiThread() {
        // Posted rather than run directly, so it runs after work already queued on the UI thread.
        Dispatcher.runOnUiThread(CallPromptTonePlayer.this::stopPlayback);
    }
}
