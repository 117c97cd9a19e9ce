/*
 * Sealed set of ornament states: empty, selected with a value, or loading with a value.
 */
package ornament

sealed class OrnamentState {
    object Empty : OrnamentState()
    class Selected(val value: Int) : OrnamentState()
    class Loading(val value: Int) : OrnamentState()
}
