/*
 * Base for one configurable audio action: a name and an integer value. Each subclass defines
 * apply, which acts on an AudioManager, usually treating the value as a switch or a mode.
 */
package audio;

import android.media.AudioManager;

public abstract class AudioFunction {
    private String name;
    private int value;

    public AudioFunction(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public abstract void apply(AudioConfig config, AudioManager audioManager);

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "{AudioFunction : " + name + " --> " + value + "}";
    }
}
