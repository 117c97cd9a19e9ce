/*
 * Value object naming an encoding; two instances are equal when their names are equal, and ofName
 * builds a new instance on every call.
 */
package transport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Encoding {

  private final String name;

  private Encoding(@NonNull String name) {
    // Rejects null explicitly, because @NonNull is only an annotation and is not checked at
    // runtime.
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Encoding)) {
      return false;
    }
    Encoding that = (Encoding) obj;
    return this.name.equals(that.name);
  }

  public static Encoding ofName(@NonNull String name) {
    return new Encoding(name);
  }

  /**
   * Returns the name of the encoding.
   */
  public String getName() {
    return this.name;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Multiplies the seed by 1000003 before mixing in the name's hash, so equal names always hash
    // alike, matching equals.
    h *= 1000003;
    h ^= name.hashCode();
    return h;
  }

  @NonNull
  @Override
  public String toString() {
    return "Encoding{" +
        "name=" + "\"" + name + "\"" +
        "}";
  }
}
