/*
 * Declares add, remove and clear operations over AudioEvents.Event values.
 */
package listener2;

import events.AudioEvents;

public interface EventListener {

    void add(AudioEvents.Event e);

    void remove(AudioEvents.Event e);

    void clear();

}
