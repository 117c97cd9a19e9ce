/*
 * Wraps the system AudioManager taken from the given context so subclasses can request and give up
 * audio focus with a shared listener. On Android O and later, focus is requested through an
 * AudioFocusRequest built from the stored media/music attributes, which subclasses can replace
 * with setAudioAttributes. Older versions use the stream-type overload instead.
 */
package common.audio.base;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.media.AudioAttributesCompat;

import java.util.Objects;

import focus.AudioFocusListener;

public abstract class BaseAudio {
    protected AudioManager audioManager;
    protected Context context;

    private AudioAttributesCompat audioAttributes;

    public BaseAudio(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Attributes are built only on O and later, so below O the field stays null; requestFocus
        // reads it only on its O branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioAttributes = new AudioAttributesCompat.Builder()
                    .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                    .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                    .build();
        }
    }

    public int requestFocus(int streamType, AudioFocusListener listener) {
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // unwrap yields the framework AudioAttributes, and requireNonNull throws if that is
            // null.
            AudioFocusRequest audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(Objects.requireNonNull((AudioAttributes) audioAttributes.unwrap()))
                    .setOnAudioFocusChangeListener(listener)
                    .build();
            result = audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            // streamType is used only on this pre-O path.
            result = audioManager.requestAudioFocus(listener, streamType, AudioManager.AUDIOFOCUS_GAIN);
        }
        return result;
    }

    public void abandonFocus(AudioFocusListener listener) {
        audioManager.abandonAudioFocus(listener);
    }

    protected void setAudioAttributes(@NonNull AudioAttributesCompat audioAttributes) {
        this.audioAttributes = audioAttributes;

    }
}
