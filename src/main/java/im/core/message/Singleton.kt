package im.core.message

/**
 * Base of a companion object that holds one lazily built instance of its class.
 */
open class Singleton<T>(creator: () -> T) {

    /**
     * Built by creator on first access; synchronized, so every thread gets the same instance.
     */
    val instance: T by lazy(creator)
}
