/*
 * A named, ordered list of AudioFunctions that run one after another when their mode is selected.
 */
package audio;

import android.media.AudioManager;

import java.util.ArrayList;

public class AudioFunctionGroup {
    private final String name;
    /**
     * Insertion order is run order, and duplicates are allowed, so the same function can run
     * twice.
     */
    private final ArrayList<AudioFunction> functions;

    public AudioFunctionGroup(String name) {
        this.name = name;
        functions = new ArrayList<>();
    }

    /**
     * Each function receives the same config and AudioManager. An exception thrown by one function
     * stops the rest from running.
     */
    public void apply(AudioConfig config, AudioManager audioManager) {
        for (AudioFunction function : functions) {
            function.apply(config, audioManager);
        }
    }

    public void addFunction(AudioFunction function) {
        functions.add(function);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Prints only the function list, not the group name.
        return functions.toString();
    }
}
