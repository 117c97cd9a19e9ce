/*
 * Picks the random-number source to return by reading the Android SDK level once through
 * reflection. SdkVersion runs its static block on first use and caches the result; createFactory
 * then calls isSdkAtLeast(24) and returns either a ThreadLocalRandomSource or whatever
 * BaseFactory.createFactory returns.
 */
package app.compat;

import app.platform.BaseFactory;
import app.random.ThreadLocalRandomSource;

import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;

public class SdkAwareFactoryProvider extends BaseFactory {

    /**
     * An unknown level (null) counts as new enough. For example, on a plain JVM the Build$VERSION
     * lookup throws, sdkInt stays null, and createFactory returns a ThreadLocalRandomSource.
     */
    private boolean isSdkAtLeast(int i) {
        Integer sdkIntNullable = SdkVersion.sdkInt;
        if (sdkIntNullable == null) {
            return true;
        }
        return sdkIntNullable >= i;
    }

    @Override
    @NotNull
    public Random createFactory() {
        // SDK 23 falls through to the superclass. SDK 24 and above, or an unreadable level, get a
        // ThreadLocalRandomSource.
        if (isSdkAtLeast(24)) {
            return new ThreadLocalRandomSource();
        }
        return super.createFactory();
    }

    private static final class SdkVersion {

        @NotNull
        public static final SdkVersion INSTANCE;

        // null when the SDK level can't be read or isn't positive
        public static final Integer sdkInt;

        static {
            Integer num;
            SdkVersion sdkVersion = new SdkVersion();
            INSTANCE = sdkVersion;
            try {
                // Reads the static field by passing null as the instance. Any Throwable, including
                // a missing class or field, leaves num null.
                Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                num = obj instanceof Integer ? (Integer) obj : null;
            } catch (Throwable th) {
                num = null;
            }
            sdkInt = (num == null || num.intValue() <= 0) ? null : num;
        }
    }
}
