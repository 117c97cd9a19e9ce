package app.coin

/**
 * Told once a purchase or exchange has been completed.
 */
interface CompletionListener {
    fun onCompleted()
}
