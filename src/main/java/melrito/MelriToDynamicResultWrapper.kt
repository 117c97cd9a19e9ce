/*
 * Pairs a success flag with a non-null MelriToDynamicResult.
 */
package melrito

data class MelriToDynamicResultWrapper (val suc: Boolean, val data: MelriToDynamicResult)
