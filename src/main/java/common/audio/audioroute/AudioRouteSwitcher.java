/*
 * Forwards a key index to one of the shared handlers from AudioComponents. The handler is chosen
 * by the priority of the task that TaskRegistry reports as active. With no active task, or a
 * priority not listed in the switch (for example 2 or 3), the call does nothing.
 */
package common.audio.audioroute;

import org.jetbrains.annotations.NotNull;

import common.audio.AudioComponents;
import app.build.TaskRegistry;

public final class AudioRouteSwitcher {
    @NotNull
    public static final AudioRouteSwitcher INSTANCE = new AudioRouteSwitcher();

    public static final void routeTo(int keyIndex) {
        TaskRegistry.Task activeRequest = TaskRegistry.findActive();
        // A missing task and a task that reports itself inactive both leave routing untouched.
        if (activeRequest != null && activeRequest.isActive()) {
            // Forward the key to the handler matching the active entry's type
            switch (activeRequest.getPriority()) {
                case 6:
                    AudioComponents.getWiredAudioRouter().interrupt(keyIndex);
                    return;
                case 5:
                    AudioComponents.getBluetoothAudioRouter().interrupt(keyIndex);
                    return;
                case 7:
                    AudioComponents.getScoAudioRouter().interrupt(keyIndex);
                    return;
                // Priority 1 goes to switchRoomState; it is the only branch that does not call
                // interrupt.
                case 1:
                    AudioComponents.getHeadsetAudioRouter().switchRoomState(keyIndex);
                    return;
                case 4:
                    AudioComponents.getEarpieceAudioRouter().interrupt(keyIndex);
                    return;
            }
        }
    }

    private AudioRouteSwitcher() {
    }
}
