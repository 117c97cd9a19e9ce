/*
 * Holds an integer level and a reward string, with no Gson key mapping.
 */
package melrito

data class MelriToHeaderInfo(val level: Int, val reward: String)
