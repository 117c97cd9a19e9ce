// AbstractPlatformRandom is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

class ThreadLocalRandomSource : AbstractPlatformRandom() {

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    /**
     * Returns the rng to use for this instance.
     */
    override val impl: java.util.Random
        get() {
            // Looked up on each access, never stored, so every calling thread uses its own
            // generator.
            return ThreadLocalRandom.current()
        }
}
