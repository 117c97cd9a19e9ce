/*
 * Carries an integer result and a private taskId, both defaulting to 0.
 */
package app.model7

data class SensitiveWordResult(
    val result: Int=0,
    private val taskId: Int=0,
)
