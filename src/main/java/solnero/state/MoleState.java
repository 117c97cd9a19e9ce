/*
 * Named states for a mole, preserved from code shrinking by @Keep.
 */
package solnero.state;

import androidx.annotation.Keep;

@Keep
public enum MoleState {
    None,
    Showing,
    Stay,
    Hitting,
    HitCompleted,
    Hiding,
    Hidden;
}
