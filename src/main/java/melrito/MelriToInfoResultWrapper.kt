/*
 * Pairs an integer type with a result that may be null.
 */
package melrito

data class MelriToInfoResultWrapper (val type: Int, val data: MelriToInfoResult?) {

}
