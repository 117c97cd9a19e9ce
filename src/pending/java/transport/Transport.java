package transport;

public interface Transport<T> {

  /**
   * Send an event.
   */
  void send(Event<T> event);

  /**
   * Schedule an event, reporting the outcome to the given callback.
   */
  void schedule(Event<T> event, TransportScheduleCallback callback);

}
