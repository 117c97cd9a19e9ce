package transport;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Event<T> {

  /**
   * Returns the code of the event.
   */
  @Nullable
  public abstract Integer getCode();

  /**
   * Returns the payload of the event, this could be any Object.
   */
  public abstract T getPayload();

  /**
   * Returns the priority of the event.
   */
  public abstract Priority getPriority();

  /**
   * The code is left null.
   */
  public static <T> Event<T> withDefaultPriority(T payload) {
    return new AutoValueEvent<>(null, payload, Priority.DEFAULT);
  }

  /**
   * Same as the default factory, with Priority.HIGHEST.
   */
  public static <T> Event<T> withHighestPriority(T payload) {
    return new AutoValueEvent<>(null, payload, Priority.HIGHEST);
  }

}
