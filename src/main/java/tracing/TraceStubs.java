/*
 * No-op tracing entry points: isEnabled reports false, section calls return null tokens and record
 * nothing, and wrap returns the given runnable unchanged.
 */
package tracing;

import androidx.annotation.Nullable;

public final class TraceStubs {

  public static boolean isEnabled() {
    return false;
  }

  @Nullable
  public static Object beginSection(@Nullable String sectionName) {
    return null;
  }

  @Nullable
  public static Object beginAsyncSection(@Nullable final Object prevToken, @Nullable String sectionName) {
    return null;
  }

  public static void endSection(@Nullable Object sectionToken) {
  }

  public static void recordError(@Nullable Object sectionToken, Throwable throwable) {
  }

  @Nullable
  public static Runnable wrap(@Nullable Runnable runnable, @Nullable String sectionName) {
    return runnable;
  }

}
