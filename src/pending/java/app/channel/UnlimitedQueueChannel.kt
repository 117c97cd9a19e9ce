/*
 * Specializes AbstractChannel as an unlimited queue. Its buffer flags are constants saying the
 * buffer is always empty and never full. Offers loop between the base offer and taking a receiver,
 * and closing drains the pending senders.
 */
package app.channel

import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException

internal open class UnlimitedQueueChannel<E>(
  onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {
  protected final override val isUnlimited: Boolean
    get() = true

  protected final override val isBufferEmpty: Boolean
    get() = true

  protected final override val isBufferFull: Boolean
    get() = false

  protected final override val isBufferFullNew: Boolean
    get() = false

  // Resumes the pending senders with the close cause; buffered elements go to the
  // undelivered-element handler, and any failures from it are collected and rethrown.
  override fun resumeSenders(
    receiver: Any?,
    closed: ClosedSend<*>
  ) {
    // Failures from each handler call are chained through this variable and thrown only after
    // every sender has been handled, so one failing handler does not skip the rest.
    var exception: UndeliveredElementException? = null
    when {
      // The receiver holds either nothing, a single send operation, or an ArrayList of them.
      receiver == null -> Unit
      receiver !is ArrayList<*> -> (receiver as SendOperation<*>).also {
        when (it) {
          is SendElement -> onUndeliveredElement?.let { undeliveredElement ->
            exception = undeliveredElement.callUndeliveredElementCatchingException(it.element as E, null)
          }

          else -> it.resumeSend(closed)
        }
      }

      else -> {
        // Senders are kept in reverse order, so walk the list from the end.
        @Suppress("UNCHECKED_CAST")
        for (index in (receiver as ArrayList<SendOperation<*>>).size - 1 downTo 0) {
          (receiver[index] as SendOperation<*>).also {
            when (it) {
              is SendElement -> onUndeliveredElement?.let { undeliveredElement ->
                exception = undeliveredElement.callUndeliveredElementCatchingException(it.element as E, exception)
              }

              else -> it.resumeSend(closed)
            }
          }
        }
      }
    }
    exception?.let { throw it }
  }

  protected override fun tryOfferElement(element: E): Any {
    var result: Any?
    while (true) {
      // The loop repeats only when the base offer returns RETRY and takeReceiver returns a
      // non-null result that is not a ClosedSend. Any other non-closed result raises an error, and
      // a ClosedSend ends the loop and is returned.
      result = super.tryOfferElement(element)
      when (result) {
        FAILED -> return FAILED
        RETRY -> {
          val receiverResult = takeReceiver(element) ?: return FAILED
          if (receiverResult is ClosedSend<*>) return receiverResult
        }

        !is ClosedSend<*> -> error("Invalid offerInternal result $result")
        else -> break
      }
    }
    return result
  }
}
