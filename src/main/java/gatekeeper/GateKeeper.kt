/*
 * Holds one named switch together with its on or off boolean value.
 */
package gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
