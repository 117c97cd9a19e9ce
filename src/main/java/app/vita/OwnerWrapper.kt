/*
 * Holds one VitaScope as a read-only owner reference and has no behavior of its own.
 */
package app.vita

internal class OwnerWrapper(val owner: VitaScope)
