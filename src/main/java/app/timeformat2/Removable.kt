package app.timeformat2

/**
 * A listener registration that can be taken back.
 */
interface Removable {
    fun removeListener()
}
