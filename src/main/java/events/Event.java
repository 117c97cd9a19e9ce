/*
 * Generic holder of a payload and its Class, read through getters and a formatted toString.
 */
package events;

public class Event<T> {
    private T payload;
    private Class<T> type;

    @Override
    public String toString() {
        return String.format("Event{type: %s, payload: %s}", type, payload);
    }

    public
    T getPayload() {
        return payload;
    }

    public
    Class<T> getType() {
        return type;
    }
}
