/*
 * Immutable Event implementation holding an optional integer code, a required payload and a
 * required priority. The constructor throws NullPointerException for a null payload or priority.
 * equals compares against any Event through its getters, and hashCode mixes the same three fields,
 * so equal events hash alike.
 */
package transport;

import androidx.annotation.Nullable;

final class AutoValueEvent<T> extends Event<T> {

  private final Integer code;
  private final T payload;
  private final Priority priority;

  AutoValueEvent(@Nullable Integer code, T payload, Priority priority) {
    this.code = code;
    if (payload == null) {
      throw new NullPointerException("Null payload");
    } else {
      this.payload = payload;
      if (priority == null) {
        throw new NullPointerException("Null priority");
      } else {
        this.priority = priority;
      }
    }
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof Event) {
      Event other = (Event) object;
      // A null code matches only another null code; otherwise Integer.equals decides, followed by
      // payload and priority equality.
      return (code == null ? other.getCode() == null
          : code.equals(other.getCode())) &&
          payload.equals(other.getPayload()) &&
          priority.equals(other.getPriority());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in the next field's hash, with a null code
    // contributing 0.
    int h = 1;
    h *= 1000003;
    h ^= (code == null) ? 0 : code.hashCode();
    h *= 1000003;
    h ^= payload.hashCode();
    h *= 1000003;
    h ^= priority.hashCode();
    return h;
  }

  @Override
  @Nullable
  public Integer getCode() {
    return code;
  }

  @Override
  public T getPayload() {
    return payload;
  }

  @Override
  public Priority getPriority() {
    return priority;
  }

  @Override
  public String toString() {
    return "Event{"
        + "code=" + code
        + ", payload=" + payload
        + ", priority=" + priority
        + "}";
  }
}
