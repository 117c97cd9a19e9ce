// FallbackThreadLocalRandom is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.throwable

import java.lang.reflect.Method
import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.Random

internal open class ThrowableSuppressor {

  /**
   * Looks up the suppression methods of Throwable once, on first use, and keeps null for either
   * one the running platform lacks.
   */
  private object SuppressionMethods {
    @JvmField
    val addSuppressedMethod: Method?

    @JvmField
    val getSuppressedMethod: Method?

    init {
      val throwableMethods = Throwable::class.java.methods
      // The parameter check picks the overload that takes exactly one Throwable.
      addSuppressedMethod = throwableMethods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }
      getSuppressedMethod = throwableMethods.firstOrNull { it.name == "getSuppressed" }
    }
  }

  /**
   * [Throwable.addSuppressed]
   */
  open fun addSuppressed(cause: Throwable, exception: Throwable) {
    // If the method was not found, nothing happens and the exception is not attached to cause.
    SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
  }

  /**
   * Returns a new default random generator.
   */
  open fun getRandom(): Random = FallbackThreadLocalRandom()

}
