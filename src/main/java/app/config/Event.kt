package app.config

/**
 * A value posted through LiveData that should be acted on once: getContentIfNotHandled hands it
 * out on the first read only, peekContent always.
 */
open class Event<out T>(val content: T) {

    @get:JvmName("hasBeenHandled")
    var hasBeenHandled = false
        private set

    /**
     * Returns the content and marks it handled; null once it has been handled.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content whether or not it has been handled.
     */
    fun peekContent(): T = content
}
