/*
 * Routes playback to one audio router, chosen by the priority of the active task from
 * TaskRegistry.
 */
package app.playback;

import app.build.TaskRegistry;

import common.audio.AudioComponents;

import org.jetbrains.annotations.NotNull;

public final class PlaybackDispatcher {

    @NotNull
    public static final PlaybackDispatcher instance = new PlaybackDispatcher();
    public static final void dispatchPlayback() {
        TaskRegistry.Task task = TaskRegistry.findActive();
        // Nothing is done unless a task exists and reports itself active.
        if (task != null && task.isActive()) {
            // Priorities 1, 4, 5 and 7 ask a router to take focus if it is idle, and 6 resumes a
            // call on the wired router; 2, 3 and any other value do nothing.
            switch (task.getPriority()) {
                case 1:
                    AudioComponents.getHeadsetAudioRouter().requestFocusIfIdle();
                    return;
                case 2:
                case 3:
                default:
                    return;
                case 4:
                    AudioComponents.getEarpieceAudioRouter().requestFocusIfIdle();
                    return;
                case 5:
                    AudioComponents.getBluetoothAudioRouter().requestFocusIfIdle();
                    return;
                case 6:
                    AudioComponents.getWiredAudioRouter().resumeCall();
                    return;
                case 7:
                    AudioComponents.getScoAudioRouter().requestFocusIfIdle();
                    return;
            }
        }
    }

    private PlaybackDispatcher() {}
}
