package events;

/**
 * Audio events, as a listener2.EventListener is told of them when they are added or removed.
 * No code in the tree raises one yet, so an event carries nothing of its own.
 */
public final class AudioEvents {

    private AudioEvents() {
    }

    public static class Event {
    }
}
