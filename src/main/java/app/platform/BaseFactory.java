package app.platform;

import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;

/**
 * Default random source: a java.util.Random kept per thread. Subclasses pick a better source where
 * the platform has one.
 */
public class BaseFactory {
    @NotNull
    public Random createFactory() {
        return new FallbackThreadLocalRandom();
    }
}
